/*
 * Barrier quest on Barrier3_2 with id 47, giving two offer lines in state 0 and one line in state
 * 3, all using the task_head_kaili portrait.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_2;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_47 extends Task_Barrier{
    public Task_47(GameLayer layer){
        this.layer = layer;
        id = 47;
        needBarrier = Barrier3_2.class;
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        // The list is recreated on each call with the index at 0; states 1 and 2 yield an empty
        // list.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili,
                    "呵呵，我从天界掉下来时，途中经过了一个海洋，所以我从那么高的地方掉落下来也没有摔坏。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili,
                    "我听说，被称为光之城主的赛格哈特的城主宫殿就在天空之海的某处，这可能不大好找。看来，我们只好把它可能在的地方都找一遍了。"));
        }  else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili,
                    "你平安回来了？你找到城主宫殿了吧？"));
        }
    }
}
