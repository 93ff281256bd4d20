/*
 * Defines task 5 as a dialogue task aimed at Npc_Sailiya. The constructor fixes the id and the
 * target NPC, and setTaskDialogues rebuilds the line list from the inherited state each time it
 * runs.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Sailiya;

import java.util.ArrayList;

/**
 * 任务5：对话赛丽亚。
 */
public class Task_5 extends Task_Dialogue {

    public Task_5(GameLayer layer) {
        this.layer = layer;
        id = 5;
        npcClass = Npc_Sailiya.class;
    }

    @Override
    protected void setTaskDialogues() {
        // A new list and index zero mean lines from an earlier state never carry over. Any state
        // other than 0 or 1 leaves the list empty.
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        if (state == 0)
            dialogues.add(new Task.Dialogue(R.drawable.task_head_lingnashi, "看来你打算去冒险了，先去找赛丽亚告别吧，一会我会告诉你这次要去的地方。"));
        else if (state == 1)
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "看来你真的要去冒险了，不用跟我道别，我会一直陪在你身边的••••••"));
    }

    @Override
    public void complete() {
        super.complete();
    }

}
