/*
 * Holds a monster's level, HP, experience, attack and defence as plain ints that stay 0 until set,
 * with a getter and setter for each and a toString listing all five as name=value pairs.
 */
package com.callalin.dnf.barrier;

public class Monster_data {

	private int Monster_lv;      //怪物等级
	private int Monster_HP;      //怪物HP
	private int Monster_EX;      //所有所得的经验
	private int Monster_Atk;     //怪物的攻击力
	private int Monster_DF;      //怪物的防御力
	
	public int getMonster_lv() {
		return Monster_lv;
	}
	public void setMonster_lv(int monster_lv) {
		Monster_lv = monster_lv;
	}
	public int getMonster_HP() {
		return Monster_HP;
	}
	public void setMonster_HP(int monster_HP) {
		Monster_HP = monster_HP;
	}
	public int getMonster_EX() {
		return Monster_EX;
	}
	public void setMonster_EX(int monster_EX) {
		Monster_EX = monster_EX;
	}
	public int getMonster_DF() {
		return Monster_DF;
	}
	public void setMonster_DF(int monster_DF) {
		Monster_DF = monster_DF;
	}
	public int getMonster_Atk() {
		return Monster_Atk;
	}
	public void setMonster_Atk(int monster_Atk) {
		Monster_Atk = monster_Atk;
	}
	@Override
	public String toString() {
		return "Monster_data [Monster_lv=" + Monster_lv + ", Monster_HP="
				+ Monster_HP + ", Monster_EX=" + Monster_EX + ", Monster_Atk="
				+ Monster_Atk + ", Monster_DF=" + Monster_DF + "]";
	}

}
