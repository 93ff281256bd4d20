/*
 * Defines quest 61 as a kill task in Barrier3_6 that needs 10 kills of Monster_akexiong; state 0
 * gives two briefing lines with the kaili portrait and state 3 one closing line.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_6;
import com.callalin.dnf.monster.Monster_akexiong;

import java.util.ArrayList;

public class Task_61 extends Task_KillMonsters{
	
	public Task_61(GameLayer g){
		this.layer=g;
		id=61;
		needBarrier=Barrier3_6.class;
		needNum=new int[]{
			10			// 阿克雄
		};
		// Zero-filled when created, with one slot to line up with the single needNum entry and
		// monster class.
		hasKilled=new int[1];
		
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_akexiong.class);
	}
	
	@Override
	protected void setTaskDialogues(){
		// States besides 0 and 3 leave this list empty.
		dialogues=new ArrayList<Dialogue>();
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"悬空城的第三个关口是由龙王骑士团的御前护卫队长阿克雄把守，他是个很危险的人物！据说龙王骑士团的护卫一直由他训练，在他的领导下，那些护卫会更迅速的发出攻击。"));
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"如果我没记错的话，阿克雄就在悬空城的第七层，你要特别小心才行啊。"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"哇！你太帅了！不愧是我们阿拉德大陆最勇敢的冒险家！"));
		}
	}

	
}
