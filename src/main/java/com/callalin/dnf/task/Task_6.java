/*
 * Defines quest 6 as a dialogue task aimed at Npc_Fengzhen, where state 0 gives two lines with the
 * lingnashi portrait and state 1 one reply with the fengzhen portrait.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Fengzhen;

import java.util.ArrayList;

public class Task_6 extends Task_Dialogue{
	
	public Task_6(GameLayer g){
		this.layer=g;
		id=6;
		npcClass=Npc_Fengzhen.class;
	}

	// 设置任务对话
	@Override
	protected void setTaskDialogues(){
		// A new list on each call, with currentIndex at zero so the shown dialogue starts from its
		// first line; other states produce none.
		dialogues=new ArrayList<Dialogue>();
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi,"你最近成长了不少啊，哈哈，既然我的事情都解决了，你就开始新的冒险吧！你听说过流动的丛林格兰之森吗？冒险家都去那了，你也赶紧去吧！"));
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi,"嗯，如果你不知道怎么去，就沿着艾尔文防线左侧走，那里通往赫顿玛尔。然后你去找一个叫风振的人，他会告诉你接下来要做什么。"));
		}else if(state==1){
			dialogues.add(new Dialogue(R.drawable.task_head_fengzhen,"你是第一次来这儿吧？你想开始新的冒险啊，呵呵，那就从平定格兰之森的混乱开始吧！"));
		}
	}
	
	@Override
	public void complete(){
		super.complete();
	}
}
