/*
 * Kill-monster task 68 in Barrier4_6, needing 30 kills of each of two monster classes.
 * setTaskDialogues chooses the lines by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_6;
import com.callalin.dnf.monster.Monster_shujing;
import com.callalin.dnf.monster.Monster_shumo;

import java.util.ArrayList;

public class Task_68 extends Task_KillMonsters{
	//对象初始化
	public Task_68(GameLayer layer){
		this.layer=layer;
		id=68;
		needBarrier=Barrier4_6.class;
		// There are two targets of 30, one per monsterClass entry in insertion order. hasKilled
		// has two slots, both starting at zero.
		needNum=new int[]{30,30};
		hasKilled=new int[2];
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_shujing.class);
		monsterClass.add(Monster_shumo.class);
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// Each rebuild resets playback to the first line. States other than 0 and 3 add nothing.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"树精是拥有智慧的生物，在罗特斯出现前，我们GBL教的信徒和树精一直和平共处••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"现在看来，树精也正是因为拥有智慧才抵御不了罗特斯的精神攻击••••••冒险家，如果你想通过树精丛林，那么只能除掉那些精神错乱的树精了。"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"冒险家，你找到树精丛林的出口了吗？"));
		}
	}
}
