/*
 * Passes SkillItem id 1, rank 0, hurt 310, cd 8, magic 50 and buy 500.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_first extends SkillItem {

	public Skill_first() {
		super(1, R.drawable.skill_first, "连续斩", 0, "向前方连续挥砍两次，奔跑中也可施放。", 310, 8, 50, 500);
	}
}
