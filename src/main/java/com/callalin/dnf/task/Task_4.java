/*
 * A kill quest in Barrier1_2 needing 20 kills, where both goblin classes feed one shared counter
 * through an overridden count. Kills count only while state is 1.
 */
package com.callalin.dnf.task;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier1_2;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.Monster_gelinbustrang;
import com.callalin.dnf.monster.Monster_gelinbustrang_toushi;

import java.util.ArrayList;

public class Task_4 extends Task_KillMonsters {

	public Task_4(GameLayer layer) {
		this.layer = layer;
		id = 4;
		needBarrier = Barrier1_2.class;
		
		// One total, so hasKilled has a single slot even though two classes are listed.
		needNum = new int[] { 20 };
		hasKilled = new int[needNum.length];
		monsterClass = new ArrayList<Class<? extends Monster>>();
		monsterClass.add(Monster_gelinbustrang.class);
		monsterClass.add(Monster_gelinbustrang_toushi.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "噢，还有一件事要请你帮忙。你知道吗？那些哥布林不知怎么了，突然往洛兰深处疯狂聚集，周边地区已经陷入一片混乱了。"));
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "你快去除掉他们吧！不然周边的居民就要遭殃了！"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "哈哈，你的身手还不错啊！送你一件武器吧，不要嫌弃我的手艺，你肯定会喜欢它的，呵呵！"));
		}
	}

	// Both goblin kinds count toward the same kill total.
	@Override
	public void count(Class<? extends Monster> currentClass) {
		// Kills reported in any other state are ignored.
		if (this.state == 1) {
			for (int i = 0; i < monsterClass.size(); i++) {
				// A kill raises hasKilled[0] once for each listed class it is assignable to,
				// capped at needNum[0]; e.g. at 19, a match brings it to 20.
				if (monsterClass.get(i).isAssignableFrom(currentClass)) {
					if (hasKilled[0] < needNum[0]) {
						hasKilled[0]++;
						Log.i("info", "count:" + hasKilled[0]);
					}
				}
				// Checked on each pass of the loop, whether or not that entry matched, so at 20
				// complete is called.
				if (hasKilled[0] == needNum[0]) {
					Log.i("info", "complete");
					complete();
				}
			}
		}
	}
}
