/*
 * Defines task 54 as a dialogue task aimed at Npc_Kakun, with one line per branch chosen by the
 * inherited state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Kakun;

import java.util.ArrayList;

/**
 * 任务54：来到卡坤，查看光之城主掉落的水晶球。
 */
public class Task_54 extends Task_Dialogue {

    public Task_54(GameLayer layer) {
        this.layer = layer;
        id = 54;
        npcClass = Npc_Kakun.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        // Both branches use the task_head_kakun portrait. A state other than 0 or 1 yields no
        // lines.
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "光之城主消失时留下了这个水晶球？难道他的存在另有隐情？嗯，看来这水晶球里的文字藏有秘密啊，你把它拿给魔法公会会长莎兰看看吧。"));
        } else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "你打败赛格哈特了？噢，你做了件了不起的事！冒险家们都会感激你的。"));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }

}
