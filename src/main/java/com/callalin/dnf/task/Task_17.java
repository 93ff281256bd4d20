/*
 * Defines task 17, a kill task that requires one Monster_lieyan_huo in Barrier2_8. Its four
 * state-0 lines and one state-3 line all use the task_head_suoxiya portrait. Task_19 sets up the
 * same barrier, monster and count, so the constructors differ only in id.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_8;
import com.callalin.dnf.monster.Monster_lieyan_huo;

import java.util.ArrayList;

public class Task_17 extends Task_KillMonsters {
	
	public Task_17(GameLayer layer){
		this.layer = layer;
		id = 17;
		
		needBarrier = Barrier2_8.class;
		needNum = new int[]{1};
		// Index 0 of this counter lines up with Monster_lieyan_huo and with needNum[0] = 1.
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_lieyan_huo.class);
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"原来是这样，没想到这么小的结晶竟然有这么强的邪恶气息。嗯，也许能通过它找到精灵圣地被毁的真相••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"呵呵，很久以前，赫顿玛尔有两个很喜欢魔法的姐妹，她们经常进入格兰之森修炼魔法，但是一天她们突然疯了。"));
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"我在想，也许这个结晶和她们有着某种联系，如果你去烈焰格拉卡，就帮我找到彼诺修并弄来这样的灰色结晶碎片吧。"));
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"请你一定要小心啊，烈焰格拉卡可是格兰之森最危险的地方！"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"彼诺修身上也有这样的结晶？看来它就是她们以及格兰之森动物狂暴的主要原因了，但不知道这东西是从哪里进入动物体内的。"));
		}
	} 

}
