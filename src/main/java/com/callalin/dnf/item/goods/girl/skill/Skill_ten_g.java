/*
 * Passes SkillItem id 10, rank 1, hurt 300, cd 15, magic 87 and buy 3000.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_ten_g extends SkillItem {

	public Skill_ten_g() {
		super(10, R.drawable.skill_ten_g, "腾空膝击", 1, "跃起以膝击撞击敌人并将其击飞。", 300, 15, 87, 3000);
	}
}
