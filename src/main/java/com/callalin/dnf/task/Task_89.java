/*
 * Task 89 is a dialogue task bound to Npc_Sailiya. Its lines are rebuilt per state, and completion
 * is inherited unchanged.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Sailiya;

import java.util.ArrayList;

public class Task_89 extends Task_Dialogue {

	public Task_89(GameLayer layer) {
		this.layer = layer;
		this.id = 89;
		this.npcClass = Npc_Sailiya.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// The state 0 lines use the task_head_aofeiliya portrait, while the two state 1 lines
		// switch to task_head_sailiya.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,
					"这个让人毛骨悚然的红色蜡烛是罗特斯的？火焰里好像有奇怪的文字！呃••••••让我想想，它很像我们在古代语言课上学的精灵语！"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "可惜我很久没有看过这种语言了，你还是找精灵帮忙吧，他们肯定懂这种语言。"));
		} else if (state == 1) {
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "你好••••••嗯？你拿的蜡烛好奇特，它是••••••？！"));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"你不懂精灵语？呵呵，那我就把蜡烛里的内容念给你听吧。这是从另一个世界留下的记忆，记忆里的人称自己为使徒。"));
		}
	}

	/**
	 * The override only forwards to super.complete.
	 */
	@Override
	public void complete() {
		super.complete();
	}
}
