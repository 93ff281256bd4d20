/*
 * Passes SkillItem id 2, rank 1, hurt 280, cd 9, magic 53 and buy 800.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_second extends SkillItem {

	public Skill_second() {
		super(2, R.drawable.skill_second, "裂波斩", 1, "在前方释放剑气，连续造成8次伤害。", 280, 9, 53, 800);
	}
}
