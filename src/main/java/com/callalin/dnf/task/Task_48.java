/*
 * Barrier quest on Barrier3_1 whose state 0 and state 3 lines use different portraits,
 * task_head_kaili at the offer and task_head_gsd in state 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_1;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_48 extends Task_Barrier{
    public Task_48(GameLayer layer){
        this.layer = layer;
        id = 48;
        needBarrier = Barrier3_1.class;
        monsterClass = Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Each call builds a new list with the index at 0; each handled state has only one line,
        // so index 0 is also the last line.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili,
                    "好，你说的那个地方肯定就是赛格哈特居住的城主宫殿了！你带上G.S.D一起去吧，你先走，我马上告诉G.S.D。"));
        }  else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_gsd,
                    "谢谢，虽然没有找到全部答案。不过多亏你的帮忙，我已经了解大概内容了。"));
        }
    }
}
