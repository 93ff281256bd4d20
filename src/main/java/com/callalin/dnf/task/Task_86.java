/*
 * Task 86 is a dialogue task bound to Npc_Ailisi. Its dialogue list is rebuilt per state, and
 * completion is left to the superclass.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Ailisi;

import java.util.ArrayList;

public class Task_86 extends Task_Dialogue {

	public Task_86(GameLayer layer) {
		this.layer = layer;
		this.id = 86;
		this.npcClass = Npc_Ailisi.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;

		// Only states 0 and 1 add lines, two and one respectively; other states produce an empty
		// list.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,
					"玛丽蕾特带着动听的旋律，传来了好消息••••••使徒罗特斯死后，魔界开始慢慢出现水，然后汇集成了一条河流••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi, "使徒的终结，给我们带来了重生的希望。"));
		} else if (state == 1) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,
					"果然，所有混乱的根源都是使徒，你这次算是做了件了不起的大事呀。剩下的使徒都在魔界，我将通过天界找到通往魔界的路。"));
		}
	}

	/**
	 * The override adds nothing and defers entirely to Task_Dialogue.complete.
	 */
	@Override
	public void complete() {
		super.complete();
	}
}
