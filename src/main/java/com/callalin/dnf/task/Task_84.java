/*
 * Task 84 is a kill task. The constructor fills the inherited fields with its barrier, its single
 * target monster class and the required count. setTaskDialogues rebuilds the dialogue list from
 * the current state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_1;
import com.callalin.dnf.monster.Monster_zhangyuguai_boss;

import java.util.ArrayList;

public class Task_84 extends Task_KillMonsters {

	public Task_84(GameLayer layer) {
		this.layer = layer;
		this.id = 84;
		this.needBarrier = Barrier4_1.class;
		// needNum and hasKilled each hold one slot, matching the one class added to monsterClass
		// below, and the required count is 1.
		this.needNum = new int[] { 1 };
		this.hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_zhangyuguai_boss.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Resetting currentIndex to 0 makes the rebuilt list play from its first line.
		currentIndex = 0;
		// Only states 0 and 3 add lines; any other state leaves the list empty.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,
					"从你拿来的这个臂环中，我确实能感觉到罗特斯的力量处在变弱状态，不然他也不会躲藏在天帷巨兽上。"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,
					"因为以我对他的了解，如果他没有变弱，他原有的力量早就让这个世界变成另一个样子了。冒险家，这是个千载难逢的机会，你去消灭它吧。"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi, "现在••••••我相信那些受罗特斯操纵的傀儡剩得不多了。"));
		}
	}

}
