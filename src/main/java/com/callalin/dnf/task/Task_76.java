/*
 * Sets up a kill-monsters task that needs one defeat of a single monster class inside one barrier,
 * and supplies the dialogue shown before and after it; the constructor fills the fields the parent
 * class reads, and setTaskDialogues rebuilds the dialogue list from the current state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_6;
import com.callalin.dnf.monster.Monster_Jinjiao_boss;

import java.util.ArrayList;

public class Task_76 extends Task_KillMonsters {
    public Task_76(GameLayer layer){
        this.layer = layer;
        id = 76;
        needBarrier = Barrier4_6.class;
        needNum = new int[]{1};
        // Java zero-fills the new array, so the kill count for the one required monster starts at
        // 0.
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_Jinjiao_boss.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "这就是黎明之预言书？怎么只写了一句话：如果黎明和黄昏、光和暗不能共存，那么真理就不会显示••••••");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "看来只有收集全所有的预言书才能解读这句话了，冒险家，请你帮我找到剩下的预言书吧，听说黄昏之预言书在树精丛林的黄昏之传道师身上。");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "为了我们GBL教的荣誉，黄昏之传道师••••••愿你安息！");
            dialogues.add(dialogue);
        }
    }
}
