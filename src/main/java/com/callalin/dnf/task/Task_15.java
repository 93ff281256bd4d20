/*
 * Defines task 15, a barrier task tied to Barrier2_6 and a single monster class,
 * Monster_bingshuang_bing, instead of the list and counts the kill tasks set.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_6;
import com.callalin.dnf.monster.Monster_bingshuang_bing;

import java.util.ArrayList;

public class Task_15 extends Task_Barrier {
	
	public Task_15(GameLayer layer){
		this.layer = layer;
		id = 15;
		
		needBarrier = Barrier2_6.class;
		monsterClass = Monster_bingshuang_bing.class;
	}
	
	@Override
	protected void setTaskDialogues(){
		dialogues = new ArrayList<>();
		// Resetting to zero makes the rebuilt list start from its first line. States other than 0
		// and 3 leave the list empty.
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"你来赫顿玛尔没多久吧？有没有听说魔法师姐妹的事情？呵呵，赫顿玛尔的居民应该很害怕他们吧，尤其是妹妹—克拉赫，听说她残害了不少居民呢。"));
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"既然你想做一名出色的冒险家，就帮这里的居民除掉克拉赫吧，怎么样？"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_gsd,
					"这么快就除掉了克拉赫了？不愧是年轻人啊？体力就是比我们这些老头强啊。"));
		}
		
	} 
}
