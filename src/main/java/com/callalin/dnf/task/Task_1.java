/*
 * Defines the first task as a Task_Barrier linked to Barrier1_1 and to the monster class
 * Monster_gelinbustrang_toushi, and supplies its conversation from string resources. The player's
 * portrait depends on layer.personId, and only states 0 and 3 get lines.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier1_1;
import com.callalin.dnf.monster.Monster_gelinbustrang_toushi;

import java.util.ArrayList;

public class Task_1 extends Task_Barrier{
	public Task_1(GameLayer _layer){
		layer = _layer;
		
		id = 1;
		needBarrier = Barrier1_1.class;
		monsterClass = Monster_gelinbustrang_toushi.class;
	}
	protected void setTaskDialogues(){
		// A fresh list on each call with currentIndex reset, so reopening the dialog starts from
		// the first line.
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		
		// personId 0 uses task_head_role1; any other value uses task_head_role2.
		int head = R.drawable.task_head_role1;
		if(layer.personId != 0) head = R.drawable.task_head_role2;
		
		// State 0 gives seven lines shown before start, and state 3 gives three lines shown before
		// award; any other state leaves the list empty.
		if(state == 0){
			dialogues.add(new Dialogue(head, context.getString(R.string.task_1_1)));
			dialogues.add(new Dialogue(head, context.getString(R.string.task_1_2)));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, context.getString(R.string.task_1_3)));
			dialogues.add(new Dialogue(head, context.getString(R.string.task_1_4)));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, context.getString(R.string.task_1_5)));
			dialogues.add(new Dialogue(head, context.getString(R.string.task_1_6)));
			dialogues.add(new Dialogue(head, context.getString(R.string.task_1_7)));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, context.getString(R.string.task_1_8)));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, context.getString(R.string.task_1_9)));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, context.getString(R.string.task_1_10)));
		}
		
	}

}
