/*
 * Defines quest 71 as a kill task in Barrier4_4 over two monster types. It needs thirty kills of
 * each type, and its dialogue is chosen by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_4;
import com.callalin.dnf.monster.Monster_ailisi;
import com.callalin.dnf.monster.Monster_yecha;

import java.util.ArrayList;

public class Task_71 extends Task_KillMonsters{

	public Task_71(GameLayer layer) {
		this.layer = layer;
		id = 71;
		needBarrier = Barrier4_4.class;
		// Each type needs thirty kills, listed in the same order as the classes added below, yecha
		// first and then ailisi. hasKilled gets one counter per entry of needNum.
		needNum = new int[]{30,30};
		hasKilled = new int[2];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_yecha.class);
		monsterClass.add(Monster_ailisi.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "原来是这样••••••那里已经被传说中的恐怖的僵尸占据了••••••冒险家••••••难道你不害怕吗？嗯，那么••••••能不能再去炼狱的深处看看？"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "你平安回来啦••••••呵呵，害我白担心了！"));
		}
	}

}
