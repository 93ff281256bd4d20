/*
 * Kill-monsters task 77 needs one defeat of a single monster class in one barrier, and builds its
 * dialogue on demand from the task state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_4;
import com.callalin.dnf.monster.Monster_anzhichuandaoshi;

import java.util.ArrayList;

public class Task_77 extends Task_KillMonsters {
    public Task_77(GameLayer layer){
        this.layer = layer;
        id = 77;
        needBarrier = Barrier4_4.class;
        // One target count, here 1, paired with the single class added to monsterClass below.
        needNum = new int[]{1};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_anzhichuandaoshi.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        // Resetting the index restarts playback from the first line each time the list is rebuilt.
        currentIndex = 0;
        // Any state other than 0 or 3 leaves the freshly created list empty.
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "谢谢你帮我找到黄昏之预言书！那本能解读赫亚西斯预言的预言书我也快完成了，我们离解读赫亚西斯的预言又近了一步！");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，为了确保顺利解读预言，请你帮我找到暗之预言书吧，听说它在炼狱的暗之传道师身上。");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "很快就可以解读赫亚西斯的预言了，我••••••我不知道该怎样形容我的心情，激动中又隐隐藏着不安••••••");
            dialogues.add(dialogue);
        }
    }
}
