/*
 * Kill-monsters task 8 needs ten kills of one monster class inside one barrier. It uses a
 * different character portrait from the neighbouring tasks, with one dialogue line at the offer
 * (state 0) and one at hand-in (state 3).
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier2_4;
import com.callalin.dnf.monster.Monster_cat_1;

import java.util.ArrayList;

public class Task_8 extends Task_KillMonsters {
    public Task_8(GameLayer layer){
        this.layer = layer;
        id = 8;
        needBarrier = Barrier2_4.class;
        // needNum asks for 10 kills of the single listed class, while hasKilled's one slot starts
        // at 0.
        needNum = new int[]{10};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_cat_1.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_fengzhen, "你除掉牛头巨兽了？身手不错啊！正好我需要人帮忙。呵呵，我听说幽暗密林深处出现了一群猫妖，他们经常偷袭赫顿玛尔居民，你去给它们点教训吧！");
            dialogues.add(dialogue);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_fengzhen, "这么快就回来了？没有受伤吧？");
            dialogues.add(dialogue);
        }
    }
}
