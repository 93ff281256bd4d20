/*
 * Passes SkillItem id 4, rank 5, hurt 380, cd 5, magic 59 and buy 1200.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_four extends SkillItem {

	public Skill_four() {
		super(4, R.drawable.skill_four, "破晓", 5, "两段斩击，对直线前方全体怪物造成攻击。", 380, 5, 59, 1200);
	}
}
