/*
 * Defines quest 57 as a dialogue task aimed at Npc_Kaili, with lines picked by state: two with the
 * shalan portrait at state 0 and one with the kaili portrait at state 1.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Kaili;

import java.util.ArrayList;

public class Task_57 extends Task_Dialogue{
	
	public Task_57(GameLayer g){
		this.layer=g;
		id=57;
		npcClass=Npc_Kaili.class;
	}

	@Override
	protected void setTaskDialogues(){
		// Any other state value leaves this list empty.
		dialogues=new ArrayList<Dialogue>();
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_shalan,"冒险家！我用宝石的魔力和我熟悉的几种魔力比较过了，我敢肯定天空之城的魔法气息确实变异了，不过这个气息和阿拉德大陆存在的那种气息不同。"));
			dialogues.add(new Dialogue(R.drawable.task_head_shalan,"也许从天界来的凯丽知道其中的缘由，你能去找她打听下吗？"));
		}else if(state==1){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"原来是这样，怪不得我最近总有种不安的感觉••••••"));
		}
	}
	
	@Override
	public void complete(){
		super.complete();
	}
	
}
