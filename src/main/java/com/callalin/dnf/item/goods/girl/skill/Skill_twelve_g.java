/*
 * Passes SkillItem id 12, rank 1, hurt 1000, cd 30, magic 120 and buy 6000.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_twelve_g extends SkillItem {

	public Skill_twelve_g() {
		super(12, R.drawable.skill_twelve_g, "气功环爆", 1, "在周身引爆一圈气功，打击四周所有怪物。", 1000, 30, 120, 6000);
	}
}
