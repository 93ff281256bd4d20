/*
 * Base for talk-only tasks: nextDialog shows each dialogue's head texture and text in turn, then
 * after the last line starts the task (state 0) or completes it (state 1).
 */
package com.callalin.dnf.task;

import com.callalin.dnf.npc.Npc;
import com.wiyun.engine.opengl.Texture2D;

public abstract class Task_Dialogue extends Task {
	protected Class<? extends Npc> npcClass;

	protected void setTaskDialogues() {
	}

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
				start();
			} else if (state == 1) {
				complete();
			}
		}
	}

	@Override
	public void complete() {
		// Saves state 3 with true at slot id - 1, then calls award, which subclasses define.
		state = 4;
		role.setCurrentTask(null);
		uiShow.saveTaskState(id - 1, 3, true);
		award();
	}

	public Class<? extends Npc> getNpcClass() {
		return npcClass;
	}

	public void setNpcClass(Class<? extends Npc> npcClass) {
		this.npcClass = npcClass;
	}
}
