/*
 * Defines dialogue task id 21, which uses the same Npc_Nuodun class as task 20 but has its own id.
 * setTaskDialogues gives three lines for state 0 and two for state 1, all under the same portrait
 * drawable.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc_Nuodun;

import java.util.ArrayList;

public class Task_21 extends Task_Dialogue {
    public Task_21(GameLayer layer) {
        this.layer = layer;
        this.id = 21;
        this.npcClass = Npc_Nuodun.class;
    }

    @Override
    protected void setTaskDialogues() {
        // Assigning a new list instead of clearing the old one leaves any earlier reference to the
        // old list holding its lines. currentIndex is reset alongside, so indexing starts at 0 of
        // the new list.
        dialogues = new ArrayList<>();
        currentIndex = 0;
        if (state == 0) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "咦？这石头好像在哪里见过？噢！想起来了！它是古代遗迹里特有的一种魔晶石，只生长在黑暗气息非常强的地方。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "书上记载，如果用它制作魔法道具，一定会有很强的黑暗气息；而且它生长的地方更奇特，会随时空逆转，人类的肉眼很难发现！"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "嗯，看来辛达的运气真不错啊！不过你要帮他找铁锤的话，最好能有一个可以看到那时空的物品，我现在就可以给你制作，你稍等一下••••••"));
        }
        else if (state == 1) {
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "好了，这个暗夜项坠不仅可以帮助你看到那个奇怪的空间，而且还可以让你抵抗黑暗气息的侵袭，你进入那个空间前一定要记得佩戴它啊。"));
            dialogues.add(new Task.Dialogue(R.drawable.task_head_nuodun, "哦，对了！我已经尽力帮你了，如果你在那空间发现了有趣的东西，一定要记得告诉我啊，人是不能忘恩负义的！"));
        }
    }

    @Override
    public void complete() {
        super.complete();
    }
}
