package com.callalin.dnf.monster.item;

import java.util.Random;

/**
 * 怪物掉落道具工厂
 */
public class MonsterItem_Factory {

	private static Random random = new Random();

	/**
	 * Returns the drop of a dead monster, or null for none: half the time nothing, then gold,
	 * consumables (ids 91-102) and equipment (ids 1-90). Each 18-id equipment table holds 7
	 * white, 6 blue and 5 purple items; blue and purple and the later items of a tier grow more
	 * likely with the difficulty (1-4) and the monster level.
	 */
	public static MonsterItem probability(int barrierDifficulty, int monsterLevel) {
		int level = Math.max(monsterLevel, 1);
		float r = random.nextFloat();
		if (r < 0.5f) {
			return null;
		}
		// 金币
		if (r < 0.75f) {
			return new MonsterItem_Gold(level * barrierDifficulty * (5 + random.nextInt(6)));
		}
		// 消耗品: 药剂 91-98, 治疗石 99-102
		if (r < 0.9f) {
			int tier = Math.min(3, level / 15 + (int) (random.nextFloat() * barrierDifficulty));
			int id = random.nextInt(4) == 0 ? 99 + tier : 91 + tier * 2 + random.nextInt(2);
			return new MonsterItems_Consumables().getMonsterItem(id);
		}
		// 装备: 白 0-6, 蓝 7-12, 紫 13-17
		float q = random.nextFloat();
		int start = 0, count = 7;
		if (q < 0.01f * barrierDifficulty + level / 1000f) {
			start = 13;
			count = 5;
		} else if (q < 0.08f * barrierDifficulty + level / 200f) {
			start = 7;
			count = 6;
		}
		int offset = start + random.nextInt(Math.min(count, 1 + level / 10));
		switch (random.nextInt(5)) {
		case 0:
			return new MonsterItems_Role1_Weapon().getMonsterItem(1 + offset);
		case 1:
			return new MonsterItems_Role2_Weapon().getMonsterItem(19 + offset);
		case 2:
			return new MonsterItems_Clothes().getMonsterItem(37 + offset);
		case 3:
			return new MonsterItems_Pants().getMonsterItem(55 + offset);
		default:
			return new MonsterItems_Shoes().getMonsterItem(73 + offset);
		}
	}
}
