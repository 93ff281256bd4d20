/*
 * Defines a dialogue-only task with id 2 tied to the Npc_Linnasi class. setTaskDialogues fills the
 * inherited dialogues list based on the inherited state: three lines for state 0, one for state 1,
 * and none otherwise.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Linnasi;

import java.util.ArrayList;

public class Task_2 extends Task_Dialogue {
    public Task_2(GameLayer layer) {
        this.layer = layer;
        this.id = 2;
        this.npcClass = Npc_Linnasi.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Each call builds a new list and sets the index back to 0, so lines from the previous
        // state are dropped and the index points at the first new entry.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "那些胆小的哥布林为什么会突然变得这么狂暴••••••而且阿拉德大陆最近常常出现这种奇怪的现象••••••难道••••••？"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "啊！对不起，我只顾想事情••••••您说要去冒险啊？但您好像还不太熟悉周边的环境啊，很多冒险家都是先熟悉周边环境再去冒险的。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_sailiya, "嗯••••••您就先去艾尔文防线找林纳斯大叔吧，他是一位手艺超级棒的铁匠，而且很喜欢和冒险家来往，他一定会帮助您的。"));
        }
        else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_lingnashi, "你就是赛丽亚的救命恩人？嗯，看你的样子不太像啊，不过既然你能从哥布林手里救出赛丽亚，我就暂且当你是个不错的人吧！"));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }
}
