/*
 * Follows the same Task_Barrier pattern as id 43 but points at Barrier3_4, giving two lines in
 * state 0 and one in state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_4;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_44 extends Task_Barrier{
    public Task_44(GameLayer layer){
        this.layer = layer;
        id = 44;
        needBarrier = Barrier3_4.class;
        // This monster class is the same one used by ids 43, 46, 47 and 48; only the barrier
        // differs between them.
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Rebuilding here resets currentIndex, so a reopened dialogue starts at its first line.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "我天空之城时发现，那些强烈的气息好像是从天空之城上方传来的。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "呵呵，不好意思啊，我要再去一趟天空之城，你能带我去吗？这次要到更高一层才行。"));
        }  else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "辛苦了，还是没有找到线索，有点可惜了。"));
        }
    }
}
