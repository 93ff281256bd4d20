/*
 * Sets up a barrier task with id 27, handing the parent one barrier class and one monster class to
 * use. setTaskDialogues rebuilds the list by state: two request lines at state 0, one thank-you
 * line at state 3, and none otherwise.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_3;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_27 extends Task_Barrier{

	public Task_27(GameLayer layer){
		this.layer = layer;
		id = 27;
		needBarrier = Barrier3_3.class;
		
		monsterClass = Monster_gelinbustrang.class;
	}
	
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		// Playback restarts at index 0 after each rebuild.
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_shalan, "你也发现围绕天空之城的魔法阵力量正在减弱？"+
					"我也是刚察觉到的，现在正在调查呢。不过那地方太危险了，以我一个人的力量去调查有些困难。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "嗯，冒险家，"+
					"如果你能从那里的周边环境以及生物身上收集一些相关的资料给我，"+
					"一定会对我的调查很有帮助的。"));
		}else if (state == 3){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "谢谢你的调查••••••嗯，你看见罗莉安了吗？"));
		}
	}
}
