/*
 * Defines quest 74 as a kill task in Barrier4_3 needing forty kills of one monster type. The
 * constructor sets the targets, and setTaskDialogues selects lines by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_3;
import com.callalin.dnf.monster.Monster_GBL_dajishi;

import java.util.ArrayList;

public class Task_74 extends Task_KillMonsters{

	public Task_74(GameLayer layer) {
		this.layer = layer;
		id = 74;
		needBarrier = Barrier4_3.class;
		// A single entry of forty pairs with the one class added to monsterClass, and hasKilled
		// has one matching slot.
		needNum = new int[]{40};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_GBL_dajishi.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，虽然你破坏了很多武器，但是威胁并没有完全解除。我接到消息说担当GBL教武器管理的正是各位主教大人，看来只有把那些主教除掉，我们才能控制那些武器和阻止罗特斯的阴谋••••••"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "他们不好对付吧，你受伤了吗••••••？"));
		}
	}

}
