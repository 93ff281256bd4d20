/*
 * Plain mutable record of one game character: its id, level, total experience and gold, the
 * numbers of the three equipped items, a new-character flag and the city it has reached. Each
 * setter stores the value as given and each getter returns it, with no range or consistency
 * checks. Callers therefore own any rules, such as level limits or non-negative gold.
 */
package com.callalin.dnf.role;

public class Person {
	private int personId; 		// 人物id
	private int personLevel;	// 人物等级

	private int personEx; 		// 人物所拥有的总ex
	private int personGold; 	// 人物所拥有的总gold
	private int personOne; 		// 人物所装备的1号装备
	private int personTwo; 		// 人物所装备的2号装备
	private int personThree; 	// 人物所装备的3号装备
	/**
	 * Only 1 and 0 have a stated meaning; the setter accepts any int.
	 */
	private int personStart; 	// 是否是新人物(1:是新人物，0:不是新人物)
	private int personCity; 	// 人物到达的城市
	public int getPersonId() {
		return personId;
	}
	public void setPersonId(int personId) {
		this.personId = personId;
	}
	public int getPersonLevel() {
		return personLevel;
	}
	public void setPersonLevel(int personLevel) {
		this.personLevel = personLevel;
	}
	public int getPersonEx() {
		return personEx;
	}
	public void setPersonEx(int personEx) {
		this.personEx = personEx;
	}
	public int getPersonGold() {
		return personGold;
	}
	public void setPersonGold(int personGold) {
		this.personGold = personGold;
	}

		
	public int getPersonOne() {
		return personOne;
	}
	public void setPersonOne(int personOne) {
		this.personOne = personOne;
	}
	public int getPersonTwo() {
		return personTwo;
	}
	public void setPersonTwo(int personTwo) {
		this.personTwo = personTwo;
	}
	public int getPersonThree() {
		return personThree;
	}
	public void setPersonThree(int personThree) {
		this.personThree = personThree;
	}
	public int getPersonStart() {
		return personStart;
	}
	public void setPersonStart(int personStart) {
		this.personStart = personStart;
	}
	public int getPersonCity() {
		return personCity;
	}
	public void setPersonCity(int personCity) {
		this.personCity = personCity;
	}
	
}
