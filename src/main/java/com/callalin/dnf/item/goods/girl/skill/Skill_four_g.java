/*
 * Passes SkillItem id 4, rank 1, hurt 440, cd 5, magic 59 and buy 1200.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_four_g extends SkillItem {

	public Skill_four_g() {
		super(4, R.drawable.skill_four_g, "裂地拳", 1, "重拳击打地面，震伤前方的怪物。", 440, 5, 59, 1200);
	}
}
