/*
 * Sets up a talk-only task with id 26, bound to one NPC class. setTaskDialogues rebuilds its lines
 * by state: three briefing lines at state 0, one reply from a different head drawable at state 1,
 * and an empty list for other states.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Shalan;

import java.util.ArrayList;

public class Task_26 extends Task_Dialogue{
	
	public Task_26(GameLayer layer){
		this.layer = layer;
		id = 26;
		npcClass = Npc_Shalan.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		// Reset so a rebuilt list always starts from its first entry.
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya, "你感觉到了吗？天空之城的魔法阵力量正在快速减弱。"+
					"我们现在之所以能用肉眼看见天空之城，就是因为魔法阵的力量在逐渐流失。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "不过这速度太不正常了，"+
					"魔法阵的损耗这么明显，绝不是自然发生的。而且这样下去，天空之城的魔法结界就会坍塌，"+
					"巨大的天空之城就会坠毁在西海岸••••••后果太恐怖了！"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "冒险家，你赶紧去西海岸一趟吧，"+
					"向莎兰打听下这是怎么回事。"));
		}else if (state == 1){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "魔法阵的力量在快速流失••••••你也感觉到了吧？"));
		}
	}
	
	@Override
	public void complete(){
		super.complete();
	}
}
