/*
 * Defines task 14, a kill task that asks for one Monster_niutou_boss in Barrier2_7. It uses the
 * same portrait for three lines at state 0 and one line at state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_7;
import com.callalin.dnf.monster.Monster_niutou_boss;

import java.util.ArrayList;

public class Task_14 extends Task_KillMonsters {
	
	public Task_14(GameLayer layer){
		this.layer = layer;
		id = 14;
		
		needBarrier = Barrier2_7.class;
		// There is one entry per monsterClass element: index 0 pairs the required count of 1 with
		// the Monster_niutou_boss added below.
		needNum = new int[]{1};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_niutou_boss.class);
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"你是很勇敢的年轻人，我可以放心的把这个任务交给你了！"));
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"最近，格兰之森的牛头怪越来越狂暴，特别是它们的首领牛头王萨乌塔。"));
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"我本来想亲自去除掉它的，但那里的丛林很诡异，会不停的流动。我的眼睛又看不见，所以凭感知根本找不到入口，你能帮我这个忙吗？"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"噢，你除掉萨乌塔了？费了一番力气吧？"));
		}
		
	} 
}
