/*
 * Passes SkillItem id 6, rank 5, hurt 200, cd 12, magic 62 and buy 1500.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_six extends SkillItem {

	public Skill_six() {
		super(6, R.drawable.skill_six, "篝火", 5, "召唤鬼火圆圈，对圆圈内的怪物造成持续伤害。", 200, 12, 62, 1500);
	}
}
