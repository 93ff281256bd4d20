/*
 * Defines quest 60 as a kill task in Barrier3_6 that needs 10 kills of Monster_dajiangjun_yiai,
 * with one kaili-portrait line at state 0 and one at state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_6;
import com.callalin.dnf.monster.Monster_dajiangjun_yiai;

import java.util.ArrayList;

public class Task_60 extends Task_KillMonsters{
	
	public Task_60(GameLayer g){
		this.layer=g;
		id=60;
		needBarrier=Barrier3_6.class;
		// One entry, matching the single slot in hasKilled and the one class in monsterClass.
		needNum=new int[]{
			10			// 大将军伊埃
		};
		hasKilled=new int[1];
		
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_dajiangjun_yiai.class);
	}

	@Override
	protected void setTaskDialogues(){
		// Other states yield an empty list.
		dialogues=new ArrayList<Dialogue>();
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"勇士，当你登上悬空城的第五层，你会遇到一个叫大将伊埃的家伙。听说它是巴卡尔时代有名的凶残的怪物，你必须把它解决了才能往上走。呵呵，我想它应该难不倒你的，我可是很看好你的哦~。"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"哇！你果然是最棒的！我最佩服你了！"));
		}
	}

}
