/*
 * Base for tasks needing a set number of kills of several monster types. monsterClass, needNum and
 * hasKilled are parallel, sharing one index per type. count updates them per kill while state is 1
 * and completes once every type reaches its target.
 */
package com.callalin.dnf.task;

import android.util.Log;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.monster.Monster;

import java.util.ArrayList;

public abstract class Task_KillMonsters extends Task {
	protected ArrayList<Class<? extends Monster>> monsterClass;
	protected int needNum[];
	protected int hasKilled[];
	protected int needDifficulty = 0;
	protected Class<? extends Barrier> needBarrier;

	protected void clear() {
		// Empties and drops the type list before the base cleanup.
		monsterClass.clear();
		monsterClass = null;
		super.clear();
	}

	protected void setTaskDialogues() {
	}

	public void count(Class<? extends Monster> currentClass) {
		if (state == 1) {
			int flag = 0;
			for (int i = 0; i < monsterClass.size(); i++) {
				// One kill can match several entries if their classes are related by inheritance;
				// each matching entry still below its target gains one.
				if (monsterClass.get(i).isAssignableFrom(currentClass)) {
					if (hasKilled[i] < needNum[i]) {
						hasKilled[i] += 1;
					}
				}
				// Example: needNum {3, 2}, hasKilled {3, 1}; killing the second type makes it {3,
				// 2}, flag reaches 2, equal to the list size, and the task completes.
				if (hasKilled[i] == needNum[i]) {
					flag++;
				}
			}
			if (flag == monsterClass.size()) {
				Log.i("info", "complete");
				complete();
			}
		}
	}

	@Override
	public void complete() {
		state = 3;
		if (role.isInCity()) {
			Log.i("info", "complete:" + id);
			role.setCurrentTask(null);
			uiShow.saveTaskState(id - 1, 2, false);
			displayTaskDialog();
		}
	}

	public ArrayList<Class<? extends Monster>> getMonsterClass() {
		return monsterClass;
	}

	public void setMonsterClass(ArrayList<Class<? extends Monster>> monsterClass) {
		this.monsterClass = monsterClass;
	}

	public int getNeedDifficulty() {
		return needDifficulty;
	}

	public void setNeedDifficulty(int needDifficulty) {
		this.needDifficulty = needDifficulty;
	}

	public Class<? extends Barrier> getNeedBarrier() {
		return needBarrier;
	}

	public void setNeedBarrier(Class<? extends Barrier> needBarrier) {
		this.needBarrier = needBarrier;
	}

}
