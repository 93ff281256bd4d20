/*
 * Passes SkillItem id 10, rank 5, hurt 800, cd 15, magic 87 and buy 3000.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_ten extends SkillItem {

	public Skill_ten() {
		super(10, R.drawable.skill_ten, "剑刃风暴", 5, "挥出剑刃风暴，先击飞敌人，再造成4次伤害。", 800, 15, 87, 3000);
	}
}
