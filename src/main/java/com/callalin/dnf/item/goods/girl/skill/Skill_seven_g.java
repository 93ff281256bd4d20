/*
 * Passes SkillItem id 7, rank 1, hurt 900, cd 30, magic 120 and buy 5000.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_seven_g extends SkillItem {

	public Skill_seven_g() {
		super(7, R.drawable.skill_seven_g, "气劲爆发", 1, "释放全身气劲，对周围怪物造成巨大伤害。", 900, 30, 120, 5000);
	}
}
