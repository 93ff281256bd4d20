/*
 * Kill-monsters task 83 requires twenty kills of one monster class in one barrier. The constructor
 * fills the parent's fields, and setTaskDialogues picks two lines for state 0 or one for state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier4_1;
import com.callalin.dnf.monster.Monster_zhangyu_zhong;

import java.util.ArrayList;

public class Task_83 extends Task_KillMonsters {
    public Task_83(GameLayer layer){
        this.layer = layer;
        id = 83;
        needBarrier = Barrier4_1.class;
        // Slot 0 of needNum holds 20, and slot 0 of hasKilled starts at 0; both line up with the
        // one class added below.
        needNum = new int[]{20};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_zhangyu_zhong.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，我接到消息说随着去第二脊椎的冒险家越来越多，罗特斯也集合了众多信徒试图做最后的抵抗。");
            dialogues.add(dialogue);
            Dialogue dialogue1 = new Dialogue(R.drawable.task_head_aofeiliya, "呵呵，罗特斯抵抗得越激烈就越证明我们已经把它逼到绝境上了，冒险家，我能感觉到报仇雪恨的日子已经不远了。");
            dialogues.add(dialogue1);
        } else if (state == 3) {
            Dialogue dialogue = new Dialogue(R.drawable.task_head_aofeiliya, "冒险家，谢谢你，你没伤着吧？");
            dialogues.add(dialogue);
        }
    }
}
