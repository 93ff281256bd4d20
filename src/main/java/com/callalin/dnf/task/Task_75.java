/*
 * Defines quest 75 as a kill task in Barrier4_5 that needs one kill of a single monster type. The
 * constructor fills the target fields. setTaskDialogues builds a four-line briefing at state 0 and
 * a single line at state 3, and builds an empty list for any other state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_5;
import com.callalin.dnf.monster.Monster_GBL_limingchuangdaoshi;

import java.util.ArrayList;

public class Task_75 extends Task_KillMonsters{

	public Task_75(GameLayer layer) {
		this.layer = layer;
		id = 75;
		needBarrier = Barrier4_5.class;
		// One required kill, in a single slot that pairs with the one class added below, and
		// hasKilled is sized to match.
		needNum = new int[]{1};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_GBL_limingchuangdaoshi.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		// The four lines are added in the order they are shown, starting from currentIndex 0.
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "你说全部的教徒都不正常了？到处都是怪物？噢！肯定是罗特斯！自从他进入神殿后，所有的东西都在变化！"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "我们历史悠久的GBL教，曾那么高贵，没想到现在却变成了疯狂信徒的教会••••••这都是因为他，罗特斯！"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "幸好预言家赫亚西斯把我从危险中救出来，他还说如果神殿出事了，就去神殿周围找他留下的预言书。"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "他的预言书有黎明、光、黄昏、暗四本组成，你能帮我找到黎明之预言书吗？它应该在神殿外围的黎明之传道师身上。"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "为了我们GBL教的荣誉••••••黎明之传道师，请你宽恕我！"));
		}
	}

}
