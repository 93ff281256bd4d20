/*
 * A kill quest in Barrier3_5 with two targets, 50 Monster_legeen and 50 Monster_quzhuzhe, plus
 * task_head_kaili dialogue for states 0 and 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_5;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.Monster_legeen;
import com.callalin.dnf.monster.Monster_quzhuzhe;

import java.util.ArrayList;

public class Task_40 extends Task_KillMonsters {

	public Task_40(GameLayer layer) {
		this.layer = layer;
		id = 40;
		needBarrier = Barrier3_5.class;
		// Two totals for the two listed classes; hasKilled is sized from this array, giving two
		// counters that start at zero.
		needNum = new int[] { 50, 50 };
		hasKilled = new int[needNum.length];
		monsterClass = new ArrayList<Class<? extends Monster>>();
		monsterClass.add(Monster_legeen.class);
		monsterClass.add(Monster_quzhuzhe.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Restarted at 0 for the new list; states other than 0 and 3 leave it empty.
		currentIndex = 0;
		if (state == 0) {
			
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "啊••••••原来是这样。由于光之军队的存在，所以冒险家不能前进了。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "不过没关系！只要是挡住去路的，你都可以把他除掉，我相信你能办到。"));
		} else if (state == 3) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "果然！你跟我的心灵是相通的！！"));
		}
	}
}
