/*
 * Sets up the barrier task with id 3, naming one barrier class and one monster class for the
 * parent. setTaskDialogues rebuilds the speech by state: three introductory lines at state 0, one
 * line of praise at state 3, and nothing for other states.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier1_1;
import com.callalin.dnf.monster.Monster_gelinbustrang_toushi;

import java.util.ArrayList;

public class Task_3 extends Task_Barrier{
	
	public Task_3(GameLayer layer){
		this.layer = layer;
		id = 3;
		needBarrier = Barrier1_1.class;
		
		monsterClass = Monster_gelinbustrang_toushi.class;
	}
	
	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		// Starting from zero makes every rebuilt list play from its first line.
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "你还不熟悉艾尔文防线吧？"+
					"这里是通往精灵圣地洛兰之森的唯一入口，不过现在是那些低等生物哥布林的地盘了。"));
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "唉，这事说来话长，"+
					"自从洛兰之森发生大火灾后，居住在哪里的精灵就突然消失了，这一带一直怪事不断呢。"));
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "冒险家，既然你选择来阿拉德大陆冒险，"+
					"那就先从这里开始吧！"));
		}else if (state == 3){
			dialogues.add(new Dialogue(R.drawable.task_head_lingnashi, "嗯，不错不错，"+
					"不愧是赛丽亚的救命恩人呐！有点武术基础！呵呵，我有点期待你日后的表现了，"+
					"好好努力吧！"));
		}
	}
}
