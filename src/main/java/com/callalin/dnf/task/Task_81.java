/*
 * Kill-monsters task 81 needs one defeat of a single monster class in one barrier, and rebuilds
 * its dialogue list from the current state each time setTaskDialogues runs.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_2;
import com.callalin.dnf.monster.Monster_zhangyu_boss;

import java.util.ArrayList;

public class Task_81 extends Task_KillMonsters {
    public Task_81(GameLayer layer){
        this.layer = layer;
        id = 81;
        needBarrier = Barrier4_2.class;
        // One kill is enough; hasKilled is zero-filled with one slot to count it.
        needNum = new int[]{1};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_zhangyu_boss.class);
    }

    @Override
    protected void setTaskDialogues() {
        // The old list is replaced, not appended to, so lines never pile up across calls.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "这••••••这分明是大神官诺特鲁大人的印记！我清楚的记得，那时我们刚接到罗特斯出现的消息，整个教坛一下子像炸开的马蜂窝，当时诺特鲁大人竭力安抚教徒，说要带信徒们去安全的地方避难。");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "没想到••••••他也没有逃脱罗特斯的魔爪，也变成了怪物••••••既然事情到了这步••••••也请你把他••••••把他从悲惨的命运中解救出来吧••••••");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "但愿不要在发生这种悲惨的事••••••啊••••••莱斯利大人啊••••••请您保佑我们GBL教吧！");
            dialogues.add(dialogue);
            // The hand-in dialogue ends with the same line that Task_82 shows when it is offered.
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "终于••••••终于要和罗特斯对决了！冒险家，你准备好了吗？");
            dialogues.add(dialogue1);
        }
    }
}
