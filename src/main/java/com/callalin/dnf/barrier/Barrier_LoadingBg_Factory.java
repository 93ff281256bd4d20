/*
 * Returns the loading-screen background drawable for a level id. Ids 1 to 10 share
 * barrier_loading_bg1, 11 to 16 use bg3, 17 to 23 use bg4, and any other id yields 0.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.R;

/**
 * 选择关卡加载界面背景工厂
 */
public class Barrier_LoadingBg_Factory {
	public static int instance(int barrierId){
		int id = 0;
		switch(barrierId){
			case 1:
			case 2:
				id = R.drawable.barrier_loading_bg1;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				id = R.drawable.barrier_loading_bg1;
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				id = R.drawable.barrier_loading_bg3;
				break;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				id = R.drawable.barrier_loading_bg4;
				break;
		}
		
		return id;
	}
}
