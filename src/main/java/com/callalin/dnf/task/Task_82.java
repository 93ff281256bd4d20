/*
 * Barrier task 82 extends Task_Barrier with one barrier, one monster class and no kill counts,
 * plus one dialogue line each for state 0 (offer) and state 3 (hand-in).
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_1;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_82 extends Task_Barrier {
    public Task_82(GameLayer layer){
        this.layer = layer;
        id = 82;
        needBarrier = Barrier4_1.class;
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            // This opening line repeats the closing line of Task_81's hand-in dialogue.
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "终于••••••终于要和罗特斯对决了！冒险家，你准备好了吗？");
            dialogues.add(dialogue);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "罗特斯••••••你很快就会遭到报应了！");
            dialogues.add(dialogue);
        }
    }
}
