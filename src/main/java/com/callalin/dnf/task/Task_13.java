/*
 * Defines task 13, a kill task that requires one Monster_cat_du defeated in Barrier2_3. It builds
 * two lines of dialogue for state 0 and one for state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_3;
import com.callalin.dnf.monster.Monster_cat_du;

import java.util.ArrayList;

public class Task_13 extends Task_KillMonsters {
	
	public Task_13(GameLayer layer){
		this.layer = layer;
		id = 13;
		
		needBarrier = Barrier2_3.class;
		needNum = new int[]{1};
		// The counter array has the same length as needNum, so slot 0 tracks the single monster
		// type. Java starts it at zero.
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_cat_du.class);
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"猛毒雷鸣废墟？当然去过，它就在雷鸣废墟更深处，不过那儿可不是你们这些年轻人去的地方！"));
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"什么？你一定要去？好吧，你执意要去的话就要记住我的话。在哪儿，千万要小心毒！"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"我大老远就闻到了浓浓的毒药味，看来有人从猛毒雷鸣废墟回来了。"));
		}
	}

}
