/*
 * Barrier task 79 extends Task_Barrier rather than Task_KillMonsters. It names one barrier and one
 * monster class but sets no kill counts, and it supplies dialogue for the offer and hand-in
 * states.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_2;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_79 extends Task_Barrier {
    public Task_79(GameLayer layer){
        this.layer = layer;
        id = 79;
        needBarrier = Barrier4_2.class;
        // Here monsterClass takes a single Class, not a list as in the kill-monsters tasks.
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        // State 0 yields two lines, state 3 yields one.
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，我们终于可以向罗特斯盘踞的天帷巨兽脊椎进军了！");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "呵呵，我离开那里很久了，那里••••••原本是GBL教大神殿的所在地，我们的很多信徒都生活在那里••••••现在不知道变成什么样子了••••••冒险家，你还是先去调查下那里的情况吧！");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "那里也••••••变成了受罗特斯支配的信徒••••••和章鱼怪的栖息地？！");
            dialogues.add(dialogue);
        }
    }
}
