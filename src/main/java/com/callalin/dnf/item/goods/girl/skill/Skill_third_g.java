/*
 * Passes SkillItem id 3, rank 1, hurt 200, cd 8, magic 57 and buy 1000.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_third_g extends SkillItem {

	public Skill_third_g() {
		super(3, R.drawable.skill_third_g, "崩山击", 1, "分三段释放气劲，最后一击造成连续伤害。", 200, 8, 57, 1000);
	}
}
