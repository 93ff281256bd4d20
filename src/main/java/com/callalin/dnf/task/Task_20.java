/*
 * Defines dialogue task id 20 for the Npc_Nuodun class. State 0 holds four lines under one
 * portrait drawable and state 1 holds one line under another, with setTaskDialogues rebuilding the
 * list from the current state on every call.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Nuodun;

import java.util.ArrayList;

public class Task_20 extends Task_Dialogue {
    public Task_20(GameLayer layer) {
        this.layer = layer;
        this.id = 20;
        this.npcClass = Npc_Nuodun.class;
    }

    @Override
    protected void setTaskDialogues() {
        dialogues = new ArrayList<>();
        currentIndex = 0;
        // States other than 0 and 1 match neither branch, so the freshly built list stays empty.
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "哎呦！我把师父传给我的铁匠锤弄丢了，怎么办？要是师父知道了，他肯定会死不瞑目的！"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "冒险家，你能帮我把它找回来吗？锤子是我去格兰之森寻找新矿石时弄丢的。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "记得那天我刚发现一种新奇的矿石，我兴奋的跑了过去，没想到好多尸体从地里爬出来，我吓呆了，拿着这块石头转身就跑。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_xinda, "后来我按原路回去寻找却再也找不到我的锤子了，你帮我把这石头拿给诺顿看看吧，说不定他能找到一些线索。"));
        }
        else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "没看见我在忙吗？找我什么事？芝麻大小的事最好不要找我，我没那闲工夫！"));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }
}
