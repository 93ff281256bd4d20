/*
 * Passes SkillItem id 12, rank 1, hurt 1000, cd 30, magic 120 and buy 6000.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_twelve extends SkillItem {

	public Skill_twelve() {
		super(12, R.drawable.skill_twelve, "狂风怒涛", 1, "卷起狂风向前冲锋，撞击途中的怪物并造成终结伤害。", 1000, 30, 120, 6000);
	}
}
