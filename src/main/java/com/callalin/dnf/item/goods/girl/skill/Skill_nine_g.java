/*
 * Passes SkillItem id 9, rank 1, hurt 600, cd 15, magic 72 and buy 2500.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_nine_g extends SkillItem {

	public Skill_nine_g() {
		super(9, R.drawable.skill_nine_g, "疾风突进", 1, "带着气劲向前突进，持续撞击途中的怪物。", 600, 15, 72, 2500);
	}
}
