/*
 * Defines task 12 as a Task_Dialogue tied to Npc_GSD, with two lines before it starts and one in
 * state 1.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_GSD;

import java.util.ArrayList;

public class Task_12 extends Task_Dialogue{
	public Task_12(GameLayer _layer){
		layer = _layer;
		
		id = 12;
		npcClass = Npc_GSD.class;
	}
	protected void setTaskDialogues(){
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "你想去猛毒雷鸣废墟？胆子真大啊！格兰之森已经很危险了，你为什么还要去那里啊？"));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "哦，不管怎样，你一定要去？那你最好先去前面的小巷找一个叫G.S.D的老人吧，他是阿拉德大陆最有名的剑士，而且他去过猛毒雷鸣废墟！你先听他怎么说吧。"));
		}else if(state == 1){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd, "听你的脚步声知道你还是个很年轻的家伙，找我有什么事情吗？"));
		}
	}
	/**
	 * Delegates unchanged to Task.complete.
	 */
	public void complete(){
		super.complete();
	}
}
