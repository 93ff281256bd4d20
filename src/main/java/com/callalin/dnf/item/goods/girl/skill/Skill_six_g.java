/*
 * Passes SkillItem id 6, rank 1, hurt 800, cd 12, magic 62 and buy 1500.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_six_g extends SkillItem {

	public Skill_six_g() {
		super(6, R.drawable.skill_six_g, "旋风连击", 1, "连续出拳后施放终结一击，共造成三段伤害。", 800, 12, 62, 1500);
	}
}
