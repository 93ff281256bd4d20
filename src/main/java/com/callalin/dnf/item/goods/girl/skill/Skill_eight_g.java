/*
 * Passes SkillItem id 8, rank 1, hurt 400, cd 15, magic 67 and buy 2000.
 */
package com.callalin.dnf.item.goods.girl.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_eight_g extends SkillItem {

	public Skill_eight_g() {
		super(8, R.drawable.skill_eight_g, "飞燕连踢", 1, "腾空连踢后以终结踢击倒怪物。", 400, 15, 67, 2000);
	}
}
