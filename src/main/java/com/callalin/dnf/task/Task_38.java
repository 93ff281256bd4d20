/*
 * A dialogue quest tied to Npc_Kaili rather than to kills or a barrier. setTaskDialogues gives
 * three task_head_nuodun lines in state 0 and one task_head_kaili line in state 1.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Kaili;

import java.util.ArrayList;

public class Task_38 extends Task_Dialogue {

	public Task_38(GameLayer layer) {
		this.layer = layer;
		id = 38;
		npcClass = Npc_Kaili.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Each call replaces the list and restarts at index 0; states other than 0 and 1 get no
		// lines.
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "通往上层的门总算打开了，天空之城那有什么情况吗？嗯？你看见一个宫殿？"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "天空之城里怎么会有宫殿••••••还真奇怪啊，竟然还有我不知道的东西。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "嗯，慢着，在赫顿玛尔的月光酒馆旁边，有一位叫凯丽的女孩，听说她就是从天界来的，她应该会知道那是怎么回事。"));
		} else if (state == 1) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "嗯？你是谁啊？找我什么事？什么？在天空之城里发现了一个宫殿？"));
		}
	}

	@Override
	public void complete() {
		super.complete();
	}
}
