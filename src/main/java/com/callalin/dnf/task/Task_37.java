/*
 * A kill quest in Barrier3_5 that completes after one Monster_huangjingyaoshi kill. The
 * constructor stores the targets in inherited fields, and setTaskDialogues chooses its lines from
 * state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_5;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.Monster_huangjingyaoshi;

import java.util.ArrayList;

public class Task_37 extends Task_KillMonsters {

	public Task_37(GameLayer layer) {
		this.layer = layer;

		id = 37;
		needBarrier = Barrier3_5.class;
		// One kill is enough, and hasKilled below gets a matching single counter starting at zero.
		needNum = new int[] { 1 };
		hasKilled = new int[needNum.length];
		monsterClass = new ArrayList<Class<? extends Monster>>();
		monsterClass.add(Monster_huangjingyaoshi.class);
	}
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Reset with the new list; state 0 gives two lines, state 3 gives two, and any other state
		// gives an empty list.
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "冒险家，研究有结果了！根据我的研究，只要你能破坏那个黄金石巨人体内的动力核，你就可以通往上层了。"));
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "不过那黄金石巨人体内的动力核一定掩藏得很好，不容易找到。这样吧，你拿着这个探测器去吧，它会帮助你找到黄金石巨人的动力核的。"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "探测器没出什么问题吧？哦，那可真是万幸啊。呵呵，本来我对边打瞌睡边制造东西就不抱多大期望，只要不发生什么剧烈的爆炸就行了••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "哦呵呵••••••呀，你这年轻人怎么连个小小的玩笑都开不起啊？嗯？你觉得不像是开玩笑？臭小子！（这家伙还真敏锐啊，差点露陷了••••••噗通噗通••••••）"));
		}
	}
}
