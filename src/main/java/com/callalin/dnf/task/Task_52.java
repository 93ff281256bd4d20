/*
 * Defines task 52 as a dialogue task aimed at Npc_Kakun. setTaskDialogues clears the list and
 * index, then fills it by the inherited state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Kakun;

import java.util.ArrayList;

/**
 * 任务52：去卡坤那里寻找线索。
 */
public class Task_52 extends Task_Dialogue {

    public Task_52(GameLayer layer) {
        this.layer = layer;
        id = 52;
        npcClass = Npc_Kakun.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        // State 0 gives four lines with the task_head_sailiya portrait, and state 1 gives one line
        // with task_head_kakun. Any other state leaves the list empty.
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "赛格哈特是巴卡尔创造的魔法生命体，巴卡尔为统治天界，用魔法制造了无比忠诚的赛格哈特并派他去守卫天空之城。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "赛格哈特把自己的存在和对巴卡尔的忠诚联系在一起，也就是说只要赛格哈特相信巴卡尔存在，就没人能够杀死赛格哈特。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "如果不让赛格哈特知道巴卡尔已经死亡的消息，赛格哈特的灵魂将永远被亡灵缠绕，成为杀不死的怪物。而魔法制造的生命体一旦把自己的存在忘记，就会变得更加狂暴。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "啊，精灵的记忆说巴卡尔和西海岸卡坤的爸爸卡拉斯有过密切来往。你去卡坤那看看，说不定能找到一些线索呢。"));
        } else if (state == 1)
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "找我干嘛？有话快说，我讨厌拖拖拉拉的人！"));
    }

    @Override
    public void complete() {
        super.complete();
    }

}
