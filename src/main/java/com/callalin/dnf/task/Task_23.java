/*
 * Defines kill task id 23 in Barrier2_5 with two target classes that each need 25 kills. Dialogue
 * is given for states 0 and 3, and other states leave the list empty.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_5;
import com.callalin.dnf.monster.Monster_jiangshi;
import com.callalin.dnf.monster.Monster_jiangshi_jie;

import java.util.ArrayList;

public class Task_23 extends Task_KillMonsters {
    public Task_23(GameLayer layer) {
        this.layer = layer;
        this.id = 23;
        this.needBarrier = Barrier2_5.class;
        // Index i of needNum pairs with index i of monsterClass by insertion order: 25 for
        // Monster_jiangshi at 0 and 25 for Monster_jiangshi_jie at 1. hasKilled is sized from
        // needNum, giving {0, 0}, so any new target must be added to needNum and monsterClass
        // together to keep all three aligned.
        needNum = new int[]{25, 25};
        hasKilled = new int[needNum.length];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_jiangshi.class);
        monsterClass.add(Monster_jiangshi_jie.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "冒险家，你等下，我有事和你商量！你提过的那个辛达发现的奇怪空间，我们炼金术师决定把它名为‘黑暗雷鸣废墟’。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "不过那个神秘的空间很可能是和现实空间完全不同的另一种‘死后空间’，当然投身科学事业的我们不会轻易去相信一些神神叨叨的东西••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "所以我希望你前往那个空间仔细观察一下，然后向我详细描述那里的情况，怎么样？愿意帮忙吗？"));
        }
        else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "哦••••••竟然全是僵尸群？那简直是地狱嘛。好了，我知道了，我再研究研究••••••"));
        }
    }
}
