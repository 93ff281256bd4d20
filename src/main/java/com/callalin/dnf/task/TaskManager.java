package com.callalin.dnf.task;

import java.util.ArrayList;

public class TaskManager {
	private ArrayList<Task> tasks;
	
	public TaskManager(){
		tasks = new ArrayList<Task>();
	}
	
	public void addTask(Task task){
		// Inserts at list index getId(). ArrayList throws when that index exceeds the current
		// size.
		tasks.add(task.getId(), task);	}
	/**
	 * Removing by index shifts every later task down one position.
	 */
	public void removeTask(int taskID){
		tasks.remove(taskID);
	}
	public void startTask(int taskID){ tasks.get(taskID).start(); }
	public void stopTask(int taskID){
		tasks.get(taskID).stop();
	}
	public Task getTask(int taskID){
		return tasks.get(taskID);
	}
}
