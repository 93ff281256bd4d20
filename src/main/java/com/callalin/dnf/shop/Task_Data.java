/*
 * Loads one person's task map from DBtask and keeps a single task id and state from it, which the
 * accessors read or overwrite.
 */
package com.callalin.dnf.shop;

import com.callalin.dnf.db.DBtask;

import java.util.Iterator;
import java.util.Map;

public class Task_Data {
	private Map<Integer, Integer> maps;

	private int Task_ID;
	private int Task_state;
	
	public Task_Data(int personId) {
		maps = new DBtask().getTask(personId);
		// With an empty map the loop never runs and both values stay 0; which entry comes last
		// follows the iteration order of the map DBtask returns.
		Iterator<Map.Entry<Integer, Integer>> iterator = maps.entrySet().iterator();
		// the last entry of the map wins
		while (iterator.hasNext()) {
			Map.Entry<Integer, Integer> data = iterator.next();
			Task_ID = data.getKey();
			Task_state = data.getValue();
		}
	}

	public int getTask_ID() {
		return Task_ID;
	}
	public void setTask_ID(int task_ID) {
		Task_ID = task_ID;
	}
	public int getTask_state() {
		return Task_state;
	}
	public void setTask_state(int task_state) {
		Task_state = task_state;
	}
}
