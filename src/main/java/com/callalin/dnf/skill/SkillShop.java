/*
 * Holds the list of skill proxies behind a getter and setter; the list field is null until
 * setSkillProxies is called.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.GameLayer;

import java.util.ArrayList;

public class SkillShop {
	private ArrayList<SkillProxy> skillProxies;
	
	public SkillShop(GameLayer layer){
		
	}
	
	public void display(){
		
	}
	
	public void unDisplay(){
		
	}
	
	public ArrayList<SkillProxy> getSkillProxies() {
		return skillProxies;
	}
	public void setSkillProxies(ArrayList<SkillProxy> skillProxies) {
		this.skillProxies = skillProxies;
	}
	
}
