/*
 * Passes SkillItem id 5, rank 5, hurt 240, cd 12, magic 62 and buy 1500.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_five extends SkillItem {

	public Skill_five() {
		super(5, R.drawable.skill_five, "雷鸣", 5, "对直线前方全体怪物造成攻击，并将怪物向前推开。", 240, 12, 62, 1500);
	}
}
