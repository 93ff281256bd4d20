/*
 * Passes SkillItem id 3, rank 5, hurt 250, cd 8, magic 57 and buy 1000.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_third extends SkillItem {

	public Skill_third() {
		super(3, R.drawable.skill_third, "风制斩", 5, "蓄积剑气后在前方引发爆炸，造成6次伤害。", 250, 8, 57, 1000);
	}
}
