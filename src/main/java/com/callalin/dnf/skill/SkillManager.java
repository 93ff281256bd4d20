/*
 * Keeps a character's learned skill ids and the skills placed in numbered slots, where a slot's
 * index both selects the skill and is passed on to its use call.
 */
package com.callalin.dnf.skill;

import java.util.ArrayList;

public class SkillManager {
	/**
	 * Eleven id slots, zero meaning empty; addSkillId fills the first zero and drops the id
	 * without notice when all are taken.
	 */
	private int[] skill_Ids = new int[11];
	private ArrayList<Skill> skills = new ArrayList<Skill>(3);
	
	public SkillManager(){
		skills.add(0, null);
		skills.add(1, null);
	}
	
	public void addSkillId(int skillID){
		for(int i=0;i<skill_Ids.length;i++){
			if(skill_Ids[i]==0){
				skill_Ids[i] = skillID;
				break;
			}
		}
	}
	
	public void useSkill(int index){
		if(skills!=null){
			if(skills.get(index)!=null){
				skills.get(index).use(index);
			}
		}
	}
	
	public void addSkill(int index,Skill skill){
		// A slot that is already filled is replaced; a new slot is appended.
		if (index < skills.size()) {
			skills.set(index, skill);
		} else {
			// Pads with nulls so the new skill lands exactly at index; with size 2 and index 4,
			// nulls go in at 2 and 3 and the skill at 4.
			while (skills.size() < index) {
				skills.add(null);
			}
			skills.add(index, skill);
		}
	}
	public void removeSkill(int index){
		skills.set(index, null);
	}
	public ArrayList<Skill> getSkills() {
		return skills;
	}
	public int[] getSkill_Ids() {
		return skill_Ids;
	}
	public void setSkill_Ids(int[] skillIds) {
		skill_Ids = skillIds;
	}
	public void setSkills(ArrayList<Skill> skills) {
		this.skills = skills;
	}
	
}
