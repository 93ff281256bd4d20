/*
 * Kill-monsters task 78 needs one defeat of a single monster class in one barrier; its dialogue
 * holds one line when the task is offered (state 0) and one when it is handed in (state 3).
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_3;
import com.callalin.dnf.monster.Monster_guangdaoshi;

import java.util.ArrayList;

public class Task_78 extends Task_KillMonsters {
    public Task_78(GameLayer layer){
        this.layer = layer;
        id = 78;
        needBarrier = Barrier4_3.class;
        needNum = new int[]{1};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_guangdaoshi.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        // Only states 0 and 3 add lines; for any other state the new list stays empty.
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "现在就差光之预言书了，如果我们能够找到它，就可以解读赫亚西斯的预言了。听说它在极昼的光之传道师身上，冒险家，拜托了！");
            dialogues.add(dialogue);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "总算可以解读赫亚西斯的预言了••••••谢谢你！我最尊敬的冒险家！");
            dialogues.add(dialogue);
        }
    }
}
