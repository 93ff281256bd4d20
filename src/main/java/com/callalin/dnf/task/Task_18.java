/*
 * Defines task 18, a dialogue task aimed at Npc_Sailiya. State 0 uses the task_head_suoxiya
 * portrait, while the single state-1 line switches to task_head_sailiya, the NPC the task points
 * to.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Sailiya;

import java.util.ArrayList;

public class Task_18 extends Task_Dialogue {
	
	public Task_18(GameLayer layer){
		this.layer = layer;
		id = 18;
		
		npcClass = Npc_Sailiya.class;
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"这结晶的气息太强烈了，我一时还真感觉不出来，不过这气息有点熟悉••••••对了！它和天空之城附近的气息是一样的！"));
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"呃，你还不知道吧，传说中的天空之城再次出现了！冒险家们正赶去那里呢，他们说要像先辈那样登上天空之城，进入天界••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_suoxiya,
					"如果你也想了解天空之城，就去问赛丽亚吧。"));
		}else if(state == 1){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"您好啊，冒险家，需要我帮忙吗？"));
		}
	} 
	
	/**
	 * Only forwards to the parent's complete().
	 */
	@Override
	public void complete(){
		super.complete();
	}
}
