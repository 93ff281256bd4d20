/*
 * Defines quest 70 as a barrier task for Barrier4_4 rather than a kill count. It has a two-line
 * briefing at state 0 and a one-line follow-up at state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_4;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_70 extends Task_Barrier{
	public Task_70(GameLayer layer) {
		this.layer = layer;
		id = 70;
		needBarrier = Barrier4_4.class;
		// Here monsterClass holds one class rather than a list, and no needNum or hasKilled arrays
		// are set.
		monsterClass = Monster_gelinbustrang.class;
	}
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		currentIndex = 0;
		if(state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "虽然你平安穿过了丛林••••••不过前方的路还长着呢。我听说丛林后面有个人迹罕至的地方，阳光终年不至，人们管它叫炼狱。传说那里盘踞有很多在黑暗中滋生的邪恶生命体••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，如果你要前往罗特斯所在的脊椎，就必须通过炼狱。但很少人知道那个地方的情况，你千万要小心啊。"));
		}else if(state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya, "你去••••••炼狱了？那里和传说中一样恐怖吗？"));
		}
	}
}
