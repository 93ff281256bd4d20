/*
 * Defines task 51 as a dialogue task aimed at Npc_Sailiya, whose lines depend on the inherited
 * state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Sailiya;

import java.util.ArrayList;

/**
 * 任务51：和赛丽亚讨论光之城主的事。
 */
public class Task_51 extends Task_Dialogue {

    public Task_51(GameLayer layer) {
        this.layer = layer;
        id = 51;
        npcClass = Npc_Sailiya.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        // State 0 speaks with the task_head_kaili portrait and state 1 with task_head_sailiya, so
        // the state 0 speaker differs from the target NPC. Other states get no lines.
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "光之城主不停的复活？原来他不灭的原因是因为他可以不停地复活？！这事情还真神奇••••••怎么办呢？"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "啊！或许赛丽亚知道点什么！那孩子有精灵时代的记忆，她知道不少神奇的事呢。"));
        } else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "您好！需要我帮忙吗？ "));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }

}
