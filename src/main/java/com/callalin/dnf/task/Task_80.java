/*
 * Kill-monsters task 80 asks for forty kills of one monster class in one barrier and gives the
 * matching dialogue: two lines when the task is offered (state 0) and one when it is handed in
 * (state 3).
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_2;
import com.callalin.dnf.monster.Monster_GBLxintu_feidao;

import java.util.ArrayList;

public class Task_80 extends Task_KillMonsters {
    public Task_80(GameLayer layer){
        this.layer = layer;
        id = 80;
        needBarrier = Barrier4_2.class;
        // The target of 40 is the largest count among these tasks; it sits in slot 0, matching the
        // one class added to monsterClass.
        needNum = new int[]{40};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_GBLxintu_feidao.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "你说大家••••••都变成那种样子了？嗯，这么说，那些恐怖的章鱼怪很可能就是我们GBL的信徒了••••••");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，如果那些章鱼怪真的是GBL教的信徒，它们身上一定会带有GBL教的信物！你能帮我找找看吗？拜托了！");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "啊••••••这么多信徒都••••••啊••••••！！这个印记是••••••！！");
            dialogues.add(dialogue);
        }
    }
}
