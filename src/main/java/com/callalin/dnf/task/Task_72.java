/*
 * Defines quest 72 as a barrier task for Barrier4_3 with a single monster class and no kill
 * counts. setTaskDialogues gives three briefing lines at state 0 and one follow-up line at state
 * 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_3;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_72 extends Task_Barrier{	
	public Task_72(GameLayer layer){
		this.layer = layer;
		id = 72;
		needBarrier = Barrier4_3.class;
		monsterClass = Monster_gelinbustrang.class;
		
	}
	
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// The list is rebuilt and the index reset on every call, so calling again after a state
		// change drops the previous lines.
		currentIndex = 0;
		
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，看来我们要改变从炼狱到脊椎的前进路线了。我接到消息说，有一个叫极昼的地方是天帷巨兽的最高点，也是GBL教的飞艇库和武器库。"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "有传闻说，那里已经被那些受罗特斯精神控制的信徒占据了。如果那些信徒将数量庞大恶武器对准我们，或者罗特斯唆使他们把炮口对准大陆••••••？！那真会发生无法想象的悲剧！"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，请你帮我们调查下极昼吧，看看那里的情况到底怎么样。"));
		}else if(state ==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "你去调查过极昼了？那里的情况怎么样了？"));
		}
	}

}
