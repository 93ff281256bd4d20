/*
 * Base for skill entries that carry only an id and two int values for icon and description, read
 * and written through plain accessors; subclasses set the id in their constructors.
 */
package com.callalin.dnf.skill;

public abstract class SkillProxy {
	protected int id;
	protected int skillIcon;
	protected int skillDiscription;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSkillIcon() {
		return skillIcon;
	}
	public void setSkillIcon(int skillIcon) {
		this.skillIcon = skillIcon;
	}
	public int getSkillDiscription() {
		return skillDiscription;
	}
	public void setSkillDiscription(int skillDiscription) {
		this.skillDiscription = skillDiscription;
	}
}
