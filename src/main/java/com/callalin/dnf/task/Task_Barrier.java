/*
 * Base for tasks finished by defeating one monster type: count checks each reported kill while the
 * task is active (state 1) and completes it on a match.
 */
package com.callalin.dnf.task;

import android.util.Log;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.monster.Monster;

public abstract class Task_Barrier extends Task {
	protected Class<? extends Monster> monsterClass;
	protected Class<? extends Barrier> needBarrier;
	protected int needDifficulty = 0;

	public void count(Class<? extends Monster> currentClass) {
		if (state == 1) {
			// isAssignableFrom also accepts subclasses of monsterClass, so killing a derived
			// monster type finishes the task as well.
			if (monsterClass.isAssignableFrom(currentClass)) {
				complete();
			}
		}
	}

	@Override
	public void complete() {
		state = 3;
		// Outside the city only the state changes to 3 and nothing is saved or shown. The slot is
		// id - 1, so task 90 saves at 89.
		if (role.isInCity()) {
			Log.i("info", "complete:" + id);
			role.setCurrentTask(null);
			uiShow.saveTaskState(id - 1, 2, false);
			displayTaskDialog();
		}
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

	public Class<? extends Monster> getMonsterClass() {
		return monsterClass;
	}

	public void setMonsterClass(Class<? extends Monster> monsterClass) {
		this.monsterClass = monsterClass;
	}
}
