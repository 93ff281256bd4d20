/*
 * Defines task 19, a kill task with the same Barrier2_8, Monster_lieyan_huo and count of one as
 * Task_17. Its dialogue uses task_head_sailiya, with two lines at state 0 and two at state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_8;
import com.callalin.dnf.monster.Monster_lieyan_huo;

import java.util.ArrayList;

public class Task_19 extends Task_KillMonsters {
	
	public Task_19(GameLayer layer){
		this.layer = layer;
		id = 19;
		
		needBarrier = Barrier2_8.class;
		needNum = new int[]{1};
		// Each instance gets its own zeroed array, separate from the one Task_17 creates.
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_lieyan_huo.class);
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		// Each call replaces the list and resets currentIndex, so calling it again after the state
		// changes yields only the lines for the new state.
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"你也想去天空之城？天空之城是阿拉德大陆通向天界的神迹啊！千年前，为了阻止异变的怪物，精灵用特殊的魔法封印了天空之城，从此天空之城便从阿拉德大陆消失了••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"虽然有些生物可以不受异变影响自由出入天空之城，但是它们身上的魔力一定会被吸走。呵呵，冒险家，如果你也想进入天空之城，最好能有净化手镯哦。"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"传言净化手镯能消除魔法阵的影响，不过想要获得它，就得先打败具有强大魔力的魔法师并找到魔法结晶才行。"));
			dialogues.add(new Dialogue(R.drawable.task_head_sailiya,
					"听说天空之城里有个强大的光之魔法生命体，如果你遇上它，一定要小心呀。希望这个净化手镯对你有帮助，愿精灵的力量陪伴你！"));
		}
	} 

}
