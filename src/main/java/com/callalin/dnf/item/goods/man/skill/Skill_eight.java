/*
 * Passes SkillItem id 8, rank 5, hurt 650, cd 15, magic 67 and buy 2000.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_eight extends SkillItem {

	public Skill_eight() {
		super(8, R.drawable.skill_eight, "旋风灭止", 5, "释放暴怒之力，将前方怪物吸到身前后斩击。", 650, 15, 67, 2000);
	}
}
