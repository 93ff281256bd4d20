package com.callalin.dnf.task;

import java.util.ArrayList;

public class TaskManager {
	private ArrayList<Task> tasks;
	
	public TaskManager(){
		tasks = new ArrayList<Task>();
	}
	
	public void addTask(Task task){
		// Stores at list index getId(), padding with empty slots when that index exceeds the
		// current size.
		while (tasks.size() <= task.getId()) tasks.add(null);
		tasks.set(task.getId(), task);	}
	/**
	 * Removing clears the slot at that index so every later task keeps its position.
	 */
	public void removeTask(int taskID){
		tasks.set(taskID, null);
	}
	public void startTask(int taskID){ tasks.get(taskID).start(); }
	public void stopTask(int taskID){
		tasks.get(taskID).stop();
	}
	public Task getTask(int taskID){
		return tasks.get(taskID);
	}
}
