/*
 * Defines task 53 as a kill task with the same target class, count and barrier as task 50. It
 * differs only in its id and its lines. The constructor fills the target tables, and
 * setTaskDialogues chooses lines by the inherited state.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_1;
import com.callalin.dnf.monster.Monster_guangzhichengzhu_saigehate;

import java.util.ArrayList;

/**
 * 任务53：击败光之城主赛格哈特。
 */
public class Task_53 extends Task_KillMonsters {

    public Task_53(GameLayer layer) {
        this.layer = layer;
        id = 53;
        needBarrier = Barrier3_1.class;

        // These three collections stay parallel by index. One entry asks for one kill of the
        // single class, and the counter begins at 0.
        needNum = new int[]{1};
        hasKilled = new int[1];
        monsterClass = new ArrayList<>();
        monsterClass.add(Monster_guangzhichengzhu_saigehate.class);
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<Dialogue>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "为什么突然问我父亲的事？你从哪知道巴卡尔的？赛丽亚说的？既然如此，我就告诉你吧！"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "在我的记忆里，我父亲对暗精灵世代相传的飞行器摩伽陀有很深的兴趣。他喜欢坐摩伽陀往高处飞，曾经到过天界，和天界的巴卡尔有过交往。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "在我出生后，父亲更频繁的和天界的巴卡尔见面。后来天界发生战争，我父亲被连累了，幸好他及时离开天界才保全了性命。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "我父亲去世前留有遗言，说如果以后无法通过天空之城，就把巴卡尔的遗言交给城主宫殿的赛格哈特。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "我也不知道为什么，但按我父亲的说法，应该是有了它就可以让赛格哈特脱离魔法束缚了，要不你拿去试试？"));
        } else if (state == 3) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_kakun, "光之城主消失了？那你手上那个发光的物体是什么？"));
        }
    }
}
