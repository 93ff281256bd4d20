/*
 * Sets up quest 35 as a dialogue quest with Npc_Nuodun. At state 0 it queues three lines with the
 * shalan portrait, at state 1 one greeting with the nuodun portrait, and for any other state the
 * list is left empty.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Nuodun;

import java.util.ArrayList;

/**
 * 任务35：拜访诺顿
 */
public class Task_35 extends Task_Dialogue{

    public Task_35(GameLayer gameLayer){
        this.layer=gameLayer;
        id=35;
        npcClass= Npc_Nuodun.class;
    }


    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        currentIndex=0;
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"你说通往上层的入口被封死了，那里还有一个巨大的黄金石巨人？"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"嗯••••••看来那黄金石巨人就是所有石巨人的头领，因为黄金可是非常珍贵的魔法材料呢。呵呵，也许通往上层的关键就是那个黄金石巨人身上！"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"冒险家，如果你想对付它，最好先了解它的构造。你可以去找诺顿帮忙，我会提前告诉他，他一定会帮你的。"));

        }else if(state==1){
            dialogues.add(new Dialogue( R.drawable.task_head_nuodun,"欢迎！听莎兰说你有事找我？"));

        }
    }

    @Override
    public void complete() {
        // Passes straight through to the inherited completion and adds no quest-specific step.
        super.complete();
    }
}
