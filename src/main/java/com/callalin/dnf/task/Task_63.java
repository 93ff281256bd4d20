/*
 * Dialogue-only task 63 bound to Npc_Ailisi, with lines chosen by state. State 0 lines use the
 * task_head_kaili portrait and state 1 lines use the task_head_ailisi portrait.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Ailisi;

import java.util.ArrayList;

public class Task_63 extends Task_Dialogue{
	//对象初始化
	public Task_63(GameLayer layer){
		this.layer=layer;
		id=63;
		npcClass=Npc_Ailisi.class;
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// The list is rebuilt and the index reset on each call, so playback restarts at the first
		// line. States other than 0 and 1 leave the list empty.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"巴卡尔死时，天界被分裂了，形成漂浮在空中的悬空城，不过好像不止一个。"));
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"听说最近西海岸来了个非常有名的占卜师，你能向她打听下吗？"));
		}else if(state==1){
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,"另一个悬空城吗？"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,"天空中的云告诉我，万物只有在自身应该处在的位置上，才是最自然的。"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,"可是现在的天空里，有太多违背宇宙法则的东西存在。"));
			dialogues.add(new Dialogue(R.drawable.task_head_ailisi,"或许其中就有巴卡尔魔力形成的悬空城••••••希望这对你有帮助。"));
		}
	}
	
	/**
	 * Only forwards to the inherited complete(), adding no behaviour of its own.
	 */
	@Override
	public void complete(){
		super.complete();
	}
}
