/*
 * Defines kill task id 22, which needs the Barrier2_5 class and one kill of Monster_jiangshi_boss.
 * Its dialogues cover states 0 and 3, and any other state yields an empty list.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_5;
import com.callalin.dnf.monster.Monster_jiangshi_boss;

import java.util.ArrayList;

public class Task_22 extends Task_KillMonsters {
    public Task_22(GameLayer layer) {
        this.layer = layer;
        this.id = 22;
        this.needBarrier = Barrier2_5.class;
        // needNum and monsterClass are filled in matching order, so needNum[0] = 1 pairs with the
        // class at index 0. hasKilled starts as {0} because Java zero-fills new int arrays.
        needNum = new int[]{1};
        hasKilled = new int[needNum.length];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_jiangshi_boss.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "我以为诺顿会••••••咳，不说了，真没想到他会愿意帮我，我得好好谢谢他！锤子的事就拜托你了，请你一定要找到它，他关系到我的生命••••••"));
        }
        else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "天感谢了！••••••师父，锤子找回来了，您老人家会原谅我把？"));
        }
    }
}
