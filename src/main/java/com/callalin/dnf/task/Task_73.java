/*
 * Defines quest 73 as a kill task in Barrier4_3 needing forty kills of each of two monster types.
 * The constructor sets the targets, and setTaskDialogues selects lines by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_3;
import com.callalin.dnf.monster.Monster_jujiaozhuangche;
import com.callalin.dnf.monster.Monster_longtou_paodan;

import java.util.ArrayList;

public class Task_73 extends Task_KillMonsters{
	public Task_73(GameLayer layer) {
		this.layer = layer;
		id = 73;
		needBarrier = Barrier4_3.class;
		// The first forty applies to jujiaozhuangche and the second to longtou_paodan, matching
		// the order of the adds below. hasKilled is sized to the same length.
		needNum = new int[]{40,40};
		hasKilled = new int[2];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_jujiaozhuangche.class);
		monsterClass.add(Monster_longtou_paodan.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "啊••••••这样说来，极昼已经被信徒们控制了！冒险家，看来我们也得改变作战计划了••••••嗯，我们现在唯一能控制他们的方法就是把GBL教的武器全部破坏！"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "你把那些武器都破坏了？呵呵，看来你身手不错呀！"));
		}
	}

}
