/*
 * Defines a kill task tied to one barrier class that needs a single kill of one monster class. The
 * constructor fills the fields the parent task reads. setTaskDialogues rebuilds the speech list
 * from the current state: six lines when state is 0, four when it is 3, and an empty list for any
 * other state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_5;
import com.callalin.dnf.monster.Monster_jiangshi_boss;

import java.util.ArrayList;

public class Task_25 extends Task_KillMonsters{
	
	public Task_25(GameLayer layer){
		this.layer = layer;
		id = 25;
		needBarrier = Barrier2_5.class;
		// needNum and hasKilled each get one slot, lined up with the single entry added to
		// monsterClass below; a needed count of 1 means one kill finishes it.
		needNum = new int[]{1};
		hasKilled = new int[1];
		
		monsterClass = new ArrayList<>();
		monsterClass.add(Monster_jiangshi_boss.class);
	}

	@Override
	protected void setTaskDialogues() {
		dialogues = new ArrayList<Dialogue>(); 
		// Resetting to zero makes each rebuilt list play from its first line, not from wherever a
		// previous list stopped.
		currentIndex = 0;
		if (state == 0){
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "根据你收集的材料和我的研究结果，"+
					"我终于确立了一个结论。到现在为止，这个结论还没有第2个人知道，你一定要保守秘密••••••"));
			dialogues.add(new Dialogue(R.drawable.task_head_nuodun, "记得我之前跟你说过那些僵尸很可能是人类或者类似于人类的物种吧？"+
					"我现在可以肯定那个推测是正确的。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "因为根据我的研究，"+
					"黑暗雷鸣废墟的那些僵尸其实就是生活在格兰之森并在大火灾后莫名失踪的精灵！"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "更令人担忧的是，研究结果表明，"+
					"黑暗雷鸣废墟的范围正在逐日增加。照这样下去，整个格兰之森迟早会被它吞噬。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "虽然现在只是推测，但是我相信只有除掉那些僵尸的头领，"+
					"才能阻止黑暗雷鸣废墟扩张。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "冒险家，时间紧迫，"+
					"你快去黑暗雷鸣废墟除掉那群僵尸的头领吧，我要立刻把这些研究结果和推论向贝尔玛尔公国汇报！"));
		}else if (state == 3){
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "真不敢相信，"+
					"难道公国••••••不，帝国早就知道这事了吗？"+
					"我向公国汇报研究结果后，就有帝国的人突然闯进我的炼金术师协会，"+
					"他们拿走了所有的研究材料，他们真是一群混蛋。"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "虽然已经没有证据能证明我的推论是正确的，"+
					"但是我更能确定黑暗雷鸣废墟里徘徊的那些僵尸就是阿拉德大陆曾经最优秀的种族——"+
					"精灵，而帝国肯定和这些事有牵连！"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "呼••••••这事就作为我们两个人的秘密吧，"+
					"毕竟是无法证明的事，多说无益。而且帝国方面的强硬态度也很让人担心••••••"));
			dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "不过我还是很高兴，虽然真相无法公布于众，但是我曾站在离真相最近的地方••••••"));
		}
	}
}
