/*
 * Defines task 10 as a Task_KillMonsters bound to Barrier2_2 with one monster class, and supplies
 * its conversation as inline text, three lines each for states 0 and 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_2;
import com.callalin.dnf.monster.Monster_gelinbustrang_luolei;

import java.util.ArrayList;

public class Task_10 extends Task_KillMonsters{
	public Task_10(GameLayer _layer){
		layer = _layer;
		
		id = 10;
		needBarrier = Barrier2_2.class;
		// needNum, hasKilled and monsterClass line up by index: slot 0 pairs
		// Monster_gelinbustrang_luolei with a needed count of 1 and a killed count starting at 0.
		needNum = new int[]{1};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_gelinbustrang_luolei.class);
	}
	protected void setTaskDialogues(){
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		
		// Any other state leaves the list empty.
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "你说能呼唤闪电的哥布林？确实有这样的传说。"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "哥布林部族每一百年会因染色体突变出现一个白色皮肤，能自由操纵闪电的哥布林••••••不过我一直以为那只是传说••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "你要去找它？我劝你还是打消这个念头吧！虽然哥布林是低等生物，但既然是传说，就一定会有特别的地方。"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "你找到它了？真不敢相信！它一定是个可怕的怪物吧？"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "你把它除掉了？嘿嘿，那些哥布林应该陷入混乱了••••••咳，别奇怪，虽然我也是哥布林，但我很讨厌它们，至于原因嘛，以后我会告诉你的。"));
			dialogues.add(new Dialogue(R.drawable.task_head_xialuoke, "这是我从哥布林部落逃走时拿的戒指，现在赠送给你这样的勇士，请你不要拒绝！"));
		}
	}
}
