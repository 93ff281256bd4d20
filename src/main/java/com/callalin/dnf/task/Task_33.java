/*
 * Sets up quest 33 as a kill quest with the same stage, monster type and count of one as quest 30,
 * differing only in id and dialogue. setTaskDialogues picks two opening lines for state 0 and five
 * closing lines for state 3, and resets currentIndex to 0 each time.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier3_4;
import com.callalin.dnf.monster.Monster_zhengfuzhe_daoge;

import java.util.ArrayList;

public class Task_33 extends Task_KillMonsters{
    public Task_33(GameLayer gameLayer){
        this.layer=gameLayer;
        id=33;

        needBarrier= Barrier3_4.class; //要完成的关卡

        needNum=new int[]{1}; //每个怪物类型任务要求击杀数量
        hasKilled=new int[1]; //初始化
        monsterClass=new ArrayList<>();
        // Only one type is listed, matching the single-entry needNum and hasKilled arrays, so
        // position 0 refers to it in all three.
        monsterClass.add(Monster_zhengfuzhe_daoge.class); //可以击杀的怪物（每个类型对应的怪物）
    }

    @Override
    protected void setTaskDialogues() {
        dialogues=new ArrayList<>();
        currentIndex=0;
        if(state==0){
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"我••••••我也不知道自己为什么知道这结晶中隐藏着力量••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"嗯••••••一个结晶的力量还是太小了，如果你在天空之城发现这种结晶，能给我••••••送过来吗？"));
        }else if(state==3){
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"啊••••••这么多••••••我好像一直在麻烦你，感觉很抱歉呢••••••"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"嗯，那么••••••能否再稍微等下呢••••••？"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"（赛丽亚把水晶集在一起，开始屏气凝神。不一会，一道亮光缓缓闪现，水晶的气息和它交织在一起，瞬间被旁白的瓶子吸入••••••）"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"呵呵••••••好了，这秘药是专门给你制作的。"));
            dialogues.add(new Dialogue( R.drawable.task_head_sailiya,"虽然不知道我为什么能把藏在水晶中的力量释放出来，但是能帮到你，我感到很高兴！"));
        }
    }

}
