/*
 * A dialogue quest tied to Npc_GSD, with two task_head_gsd lines in state 0 and two in state 1.
 * Its complete only defers to the inherited version.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_GSD;

import java.util.ArrayList;

public class Task_41 extends Task_Dialogue {

	public Task_41(GameLayer layer) {
		this.layer = layer;
		id = 41;
		npcClass = Npc_GSD.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Rebuilt on each call with the index back at 0, so a state other than 0 or 1 yields no
		// lines.
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd, "嗯，天空之城最近散发出的气息很不一样，感觉很强大，而且我的鬼手也对那些气息起了反应，好像想暗示我一些什么东西。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd, "听说你最近正在挑战天空之城，我想拜托你一件事情，你能腾出点时间吗？"));
		} else if (state == 1) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd, "你来得正好，我要委托你的事，现在可以告诉你了。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd, "天空之城的生命体与一般的生命体不同，但那些生命体身上散发的气息却和鬼手的气息有几分相似。"));
		}
	}

	@Override
	public void complete() {
		super.complete();
	}

}
