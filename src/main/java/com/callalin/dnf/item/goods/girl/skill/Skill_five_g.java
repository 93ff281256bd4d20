/*
 * Passes SkillItem id 5, rank 1, hurt 480, cd 12, magic 62 and buy 1500.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_five_g extends SkillItem {

	public Skill_five_g() {
		super(5, R.drawable.skill_five_g, "双龙气劲", 1, "同时释放两道气劲，各造成一次伤害。", 480, 12, 62, 1500);
	}
}
