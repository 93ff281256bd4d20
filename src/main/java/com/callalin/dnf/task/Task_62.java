/*
 * Kill-monster task 62 tied to Barrier3_6. The constructor fills the inherited task fields with a
 * target of one kill for each of two monster classes. setTaskDialogues then picks the dialogue
 * lines for the current state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_6;
import com.callalin.dnf.monster.Monster_zuiezhiyanleft;
import com.callalin.dnf.monster.Monster_zuiezhiyanright;

import java.util.ArrayList;

public class Task_62 extends Task_KillMonsters{
	//对象初始化
	public Task_62(GameLayer layer){
		this.layer=layer;
		id=62;
		needBarrier=Barrier3_6.class;
		// There is one required kill per monsterClass entry, in the order the classes are added
		// below. The new hasKilled array starts as two zeros.
		needNum=new int[]{1,1};
		hasKilled=new int[2];
		monsterClass=new ArrayList<>();
		monsterClass.add(Monster_zuiezhiyanleft.class);
		monsterClass.add(Monster_zuiezhiyanright.class);
	}
	
	//设置任务对话
	@Override
	protected void setTaskDialogues() {
		dialogues=new ArrayList<Task.Dialogue>();
		// Every call replaces the list and rewinds currentIndex to 0. States other than 0 and 3
		// leave the list empty.
		currentIndex=0;
		if(state==0){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"这是悬空城的最后一道关口，也是最危险的一关。因为把守这里的是巴卡尔创造的最强魔法生命——罪恶之眼。"));
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"据我所知，只有除掉那两只罪恶之眼，悬空城上残存的巴卡尔魔力才会消失，天空之城的危机才会解除！"));
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"冒险家，请你前往悬空城的最顶层，除掉在那里看守悬空城魔力的两只罪恶之眼吧。这次的敌人很强大，你要多加小心啊。"));
		}else if(state==3){
			dialogues.add(new Dialogue(R.drawable.task_head_kaili,"总算放心了，不过应该还有其它悬空城存在。如果再出现其他的悬空城，你一定还会帮忙吧？"));
		}
	}
}
