/*
 * Passes SkillItem id 7, rank 5, hurt 1150, cd 30, magic 120 and buy 5000.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_seven extends SkillItem {

	public Skill_seven() {
		super(7, R.drawable.skill_seven, "落雷斩", 5, "蓄力后召唤闪电，对前方怪物造成巨大伤害。", 1150, 30, 120, 5000);
	}
}
