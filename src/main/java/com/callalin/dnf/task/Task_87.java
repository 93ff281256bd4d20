/*
 * Task 87 is a dialogue task bound to Npc_Kaili. setTaskDialogues rebuilds its lines by state, and
 * complete defers to the superclass.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Kaili;

import java.util.ArrayList;

public class Task_87 extends Task_Dialogue {

	public Task_87(GameLayer layer) {
		this.layer = layer;
		this.id = 87;
		this.npcClass = Npc_Kaili.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// The state 0 lines use the task_head_aofeiliya portrait even though npcClass is
		// Npc_Kaili; only the state 1 line shows task_head_kaili.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,
					"预言书说罗特斯是魔界使徒，阿拉德大陆刚刚出现异变时，他和怪物一起来到天帷巨兽神殿••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,
					"不过书里没有记载他为什么来神殿，只说他有支配别人意志的能力，而且还说如果要抵挡他的精神控制，只能靠一种干扰发射器的特殊装置••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "据我所知，这种特殊的装置只有天界的人才会制作，你去找凯丽帮忙吧"));
		} else if (state == 1) {
			dialogues.add(new Dialogue(R.drawable.task_head_kaili, "今天的天气真好啊！嗯••••••好久不见啦！有什么事情需要我帮忙吗？"));
		}
	}

	/**
	 * This override only calls super.complete, so completion behaves as in Task_Dialogue.
	 */
	@Override
	public void complete() {
		super.complete();
	}
}
