/*
 * Kill-monster task 65 in Barrier4_5, needing 35 kills of each of two monster classes.
 * setTaskDialogues chooses the lines from the current state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_5;
import com.callalin.dnf.monster.Monster_GBLxintu_feidao;
import com.callalin.dnf.monster.Monster_zhangyu_zhong;

import java.util.ArrayList;

public class Task_65 extends Task_KillMonsters{
	//对象初始化
	public Task_65(GameLayer layer){
		this.layer=layer;
		id=65;
		needBarrier=Barrier4_5.class;
		// Targets follow the order of monsterClass below, so there are 35 for the first class and
		// 35 for the second. hasKilled holds two counters, both starting at zero.
		needNum=new int[]{35,35};
		hasKilled=new int[2];
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_GBLxintu_feidao.class);
		monsterClass.add(Monster_zhangyu_zhong.class);
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// The index is rewound so a rebuilt list plays from its start. States other than 0 and 3
		// leave the list empty.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"果然是最悲惨的消息••••••我们那些可怜的信徒都没有逃脱罗特斯的精神攻击••••••为什么？为什么这么残酷的命运会降临到我们GBL教的头上••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"冒险家，拜托你了！与其让我眼睁睁地看着我们的信徒在罗特斯的奴役中结束悲惨的人生，还不如••••••还不如请你去结束他们的痛苦呢••••••"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_aofeiliya,"啊啊••••••古代文明之神啊••••••请您救救我们吧••••••"));
		}
	}
}
