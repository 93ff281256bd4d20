/*
 * Barrier task 64. The constructor links Barrier4_5 and a single monster class to the inherited
 * fields. setTaskDialogues fills the list with two lines in state 0 and one line in state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_5;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_64 extends Task_Barrier{
	//对象初始化
	public Task_64(GameLayer layer){
		this.layer=layer;
		id=64;
		needBarrier=Barrier4_5.class;
		monsterClass=Monster_gelinbustrang.class;
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// The index is reset so each rebuilt list plays from its first line. Any other state gives
		// an empty list.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"我叫奥菲利亚，是GBL（Grand Blue Lore）教的教徒，你想去天帷巨兽神殿啊？这个••••••我劝你没做好万全准备前还是不要去，因为那里太危险了。"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"你不怕？那好吧！如果你执意要去，就帮我留意下那里的情况吧。我们GBL教只有我一个人活着逃出来，不知道其他教徒怎么样了••••••"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"你回来了？神殿的情况怎么样了？有没有看到我们GBL教的教徒？"));
		}
	}
}
