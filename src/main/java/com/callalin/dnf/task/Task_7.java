/*
 * Defines quest 7 as a kill task in Barrier2_1 that needs one kill of a single monster type, with
 * dialogue chosen by state. The constructor sets the id, barrier, target counts and target class,
 * and setTaskDialogues replaces the dialogue list each time it runs.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_1;
import com.callalin.dnf.monster.Monster_niutou_jushou;

import java.util.ArrayList;

public class Task_7 extends Task_KillMonsters{

	public Task_7(GameLayer layer) {
		this.layer = layer;
		id = 7;
		needBarrier = Barrier2_1.class;
		needNum = new int[]{1};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_niutou_jushou.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// Only states 0 and 3 add lines here; any other state leaves a fresh empty list with
		// currentIndex at 0.
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen, "格兰之森原本是精灵的丛林，自从那场大火灾过后，丛林里的动植物就开始变得疯狂了，而且还出现了不知名的奇怪生命体。"));
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen, "更让人疑惑的是那些原本和我们非常友好的牛头怪，不知为什么突然转了性子，常常偷袭在丛林中穿行的赫顿玛尔居民。"));
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen, "眼看越来越多的人被它们伤害，我们不能再任由它们这样疯狂下去！所以冒险家，拜托你了！"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen, "你进入格兰之森的丛林了？那里的情况怎么样了？"));
		}
	}

}
