/*
 * Quest bound to Barrier3_3 through the Task_Barrier base, with speech lines that depend on the
 * current state and are built in setTaskDialogues.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_3;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_43 extends Task_Barrier{
    public Task_43(GameLayer layer){
        this.layer = layer;
        id = 43;
        needBarrier = Barrier3_3.class;
        // The barrier and the monster are both stored as Class objects, not as instances.
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Each call discards the old list and resets currentIndex to 0; only states 0 and 3 add
        // lines, and any other state leaves the list empty.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "我的感觉果然没错，虽然还不清楚详细的内容，但这些生命体在某些方面与鬼手是有关联的。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "嗯，看来我得亲自去天空之城看看，也许我能把众多鬼剑士追查了一辈子的秘密解开。年轻人，我老头子的眼睛看不见，麻烦你把我带到天空之城吧。"));
        }  else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "年轻人，辛苦你了。"));
        }
    }
}
