/*
 * Proxy whose constructor fixes the id at 2; icon and description stay 0 until set.
 */
package com.callalin.dnf.skill;

public class SkillProxy_1_2 extends SkillProxy {
	
	public SkillProxy_1_2(){
		id = 2;
	}
}
