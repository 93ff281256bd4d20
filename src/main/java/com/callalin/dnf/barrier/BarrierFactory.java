/*
 * Maps a level id to its level object. Ids 1 to 23 each construct one Barrier subclass and pass
 * the layer and difficulty through unchanged. Constructing Barrier4_5 already schedules its setup
 * on the GL thread, so building the object starts the level.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;

/**
 * 关卡解析工厂
 */
public class BarrierFactory {
	/**
	 * 实例化关卡
	 * @param layer
	 * @param currentBarrierId	当前关卡Id
	 * @param barrier_difficulty	关卡难度
	 * @return	关卡对象
	 */
	public static Barrier instance(GameLayer layer, int currentBarrierId, int barrier_difficulty){
		// Stays null for any id outside 1 to 23, and null is what the method then returns.
		Barrier barrier = null;
		// Ids follow the class-name prefixes in order: 1-2 → 1_x, 3-10 → 2_x, 11-16 → 3_x, 17-22 →
		// 4_x, 23 → 5_1. For example, id 21 builds Barrier4_5, whose init also sets id 21.
		switch(currentBarrierId){
			case 1:
				barrier = new Barrier1_1(layer, barrier_difficulty);
				break;
			case 2:
				barrier = new Barrier1_2(layer, barrier_difficulty);
				break;
			case 3:
				barrier = new Barrier2_1(layer, barrier_difficulty);
				break;
			case 4:
				barrier = new Barrier2_2(layer, barrier_difficulty);
				break;
			case 5:
				barrier = new Barrier2_3(layer, barrier_difficulty);
				break;
			case 6:
				barrier = new Barrier2_4(layer, barrier_difficulty);
				break;
			case 7:
				barrier = new Barrier2_5(layer, barrier_difficulty);
				break;
			case 8:
				barrier = new Barrier2_6(layer, barrier_difficulty);
				break;
			case 9:
				barrier = new Barrier2_7(layer, barrier_difficulty);
				break;
			case 10:
				barrier = new Barrier2_8(layer, barrier_difficulty);
				break;
			case 11:
				barrier = new Barrier3_1(layer, barrier_difficulty);
				break;
			case 12:
				barrier = new Barrier3_2(layer, barrier_difficulty);
				break;
			case 13:
				barrier = new Barrier3_3(layer, barrier_difficulty);
				break;
			case 14:
				barrier = new Barrier3_4(layer, barrier_difficulty);
				break;
			case 15:
				barrier = new Barrier3_5(layer, barrier_difficulty);
				break;
			case 16:
				barrier = new Barrier3_6(layer, barrier_difficulty);
				break;
			case 17:
				barrier = new Barrier4_1(layer, barrier_difficulty);
				break;
			case 18:
				barrier = new Barrier4_2(layer, barrier_difficulty);
				break;
			case 19:
				barrier = new Barrier4_3(layer, barrier_difficulty);
				break;
			case 20:
				barrier = new Barrier4_4(layer, barrier_difficulty);
				break;
			case 21:
				barrier = new Barrier4_5(layer, barrier_difficulty);
				break;
			case 22:
				barrier = new Barrier4_6(layer, barrier_difficulty);
				break;
			case 23:
				barrier = new Barrier5_1(layer, barrier_difficulty);
				break;
		}
		return barrier;
	}
}
