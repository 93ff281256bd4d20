/*
 * Defines task 11 as a Task_Dialogue tied to Npc_Sailiya, with four lines in state 0 and two in
 * state 1.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Sailiya;

import java.util.ArrayList;

public class Task_11 extends Task_Dialogue{
	public Task_11(GameLayer _layer){
		layer = _layer;
		
		id = 11;
		npcClass = Npc_Sailiya.class;
	}
	protected void setTaskDialogues(){
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "你是比凯诺更可怕的人，不过我还是比较喜欢你••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "按理说，变异哥布林不是这么容易出现的，但哥布林种族里的突变现象却一直不断，真是奇怪的现象••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "我和一般的哥布林也不同，我具备高智商（因此也经常被其他哥布林欺负••••••），可能也是突变的一种呢。"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "奇怪••••••真是奇怪••••••"));
		}else if(state == 1){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "是吗？这个世界也开始混乱了吗？"));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "我感觉以后还会发生更可怕的事情呢，冒险家，你一定要小心呀。"));
		}
	}
	/**
	 * Delegates unchanged to Task.complete.
	 */
	public void complete(){
		super.complete();
	}
}
