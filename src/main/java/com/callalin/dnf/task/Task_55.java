/*
 * Defines task 55 as a dialogue task aimed at Npc_Ailisi. setTaskDialogues clears the list and
 * index, then fills them from the inherited state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Ailisi;

import java.util.ArrayList;

/**
 * 任务55：把赛格哈特的水晶球交给爱丽丝。
 */
public class Task_55 extends Task_Dialogue {

    public Task_55(GameLayer layer) {
        this.layer = layer;
        id = 55;
        npcClass = Npc_Ailisi.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        // State 0 gives four lines with the task_head_shalan portrait, so the speaker here is not
        // the target NPC.
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "这是装有赛格哈特记忆的水晶球，让我看看。嗯嗯••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "啊！！某种东西在阻止施放魔法••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "它是什么呢，我觉得你最好还是找那边的爱丽丝看看吧。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_shalan, "你放心，她给我们暗精灵提供了很多帮助，而且是位德高望重的占卜师，她一定会帮助你的。"));
        } else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi, "你带来了邪恶的魔法气息。嗯，这是••••••某个被创造的生命体••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi, "你想知道什么呢？啊••••••对了，你是为了去天界才去天空之城的吧。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi, "••••••从赛格哈特的记忆中，我们了解到，巴卡尔用自身特有的魔法阵困住了天界。人们可以从天界去外面的世界，但没有巴卡尔的允许无法回来。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi, "好可惜呀，冒险家。"));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }

}
