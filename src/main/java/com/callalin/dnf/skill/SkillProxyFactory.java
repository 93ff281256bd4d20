/*
 * Maps ids 1, 2 and 3 to new SkillProxy_1_1, SkillProxy_1_2 and SkillProxy_1_3; any other id
 * returns null.
 */
package com.callalin.dnf.skill;

public class SkillProxyFactory {
	public static SkillProxy instance(int id){
		SkillProxy skillProxy = null;
		switch(id){
		case 1:
			skillProxy =  new SkillProxy_1_1();
			break;
		case 2:
			skillProxy =  new SkillProxy_1_2();
			break;
		case 3:
			skillProxy =  new SkillProxy_1_3();
			break;
		}
		return skillProxy;
	}
}
