/*
 * Sets up a barrier task with id 28, handing the parent one barrier class and one monster class.
 * setTaskDialogues rebuilds the speech by state: three request lines at state 0, two thank-you
 * lines at state 3, and an empty list for other states.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_3;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_28 extends Task_Barrier{
	
	public Task_28(GameLayer layer){
		this.layer = layer;
		id = 28;
		needBarrier = Barrier3_3.class;
		
		monsterClass = Monster_gelinbustrang.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_shalan, "啊啊••••••"+
					"这可如何是好，我刚才就发现罗莉安不在旁边了，他很可能跑去天空之城了"+
					"••••••她一开始就喊丁卡斯失踪了，还到处找来着。真是••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "冒险家，拜托你帮我找找她吧！"+
					"她从我到这儿后就一直陪在我的身边，对我来说就像亲人一样。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "她应该不会走得太远，"+
					"估计就在龙人之塔那••••••你一定要找到她啊！"));
		}else if (state == 3){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_luolian, "人家是去找丁卡斯的嘛，"+
					"谁想到会迷路啊，丁卡斯这个小淘气••••••嗯，"+
					"顺便也谢谢你，虽然以我的魔法能力，"+
					"要离开那种地方易如反掌••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_luolian, "总之，谢谢你啦。"));
		}
	}
}
