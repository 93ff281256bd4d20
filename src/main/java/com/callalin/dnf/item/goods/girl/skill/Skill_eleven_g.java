/*
 * Passes SkillItem id 11, rank 1, hurt 700, cd 20, magic 90 and buy 3500.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_eleven_g extends SkillItem {

	public Skill_eleven_g() {
		super(11, R.drawable.skill_eleven_g, "双影重击", 1, "以分身同时出拳，对前方怪物造成重击。", 700, 20, 90, 3500);
	}
}
