/*
 * Defines quest 69 as a kill task bound to Barrier4_6 that needs one kill of a single monster
 * type. The constructor fills the fields the kill-task base reads, and setTaskDialogues rebuilds
 * the dialogue list from the current state on each call.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_6;
import com.callalin.dnf.monster.Monster_jushushoufuzheluoding;

import java.util.ArrayList;

public class Task_69 extends Task_KillMonsters{
	public Task_69(GameLayer layer) {
		this.layer = layer;
		id = 69;
		needBarrier = Barrier4_6.class;
		// needNum and hasKilled each have one slot, matching the single class added to
		// monsterClass below.
		needNum = new int[]{1};
		hasKilled = new int[1];
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_jushushoufuzheluoding.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// currentIndex is reset together with the new list so that playback starts at the first
		// line of whichever branch runs.
		currentIndex = 0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "嗯，你没有找到树精丛林的出口？看来一定是遇到巨树守护者罗丁了••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "罗丁是树精丛林的守护者，他守护丛林已经有数百年了，是个充满智慧的树精••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "如果连罗丁都被罗特斯支配了，那些前往树精丛林的冒险就危险了！除非他们能像你这样••••••在罗丁暴走前阻止他••••••"));
		}else if(state == 3){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_aofeiliya, "既然罗丁也消失了••••••那我们现在就可以穿过树精丛林了。"));
		}
	}

}
