/*
 * Passes SkillItem id 2, rank 1, hurt 414, cd 9, magic 53 and buy 800.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_second_g extends SkillItem {

	public Skill_second_g() {
		super(2, R.drawable.skill_second_g, "气功波", 1, "凝聚气功向前方释放，击中路径上的敌人。", 414, 9, 53, 800);
	}
}
