/*
 * Sets up quest 31 as a dialogue quest tied to Npc_Shalan. Each call to setTaskDialogues rebuilds
 * the speech list from state: four lines with the sailiya portrait at 0, one greeting with the
 * shalan portrait at 1, and an empty list for any other state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Shalan;

import java.util.ArrayList;

/**
 * 任务31：拜访莎兰
 */
public class Task_31 extends Task_Dialogue{

    public Task_31(GameLayer gameLayer){
        this.layer=gameLayer;
        id=31;
        npcClass= Npc_Shalan.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        // A fresh list with the index at zero means each call restarts from the first line instead
        // of adding to an earlier list.
        currentIndex=0;
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"冒险家，还记得上次你拿给莎兰看的灰色结晶吗？"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"天空之城里也出现了和灰色结晶相似的气息，我不知道••••••我怎么了，我觉得那种气息很熟悉，而且对我来说那气息让我心情感觉很轻松••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"怎么说呢，我觉得••••••那些灰色结晶••••••应该是因为格兰之森的动植物异变才出现的••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"嗯，而且我••••••好像知道这种气息是从哪来的••••••"));
        }else if(state==1){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"原来是您啊，这次••••••是因为什么事情呢？"));

        }
    }

    @Override
    public void complete() {
        super.complete();
    }
}
