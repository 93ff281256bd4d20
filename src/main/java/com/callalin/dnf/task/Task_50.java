/*
 * Defines task 50 as a kill task needing one Monster_guangzhichengzhu_saigehate inside Barrier3_1.
 * The constructor fills the target tables once, and setTaskDialogues picks lines by the inherited
 * state, with lines written only for states 0 and 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_1;
import com.callalin.dnf.monster.Monster_guangzhichengzhu_saigehate;

import java.util.ArrayList;

/**
 * 任务50：击败光之城主赛格哈特
 */
public class Task_50 extends Task_KillMonsters {

    public Task_50(GameLayer layer) {
        this.layer = layer;
        id = 50;
        needBarrier = Barrier3_1.class;

        // needNum, hasKilled and monsterClass line up by index. Slot 0 holds the single class, its
        // required count of 1 and a kill counter that starts at 0.
        needNum = new int[]{1};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_guangzhichengzhu_saigehate.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        // Resetting the index means a rebuilt list is always read from its first line.
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "接下来是光之城主赛格哈特••••••这家伙最令人头疼了。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "呵呵，你还不大了解他吧？他是爆龙王巴克尔的忠仆，也是巴卡尔用来阻断天界和阿拉德大陆交流的重要棋子。虽然巴卡尔已经死了，但是他依然留守在天空之城并忠实地执行着昔日的任务••••••"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "据我说知，天界和阿拉德大陆的交流中断后，天族多次尝试开启天界通向阿拉德大陆的大门，但都失败了，最后不得不放弃。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "但！是！身为冒险家，你肯定无法抑制内心的好奇吧？呵呵，我知道赛格哈特在哪，他就在天空之城的城主宫殿里！你想去找他就要小心点，祝你成功啊。"));
        } else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kaili, "哦？你打败强大的光之城主了？但你的表情为什么这么奇怪啊？"));
        }
    }
}
