/*
 * Barrier task 67 for Barrier4_6 with one monster class. setTaskDialogues gives two lines at state
 * 0 and one line at state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_6;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_67 extends Task_Barrier{
	//对象初始化
	public Task_67(GameLayer layer){
		this.layer=layer;
		id=67;
		needBarrier=Barrier4_6.class;
		monsterClass=Monster_gelinbustrang.class;
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// The index is rewound on each rebuild. Any other state yields an empty list.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"冒险家，据我说知，通往罗特斯所在的天帷巨兽的脊椎有两条捷径。其中一条被坍塌的神殿堵住了，另外一条需要穿过树精丛林和炼狱••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"树精丛林原来是个和平之地，但现在就很难说了。冒险家，你能亲自去确认下吗？"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"啊••••••这么说，那里的动植物也因罗特斯的精神攻击发生变异了••••••"));
		}
	}
}
