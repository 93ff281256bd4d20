/*
 * A barrier quest for Barrier3_2 whose target is one monster class, Monster_gelinbustrang, rather
 * than a list with counts. The constructor sets these inherited fields, and setTaskDialogues
 * supplies lines for states 0 and 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_2;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_39 extends Task_Barrier {

	public Task_39(GameLayer layer) {
		this.layer = layer;
		id = 39;
		needBarrier = Barrier3_2.class;
		// Set as one class, and no needNum or hasKilled is filled in here, unlike the kill quests.
		monsterClass = Monster_gelinbustrang.class;
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Restarted at 0 with the new list, which stays empty for states other than 0 and 3.
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "啊，我好想有点印象了，我很久以前听说过这事，当时我还以为是传说呢？"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "那是很久很久以前的事了，那时的天界和阿拉德大陆正频繁的来往，但那该死的巴卡尔（磨牙~）出现了，他把天空之城给封死了••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "后来，巴卡尔还在天空之城中建了宫殿，他下令自己的手下‘光之城主’和亲卫队天之驱逐者屠杀了所有试图通过那里的生灵••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "你看到的那个宫殿估计就是传说中的城主宫殿了。如果你想通过那里，恐怕得先除掉那些天之驱逐者。"));
		} else if (state == 3) {
			dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "（尖叫）呀呀！你成功了呀！这么说我可能很快就能回到我的故乡了？"));
		}
	}

}
