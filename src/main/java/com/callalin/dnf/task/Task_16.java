/*
 * Defines task 16, a dialogue task that points at Npc_Suoxiya. State 0 gives the handover lines,
 * and state 1 gives one line shown with that NPC's portrait.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Suoxiya;

import java.util.ArrayList;

public class Task_16 extends Task_Dialogue {
	
	public Task_16(GameLayer layer){
		this.layer = layer;
		id = 16;
		
		npcClass = Npc_Suoxiya.class;
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"嘘••••••安静点，不要动，你身上有种奇怪的气息。（拾起掉落的结界）这••••••这是什么？你也不知道？难道是萨乌塔和牛头怪掉的••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"这东西的气息太不寻常了，你找月光酒馆的索西雅问问是怎么回事吧。"));
		}else if(state == 1){
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"哎呀！这什么东西呀，赶紧拿开！勇士！请原谅，我们酒馆不欢迎有邪恶气息的人！"));
		}
		
	} 
	
	/**
	 * Adds no behaviour of its own; completion is left entirely to the parent class.
	 */
	@Override
	public void complete(){
		super.complete();
	}

}
