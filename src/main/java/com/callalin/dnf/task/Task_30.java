/*
 * Sets up quest 30 as a kill quest on stage Barrier3_4 that needs one kill of a single monster
 * type. It rebuilds its speech list from state: three opening lines at 0, one closing line at 3,
 * and none otherwise.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_4;
import com.callalin.dnf.monster.Monster_zhengfuzhe_daoge;

import java.util.ArrayList;

public class Task_30 extends Task_KillMonsters{


    public Task_30(GameLayer gameLayer){
        this.layer=gameLayer;
        id=30;

        needBarrier= Barrier3_4.class; //要完成的关卡

        needNum=new int[]{1}; //每个怪物类型任务要求击杀数量
        // Java zeroes new int arrays, so the one counter starts at 0; index 0 here, in needNum and
        // in monsterClass all refer to the same monster type.
        hasKilled=new int[1]; //初始化
        monsterClass=new ArrayList<>();
        monsterClass.add(Monster_zhengfuzhe_daoge.class); //可以击杀的怪物（每个类型对应的怪物）
    }

    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        currentIndex=0;
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"原来如此啊••••••人偶师••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"嗯，‘人偶师’是魔法师仆人的意思，它们擅长创造石巨人那样的魔法生命体。我想它们原来的职责应该是帮助天空之城的那些建设者吧，它们为什么要对魔法阵下手呢？"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"不管怎样，如果真是它们破坏魔法阵，在它们引发大灾难前，我们必须派人去阻止它们••••••"));
        }else if(state==3){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"怎么样？成功除掉它们了吗？"));

        }
    }
}
