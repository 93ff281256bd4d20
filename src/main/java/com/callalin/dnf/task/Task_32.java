/*
 * Sets up quest 32 as a kill quest on stage Barrier3_3 that asks for one kill of Monster_miniwusi.
 * Its dialogue is chosen by state: five opening lines at 0 and a single closing line at 3.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_3;
import com.callalin.dnf.monster.Monster_miniwusi;

import java.util.ArrayList;

public class Task_32 extends Task_KillMonsters{

    public Task_32(GameLayer gameLayer){
        this.layer=gameLayer;
        id=32;

        needBarrier= Barrier3_3.class; //要完成的关卡

        // needNum[0]=1 is the count asked for the only listed monster type; needNum, hasKilled and
        // monsterClass all have one entry, so their positions line up.
        needNum=new int[]{1}; //每个怪物类型任务要求击杀数量
        hasKilled=new int[1]; //初始化
        monsterClass=new ArrayList<>();
        monsterClass.add(Monster_miniwusi.class); //可以击杀的怪物（每个类型对应的怪物）
    }

    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        currentIndex=0;
        // Only states 0 and 3 add lines; for any other state, such as 1 or 2, the list stays
        // empty.
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"赛丽亚••••••那孩子对灰色结晶和天空之城散发的气息都很熟悉••••••看来这其中一定隐藏着什么秘密，可惜我也不知道这秘密是什么。"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"不过有一种方法或许可以找到答案，那就是靠那孩子的远古记忆来寻找答案••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"还有，你上次收集的结晶因为那些邪恶的气息破裂了，你能再帮我收集一些吗？"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"呃，以你现在的力量，估计还不能随意引出怪物隐藏的力量，我用魔法来帮你吧。"));
            dialogues.add(new Dialogue( R.drawable.task_head_shalan,"不过我的魔法还没达到极限，你只能从那些强大的怪物身上获得结晶。"));
        }else if(state==3){
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"原来是这••••••这个啊••••••！"));
        }
    }

}
