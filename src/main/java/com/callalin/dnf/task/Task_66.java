/*
 * Kill-monster task 66 in Barrier4_5, needing one kill of each of two monster classes. Its
 * dialogue depends on state and is built in setTaskDialogues.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_5;
import com.callalin.dnf.monster.Monster_GBL_dajishi;
import com.callalin.dnf.monster.Monster_GBL_jiaozhu;

import java.util.ArrayList;

public class Task_66 extends Task_KillMonsters{
	//对象初始化
	public Task_66(GameLayer layer){
		this.layer=layer;
		id=66;
		needBarrier=Barrier4_5.class;
		// needNum and hasKilled each have two slots, matching the two classes added below.
		// hasKilled starts at zero.
		needNum=new int[]{1,1};
		hasKilled=new int[2];
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_GBL_dajishi.class);
		monsterClass.add(Monster_GBL_jiaozhu.class);
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// Only states 0 and 3 add lines. Every call replaces the list and rewinds currentIndex to
		// 0.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"虽然谁也没有告诉我，但是我还是从传闻中知道了••••••我曾经无比尊敬的大主教大人和大祭司大人都被罗特斯变成了怪物••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"如果说••••••一定要突破大主教大人和大祭司大人的阻碍才能向罗特斯的老巢前进，那就请你把他们也••••••也打败吧••••••"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"大主教大人，大祭司大人，请宽恕我吧••••••也请你们放心，我一定会为你们报仇的••••••"));
		}
	}
}
