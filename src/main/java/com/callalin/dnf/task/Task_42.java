/*
 * Sets up a kill-count quest on Barrier3_3 by filling fields inherited from Task_KillMonsters, and
 * setTaskDialogues rebuilds its speech lines for the current state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_3;
import com.callalin.dnf.monster.Monster_longren;

import java.util.ArrayList;

public class Task_42 extends Task_KillMonsters {
    public Task_42(GameLayer layer){
        this.layer = layer;
        id = 42;
        needBarrier = Barrier3_3.class;
        // needNum, hasKilled and monsterClass match by index: slot 0 pairs Monster_longren with a
        // target of 25 and a counter that Java zero-fills.
        needNum = new int[]{25};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_longren.class);
    }

    @Override
    protected void setTaskDialogues() {
        // The list is rebuilt on each call with currentIndex reset, so playback restarts from the
        // first line; states other than 0 and 3 get an empty list.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            //获取任务时的对话
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "天空之城的生命体与一般的生命体不同，但那些生命体身上散发的气息却和鬼手的气息有几分相似。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "年轻人，你能给我找来蕴含着天空之城生命体气息的东西吗？"));
        }  else if (state == 3) {
            //交付任务时的对话
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "冒险家，你去过天空之城了吗？"));
        }
    }

}
