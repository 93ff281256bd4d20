/*
 * A kill quest in Barrier3_5 that needs 12 Monster_qingtongjuren kills. The constructor fills the
 * inherited target fields, and setTaskDialogues picks lines by state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_5;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.Monster_qingtongjuren;

import java.util.ArrayList;

public class Task_36 extends Task_KillMonsters {


	public Task_36(GameLayer layer) {
		this.layer = layer;
		id = 36;
		needBarrier = Barrier3_5.class;
		needNum = new int[] { 12 };
		// Sized from needNum, so the one target gets one counter, which Java starts at zero.
		hasKilled = new int[needNum.length];
		monsterClass = new ArrayList<Class<? extends Monster>>();
		monsterClass.add(Monster_qingtongjuren.class);
	}
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>();
		// Reset along with the fresh list so reading starts at its first line; any state other
		// than 0 or 3 leaves the list empty.
		currentIndex = 0;
		if (state == 0) {
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "你说那里有个黄金制作的石巨人？那可真了不得啊！黄金可是魔法师很难弄到的珍贵魔法材料啊，我敢肯定那个用黄金制作的石巨人身上隐藏有某种玄机。"));
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "也许我们可以通过研究它找到通往上层的方法，冒险家，你知道这么庞大的石巨人是靠什么驱动笨重的身躯吗？是靠它们身体内的心脏。"));
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "你能不能帮我取一些石巨人的心脏来？我希望通过研究它们得到一些参数。哦，对了，那些心脏必须是石巨人中堪称具有最精密构造的青铜石巨人的心脏才行啊！"));
		} else if (state == 3) {
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "咦？这就是青铜石巨人的心脏啊！果然长得很奇怪啊！"));
		}
	}

}
