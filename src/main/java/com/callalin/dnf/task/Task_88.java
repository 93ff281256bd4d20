/*
 * Task 88 is a time-limited task on Barrier1_1. The constructor sets its clock fields, and
 * setTaskDialogues picks the lines by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier1_1;

import java.util.ArrayList;

public class Task_88 extends Task_Timelimit {

	public Task_88(GameLayer layer) {
		this.layer = layer;
		this.id = 88;
		this.needBarrier = Barrier1_1.class;
		// surplusTime and maxTime both start at 60, so the remaining value begins equal to the
		// maximum.
		this.surplusTime = 1 * 60;
		this.maxTime = 1 * 60;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// Only states 0 and 3 add lines; any other state leaves the list empty.
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_shalan,
					"按理说，人偶之王道格里消失后，围绕天空之城的魔法阵力量就会恢复了；但精灵魔法阵的力量仍在减弱，难道是天空之城本身散发的魔力发生了变异？"));
			dialogues.add(new Dialogue(R.drawable.task_head_shalan,
					"看来我需要重新调查一下，冒险家，请你帮我从天空之城收集一些尖晶石、萤石和锆石。据说宝石里蕴含有魔力，我要从哪些魔力入手，希望能查出魔法阵的力量为什么无法恢复！"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_shalan, "辛苦了！不过还要麻烦你帮我把这些宝石放在一起！呵呵，这样比较方便调查，你愿意帮忙吗？"));
		}
	}

}
