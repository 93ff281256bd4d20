/*
 * Base for timed tasks: start schedules tick once a second on the role's sprite, and tick counts
 * surplusTime down. stop unschedules the timer and refills surplusTime from maxTime when the count
 * hits zero. complete also unschedules before setting state 3.
 */
package com.callalin.dnf.task;

import android.util.Log;

import com.callalin.dnf.barrier.Barrier;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public abstract class Task_Timelimit extends Task {
	protected int maxTime;
	protected int surplusTime;
	protected int needDifficulty = 0;
	/**
	 * Binds tick(float) on this task for the sprite scheduler.
	 */
	protected TargetSelector tickSelector = new TargetSelector(this,
			"tick(float)", new Object[] { 0.0F });
	protected Class<? extends Barrier> needBarrier;

	@Override
	protected void clear() {
		// The null check lets clear run twice without unscheduling again.
		if (tickSelector != null) {
			role.getMwSprite().unschedule(tickSelector);
			tickSelector = null;
		}
		super.clear();
	}

	@Override
	protected void setTaskDialogues() {

	}

	public void tick(float dt) {
		// Example: with maxTime 60 and surplusTime refilled to 60, the sixtieth one-second tick
		// reaches zero and stops the task.
		surplusTime--;
		if (surplusTime == 0) {
			stop();
		}
	}

	@Override
	public void start() {
		super.start();
		role.getMwSprite().schedule(tickSelector, 1.0F);
	}

	@Override
	public void stop() {
		super.stop();
		role.getMwSprite().unschedule(tickSelector);
		surplusTime = maxTime;
		Log.i("info", "stop");
	}

	@Override
	public void complete() {
		role.getMwSprite().unschedule(tickSelector);
		state = 3;
		if (role.isInCity()) {
			role.setCurrentTask(null);
			uiShow.saveTaskState(id - 1, 2, false);
			displayTaskDialog();
			Log.i("info", "complete");
		}
	}

	@Override
	public void nextDialog() {
		if (currentIndex < dialogues.size()) {
			Task.Dialogue dialog = dialogues.get(currentIndex);
			head.setTexture((Texture2D) Texture2D.makePNG(dialog.headIndex)
					.autoRelease());
			head.setPosition(head.getWidth() / 2, head.getHeight() / 2);
			taskText.setText(dialog.dialogueText);
			currentIndex++;
		} else {
			unDisplayTaskDialog();
			if (state == 0) {
				// From state 0 the closing line sets this as the current task and state 2
				// directly, without calling start, so no timer is scheduled here. From state 3 it
				// grants the award.
				role.setCurrentTask(this);
				state = 2;
			} else if (state == 3) {
				award();
			}
		}
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public Class<? extends Barrier> getNeedBarrier() {
		return needBarrier;
	}

	public void setNeedBarrier(Class<? extends Barrier> needBarrier) {
		this.needBarrier = needBarrier;
	}

}
