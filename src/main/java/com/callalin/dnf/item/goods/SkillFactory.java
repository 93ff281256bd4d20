/*
 * Turns a skill number into a new Skill instance. There are separate lookups for the man.skill and
 * girl.skill packages, and both accept 1 to 12. The factory is one lazily created instance with no
 * other state, so createSkill and both lookups may be called in any order. Each call returns a new
 * object.
 */
package com.callalin.dnf.item.goods;

import com.callalin.dnf.item.goods.girl.skill.Skill_eight_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_eleven_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_first_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_five_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_four_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_nine_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_second_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_seven_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_six_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_ten_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_third_g;
import com.callalin.dnf.item.goods.girl.skill.Skill_twelve_g;
import com.callalin.dnf.item.goods.man.skill.Skill_eight;
import com.callalin.dnf.item.goods.man.skill.Skill_eleven;
import com.callalin.dnf.item.goods.man.skill.Skill_first;
import com.callalin.dnf.item.goods.man.skill.Skill_five;
import com.callalin.dnf.item.goods.man.skill.Skill_four;
import com.callalin.dnf.item.goods.man.skill.Skill_nine;
import com.callalin.dnf.item.goods.man.skill.Skill_second;
import com.callalin.dnf.item.goods.man.skill.Skill_seven;
import com.callalin.dnf.item.goods.man.skill.Skill_six;
import com.callalin.dnf.item.goods.man.skill.Skill_ten;
import com.callalin.dnf.item.goods.man.skill.Skill_third;
import com.callalin.dnf.item.goods.man.skill.Skill_twelve;

public class SkillFactory {

	/**
	 * Set on the first getFactory call and then reused; the implicit public constructor still
	 * allows separate instances.
	 */
	private static SkillFactory factory = null;
	/**
	 * 返回一个 SkillFactory 对象
	 * @return
	 */
	public static SkillFactory getFactory(){
		if (factory == null) {
			factory = new SkillFactory();
		}
		return factory;
	}
	
	/**
	 * 默认返回一个 技能 skill
	 * @return
	 */
	public Skill createSkill(){
		// Same class getManSkill builds for 1, created without any lookup.
		return new Skill_first();
	}
	
	
	
	/**
	 * 返回一个 男角色的skill
	 * @param dress skill的int值
	 */
	public Skill getManSkill(int dress){
		Skill skill;
		// Values 1-12 map in order to Skill_first through Skill_twelve, so 5 gives Skill_five;
		// both lookups start at 1, with no offset between them.
		switch (dress) {
		case 1:
			skill =new Skill_first(); 
			break;
		case 2:
			skill =new Skill_second(); 
			break;
		case 3:
			skill =new Skill_third(); 
			break;
		case 4:
			skill =new Skill_four(); 
			break;
		case 5:
			skill =new Skill_five(); 
			break;
		case 6:
			skill =new Skill_six(); 
			break;
		case 7:
			skill =new Skill_seven(); 
			break;
		case 8:
			skill =new Skill_eight(); 
			break;
		case 9:
			skill =new Skill_nine(); 
			break;
		case 10:
			skill =new Skill_ten(); 
			break;
		case 11:
			skill =new Skill_eleven(); 
			break;
		case 12:
			skill =new Skill_twelve(); 
			break;
		default:
			// Zero, negatives and values above 12 return null, so callers must check before use.
			skill = null;
			break;
		}
		
		
		return skill;
	}
	
	
	
	/**
	 * 返回一个 女角色的skill
	 * @param dress skill的int值
	 */
	public Skill getGirlSkill(int dress){
		Skill skill;
		// Same numbering as getManSkill but builds the _g classes: 5 gives Skill_five_g, so one
		// value passed to both methods yields the matching pair.
		switch (dress) {
		case 1:
			skill =new Skill_first_g(); 
			break;
		case 2:
			skill =new Skill_second_g(); 
			break;
		case 3:
			skill =new Skill_third_g(); 
			break;
		case 4:
			skill =new Skill_four_g(); 
			break;
		case 5:
			skill =new Skill_five_g(); 
			break;
		case 6:
			skill =new Skill_six_g(); 
			break;
		case 7:
			skill =new Skill_seven_g(); 
			break;
		case 8:
			skill =new Skill_eight_g(); 
			break;
		case 9:
			skill =new Skill_nine_g(); 
			break;
		case 10:
			skill =new Skill_ten_g(); 
			break;
		case 11:
			skill =new Skill_eleven_g(); 
			break;
		case 12:
			skill =new Skill_twelve_g(); 
			break;
		default:
			// Out-of-range values return null here as well, not the man.skill version.
			skill = null;
			break;
		}
		
		
		return skill;
	}
}
