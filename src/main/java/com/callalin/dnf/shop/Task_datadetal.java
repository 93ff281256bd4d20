/*
 * Holds one task record as Task_Saxxml reads or writes it: task id, consumable id and count, two
 * equipment numbers, gold and ex, all ints that default to 0.
 */
package com.callalin.dnf.shop;

public class Task_datadetal {
	private int Task_ID;
	private int consumable_ID;
	private int consumable_Num;
	private int equipment;
	private  int gold;
	private int ex;	
	/**
	 * Serialized as the equipment1 element.
	 */
	private int equipmentg;
	
	public int getTask_ID() {
		return Task_ID;
	}
	public void setTask_ID(int task_ID) {
		Task_ID = task_ID;
	}
	public int getConsumable_ID() {
		return consumable_ID;
	}
	public void setConsumable_ID(int consumable_ID) {
		this.consumable_ID = consumable_ID;
	}
	public int getConsumable_Num() {
		return consumable_Num;
	}
	public void setConsumable_Num(int consumable_Num) {
		this.consumable_Num = consumable_Num;
	}
	public int getEquipment() {
		return equipment;
	}
	public void setEquipment(int equipment) {
		this.equipment = equipment;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getEx() {
		return ex;
	}
	public void setEx(int ex) {
		this.ex = ex;
	}
	public int getEquipmentg() {
		return equipmentg;
	}
	public void setEquipmentg(int equipmentg) {
		this.equipmentg = equipmentg;
	}
	
	@Override
	public String toString() {
		// The text is labelled Task_data and leaves out equipmentg, so two records that differ
		// only there print the same.
		return "Task_data [Task_ID=" + Task_ID + ", consumable_ID="
				+ consumable_ID + ", consumable_Num=" + consumable_Num
				+ ", equipment=" + equipment + ", gold=" + gold + ", ex=" + ex
				+ "]";
	}	

}
