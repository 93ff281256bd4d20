/*
 * Talk-only quest tied to Npc_Ailisi: state 0 gives three task_head_gsd lines and state 1 gives
 * four task_head_ailisi lines, chosen when setTaskDialogues runs.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Ailisi;

import java.util.ArrayList;

public class Task_49 extends Task_Dialogue{
    public Task_49(GameLayer layer){
        this.layer = layer;
        id = 49;
        // Unlike Task_45, which names Npc_GSD, this task's npcClass points at Npc_Ailisi, matching
        // the portrait used in state 1.
        npcClass = Npc_Ailisi.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Rebuilding the list with currentIndex at 0 keeps playback from resuming partway through
        // lines left over from an earlier state; state 3 adds nothing here.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
                dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                        "果然，那个叫光之城主的家伙和我的鬼手产生了强烈的共鸣。巴卡尔和他制造的生命体以及鬼手之间会有什么联系呢？"));
                dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                        "看来得借助占卜师的力量，才能找到答案了。"));
                dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                        "年轻人，辛苦了！如果你在冒险时发现我要找的线索，记得告诉我啊。"));
        }else if(state == 1){
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi,
                    "充满疑问的人啊••••••你的脚步声那么沉重••••••是什么让你的心如此混乱？ "));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi,
                    "啊••••••鬼手与巴卡尔？那分明是和“使徒”有关。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi,
                    "巴卡尔曾经被列为魔界的使徒，后来因为对权利的贪欲被魔界的其他使徒驱逐了••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_ailisi,
                    "如果你能找到使徒，一切真相就会大白于天下••••••"));
        }
    }

    /**
     * Delegates to Task_Dialogue's complete() and does no extra work.
     */
    @Override
    public void complete() {
        super.complete();
    }
}
