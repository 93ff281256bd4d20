/*
 * Sets up a talk-only task with id 29, bound to one NPC class. setTaskDialogues rebuilds its lines
 * by state: two lines at state 0 and one at state 1, each state with its own head drawable; other
 * states leave the list empty.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Shalan;

import java.util.ArrayList;

public class Task_29 extends Task_Dialogue{
	
	public Task_29(GameLayer layer){
		this.layer = layer;
		id = 29;
		npcClass = Npc_Shalan.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_luolian, "哦，对了，"+
					"我被抓住时听到那些长着龙脑袋的家伙正在讨论奇怪的事••••••"+
					"它们说什么人偶玄关的人偶之王把魔法阵怎么着了••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_luolian, 
					"这会不会就是让莎兰姐姐头疼的问题啊，要不你替我告诉莎兰姐姐吧？"));
		}else if (state == 1){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "谢谢你救了罗莉安，什么？"+
					"罗莉安发现线索了？"));
		}
	}
	
	@Override
	public void complete(){
		super.complete();
	}
}
