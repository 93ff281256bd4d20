/*
 * Proxy whose constructor fixes the id at 1; icon and description stay 0 until set.
 */
package com.callalin.dnf.skill;

public class SkillProxy_1_1 extends SkillProxy {
	
	public SkillProxy_1_1(){
		id = 1;
	}
}
