/*
 * Passes SkillItem id 1, rank 0, hurt 310, cd 8, magic 50 and buy 500.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_first_g extends SkillItem {

	public Skill_first_g() {
		super(1, R.drawable.skill_first_g, "寸劲拳", 0, "向前方快速出拳，造成连续打击。", 310, 8, 50, 500);
	}
}
