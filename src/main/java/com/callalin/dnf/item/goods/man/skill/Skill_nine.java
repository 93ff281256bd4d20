/*
 * Passes SkillItem id 9, rank 5, hurt 600, cd 15, magic 72 and buy 2500.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_nine extends SkillItem {

	public Skill_nine() {
		super(9, R.drawable.skill_nine, "疾跑终结技", 5, "挥出终结一击，对前方怪物造成强力伤害。", 600, 15, 72, 2500);
	}
}
