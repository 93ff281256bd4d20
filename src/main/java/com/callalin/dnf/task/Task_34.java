/*
 * Sets up quest 34 as a stage quest. It names Barrier3_5 and a single monster class,
 * Monster_gelinbustrang, instead of the kill-count arrays that the kill quests use. Its dialogue
 * list is rebuilt per state: four opening lines at 0 and one closing line at 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_5;
import com.callalin.dnf.monster.Monster_gelinbustrang;

import java.util.ArrayList;

public class Task_34 extends Task_Barrier{

    public Task_34(GameLayer gameLayer){
        this.layer=gameLayer;
        id=34;

        needBarrier= Barrier3_5.class; //要完成的关卡

        // Here monsterClass holds one class directly, not a list, so no per-type counts are set.
        monsterClass= Monster_gelinbustrang.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        currentIndex=0;
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"辛苦了，天空之城崩塌的危机总算解除了，不过人偶师的行为有很多疑点，难道它们是因为在漫长的岁月里没有主人才发疯的？真是奇怪！"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"你还想去更高的地方冒险吧？据我说知，人偶师的上层就是魔法生命体‘石巨人’的领地。"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"在巴卡尔统治时，石巨人主要负责搬运和警备，人偶师主要负责制造石巨人，他们是孟不离焦的关系。"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"那些石巨人的智力可以忽略不计，因为不管是一百年还是一千年，他们只会服从于主人下达的命令。你觉得它们接受的最后任务是什么呢？我想一定是‘消灭所有入侵者’吧••••••所以你一定要多加小心啊！"));
        }else if(state==3){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"呃？那些石巨人没有为难你吗？你看起来安然无恙啊？"));

        }
    }

}
