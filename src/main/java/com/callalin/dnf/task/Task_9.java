/*
 * Task 9 is a dialogue task bound to Npc_Xialuoke. setTaskDialogues rebuilds the list per state,
 * and complete defers to Task_Dialogue.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Xialuoke;

import java.util.ArrayList;

public class Task_9 extends Task_Dialogue {

	public Task_9(GameLayer layer) {
		this.layer = layer;
		this.id = 9;
		this.npcClass = Npc_Xialuoke.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;

		// State 0 uses the task_head_fengzhen portrait and state 1 uses task_head_xialuoke; other
		// states get an empty list.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen,
					"格兰之森出现了一个能自由呼唤闪电的哥布林，听说只要有它出现的地方，就会电闪雷鸣，暴雨不断！"));
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen,
					"我也不知道这传说是不是真的，你可以找夏洛克打听一下，他在哥布林部族呆过很长一段时间。"));
		} else if (state == 1) {
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke,
					"欢迎光临！我店里的东西是阿拉德大陆最便宜的！我绝不骗你，不然所有东西半价送你！"));
		}
	}

	/**
	 * This override adds no behaviour beyond super.complete.
	 */
	@Override
	public void complete() {
		super.complete();
	}
}
