/*
 * Task 85 is a kill task that reuses task 84's barrier and boss class with a count of 1. Only its
 * id and the dialogue text chosen by state differ.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_1;
import com.callalin.dnf.monster.Monster_zhangyuguai_boss;

import java.util.ArrayList;

public class Task_85 extends Task_KillMonsters {

	public Task_85(GameLayer layer) {
		this.layer = layer;
		this.id = 85;
		this.needBarrier = Barrier4_1.class;
		// needNum and hasKilled are both length one, lining up with the single monsterClass entry.
		this.needNum = new int[] { 1 };
		this.hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_zhangyuguai_boss.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// State 0 yields two lines and state 3 yields one; every other state yields an empty list.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi, "现在••••••是你实现盼望已久的梦想的时候了！"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,
					"要想解开引起这个世界混乱的谜团，为你的父母和朋友报仇，为你一直探究的疑问找到答案！那么就去消灭使徒罗特斯吧。"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi, "惩处了使徒的英雄，欢迎欢迎！"));
		}
	}

}
