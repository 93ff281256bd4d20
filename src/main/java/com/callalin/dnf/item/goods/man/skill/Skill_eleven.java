/*
 * Passes SkillItem id 11, rank 0, hurt 842, cd 20, magic 90 and buy 3500.
 */
package com.callalin.dnf.item.goods.man.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.SkillItem;

public class Skill_eleven extends SkillItem {

	public Skill_eleven() {
		super(11, R.drawable.skill_eleven, "裂空剑气", 0, "蓄力后向前方连续发射剑气，贯穿途中的怪物。", 842, 20, 90, 3500);
	}
}
