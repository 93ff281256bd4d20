/*
 * Builds two panels for a GameLayer: the in-game menu and the task panel. It also writes task
 * states and pays task rewards through DBtask. makePanel creates the sliding right-side panel with
 * its close button. initMenu fills it with seven buttons whose TargetSelectors name methods of
 * this class by string, so renaming one of those methods breaks its button. Help and about pages
 * share the single page field: showPage replaces it and removePage clears it. getToTask chooses
 * the task to show, and startTask passes it to that task's own dialog.
 */
package com.callalin.dnf.shop;

import android.app.Activity;
import android.view.KeyEvent;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.db.DBtask;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.TaskFactory;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_Dialogue;
import com.callalin.dnf.task.Task_KillMonsters;
import com.callalin.dnf.task.Task_Timelimit;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mode 0 is the in-game menu, mode 1 the task page (built by getToTask). A mode 1 instance that is
 * never shown only saves task states. Saved states: 1 accepted, 2 done, 3 rewarded.
 */
public class UIshow extends Layer {
	private GameLayer layer;
	private Sprite pageback;
	private Button page;
	/**
	 * The task on the task panel, kept for startTask and cleared by close.
	 */
	private Task showTask;
	/**
	 * Index into help_image of the help page on screen.
	 */
	private int helpIndex;
	/**
	 * Static, so one sound setting is shared by every UIshow and survives the menu being closed
	 * and built again.
	 */
	private static boolean voiceOff;
	private int[] help_image = { R.drawable.help_1, R.drawable.help_2, R.drawable.help_3 };
	// Indexed by Task.state.
	private String[] state_text = { "未接受", "进行中", "未完成，可再次挑战", "已完成，回城交付", "已领取奖励" };
	private WYSize size = Director.getInstance().getWindowSize();
	/**
	 * Used to look up string resources and to open the task.xml asset.
	 */
	private Activity context = (Activity) Director.getInstance().getContext();

	public UIshow(GameLayer layer, int mode) {
		this.layer = layer;
		// Any mode other than 0 builds nothing here; getToTask builds the task panel later.
		if (mode == 0) {
			initMenu();
		}
	}

	private void initMenu() {
		pageback = makePanel(R.drawable.menushow);
		// images and selectors are read by the same index: row i's button image pair runs
		// selectors[i].
		int[][] images = { { R.drawable.backcity_up, R.drawable.backcity_down },
				{ R.drawable.backchoice_up, R.drawable.backchoice_down },
				{ R.drawable.task1, R.drawable.task2 },
				{ R.drawable.closevoice_up, R.drawable.closevoice_down },
				{ R.drawable.help, R.drawable.help },
				{ R.drawable.about, R.drawable.about },
				{ R.drawable.eixit_up, R.drawable.eixit_down } };
		String[] selectors = { "backCity", "backChoice", "getToTask", "closeVoice", "showHelp", "showAbout", "exit" };
		for (int i = 0; i < images.length; i++) {
			Button button = Button.make(images[i][0], images[i][1], images[i][0], images[i][0],
					new TargetSelector(this, selectors[i], null));
			// Row i sits at (7 − i)/8 of the panel height, so the first button is at 7/8 and the
			// last at 1/8.
			button.setPosition(pageback.getWidth() / 2, pageback.getHeight() * (images.length - i) / (images.length + 1));
			pageback.addChild(button);
			button.autoRelease();
		}
	}

	/**
	 * The panel fills the window height, has a close button at its top right and slides in from
	 * the right edge.
	 */
	private Sprite makePanel(int id) {
		Sprite panel = Sprite.make((Texture2D) Texture2D.makePNG(id).autoRelease());
		// Scales the panel to the window height; its width follows that scale.
		float scale = size.height / panel.getHeight();
		panel.setScale(scale);
		addChild(panel, 10);
		panel.autoRelease();
		Button closeButton = Button.make(R.drawable.close_up, R.drawable.close_down, R.drawable.close_up,
				R.drawable.close_up, new TargetSelector(this, "close", null));
		// Placed in the panel's own coordinates, so the panel's scale applies to the button as
		// well.
		closeButton.setPosition(panel.getWidth() - closeButton.getWidth() / 2, panel.getHeight() - closeButton.getHeight() / 2);
		panel.addChild(closeButton, 5);
		closeButton.autoRelease();
		// Slides from x = window width, where the panel is centred on the right edge and half off
		// screen, to the point where its scaled right edge meets the window's edge. For a window
		// 800 wide and a panel 200 wide at scale 1.5, it ends at x = 650.
		MoveTo move = MoveTo.make(0.3f, size.width, size.height / 2, size.width - panel.getWidth() * scale / 2, size.height / 2);
		panel.runAction(move);
		move.autoRelease();
		return panel;
	}

	public void backCity() {
		// Closes the menu before the GameLayer switches, so the panel does not stay over the new
		// scene.
		close();
		layer.changeRole_1();
	}

	/**
	 * With the menu closed, the back key path shows GameLayer's dialog, whose yes runs back(float,Object).
	 */
	public void backChoice() {
		close();
		// Sends a synthetic back-key press through the GameLayer's own key handler.
		layer.wyKeyDown(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Turns all sound off, music and effects, in every scene until pressed again, which turns it
	 * back on.
	 */
	public void closeVoice() {
		voiceOff = !voiceOff;
		// Volume is only ever 0 or 1, so a volume set elsewhere is replaced when this is toggled.
		AudioManager.setBackgroundVolume(voiceOff ? 0 : 1);
		AudioManager.setEffectVolume(voiceOff ? 0 : 1);
	}

	public void exit() {
		layer.exit(0);
	}

	public void showHelp() {
		helpIndex = 0;
		showPage(help_image[0], "nextHelp");
	}

	public void nextHelp() {
		helpIndex++;
		// After the last of the three images, the next tap clears the page.
		if (helpIndex < help_image.length) {
			showPage(help_image[helpIndex], "nextHelp");
		} else {
			removePage();
		}
	}

	public void showAbout() {
		// A tap on the about page removes it.
		showPage(R.drawable.about_back, "removePage");
	}

	/**
	 * A full-height image over the menu; tapping it runs selector.
	 */
	private void showPage(int id, String selector) {
		// Clears the old page first, so at most one page is on screen.
		removePage();
		page = Button.make(id, id, id, id, new TargetSelector(this, selector, null));
		page.setScale(size.height / page.getHeight());
		page.setPosition(size.width / 2, size.height / 2);
		// z 20 puts the page above the panel, which is at z 10.
		addChild(page, 20);
		page.autoRelease();
	}

	public void removePage() {
		if (page != null) {
			removeChild(page, true);
			// Nulling the field makes a second removePage do nothing.
			page = null;
		}
	}

	/**
	 * Shows the role's current task, or else the one the save leaves open: done but not handed in
	 * (submit), or the next one to take (accept).
	 */
	public void getToTask() {
		removePage();
		// Removes the menu panel, so the task panel replaces it instead of stacking on it.
		if (pageback != null) {
			removeChild(pageback, true);
		}
		pageback = makePanel(R.drawable.task_back);
		showTask = layer.role.getCurrentTask();
		int state;
		if (showTask != null) {
			state = showTask.getState();
		} else {
			Task_Data data = new Task_Data(layer.personId);
			// Traced from the save: if getTask_ID gives 4, id is 5. Saved state 2 shows task 5 as
			// 3, to hand in; saved state 3 moves on to task 6 at 0; any other state shows task 5
			// at 0.
			int id = data.getTask_ID() + 1;
			state = 0;
			if (data.getTask_state() == 2) {
				state = 3;
			} else if (data.getTask_state() == 3) {
				id++;
			}
			showTask = TaskFactory.instance(id, layer);
		}
		// TaskFactory returning null means no task is left, so only the message is shown.
		if (showTask == null) {
			addText("全部任务已完成", 1.5f);
			return;
		}
		// Also writes the current task's own state back to it; a task from the save gets 0 or 3.
		showTask.setState(state);
		// New tasks get task_new, tasks ready to hand in get task_ok, and every other state gets
		// task_old.
		int icon = state == 0 ? R.drawable.task_new : state == 3 ? R.drawable.task_ok : R.drawable.task_old;
		Sprite iconSprite = Sprite.make((Texture2D) Texture2D.makePNG(icon).autoRelease());
		iconSprite.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 1.25f);
		pageback.addChild(iconSprite);
		iconSprite.autoRelease();

		// Needs a string resource named task_ followed by the id for every task that can be shown
		// here.
		int title = context.getResources().getIdentifier("task_" + showTask.getId(), "string", context.getPackageName());
		addText(context.getString(title), 1.25f).setColor(new WYColor3B(230, 200, 155));
		// The divisors place the rows at about 80%, 63%, 45% and 31% of the panel height.
		addText("目标：" + getGoal(showTask), 1.6f);
		// state must be 0-4, the length of state_text.
		addText("进度：" + state_text[state], 2.2f);
		Task_datadetal data = getAward(showTask.getId());
		if (data != null) {
			addText(getAwardText(data), 3.2f);
		}
		// Only a task that is not yet the role's current one is taken or handed in from here.
		if (showTask != layer.role.getCurrentTask() && (state == 0 || state == 3)) {
			// State 0 shows the accept images; state 3 shows the submit images.
			int up = state == 0 ? R.drawable.task_accept1 : R.drawable.m_task_submit1;
			int down = state == 0 ? R.drawable.task_accept2 : R.drawable.m_task_submit2;
			Button button = Button.make(up, down, up, up, new TargetSelector(this, "startTask", null));
			button.setPosition(pageback.getWidth() / 2, button.getHeight());
			pageback.addChild(button);
			button.autoRelease();
		}
	}

	/**
	 * Opens the task's dialog: state 0 ends in start(), state 3 in award().
	 */
	public void startTask() {
		// Kept in a local because close sets showTask to null.
		Task task = showTask;
		close();
		// The role is set before the dialog opens.
		task.setRole(layer.role);
		task.displayTaskDialog();
	}

	private Label addText(String text, float y) {
		// Text wraps at 70% of the panel width; with anchor x 0, the left edge sits at 1/5 of the
		// width.
		Label label = Label.make(text, 16, 0, null, pageback.getWidth() * 0.7f);
		label.setAnchorX(0);
		label.setPosition(pageback.getWidth() / 5, pageback.getHeight() / y);
		pageback.addChild(label);
		label.autoRelease();
		return label;
	}

	private String getGoal(Task task) {
		if (task instanceof Task_Dialogue) {
			return "找到委托人对话";
		} else if (task instanceof Task_Timelimit) {
			Task_Timelimit t = (Task_Timelimit) task;
			return t.getMaxTime() + "秒内通关" + barrierName(t.getNeedBarrier());
		} else if (task instanceof Task_KillMonsters) {
			Task_KillMonsters t = (Task_KillMonsters) task;
			return "在" + barrierName(t.getNeedBarrier()) + "讨伐指定的怪物" + difficulty(t.getNeedDifficulty());
		} else {
			// Any task that is none of the first three types is cast to Task_Barrier, so another
			// Task type would fail the cast.
			Task_Barrier t = (Task_Barrier) task;
			return "通关" + barrierName(t.getNeedBarrier()) + "并击败目标" + difficulty(t.getNeedDifficulty());
		}
	}

	// Barrier2_5 -> 关卡2-5
	private String barrierName(Class<?> barrier) {
		// Drops the first seven characters of the class name, then turns '_' into '-', so each
		// barrier class name must start with a seven-letter prefix.
		return "关卡" + barrier.getSimpleName().substring(7).replace('_', '-');
	}

	private String difficulty(int value) {
		// A difficulty of zero or less adds no suffix.
		return value > 0 ? "（难度" + value + "）" : "";
	}

	private int getEquip(Task_datadetal data) {
		// personId 0 uses getEquipment and any other personId uses getEquipmentg, the same
		// 0-or-not split the shop uses for weapons.
		return layer.personId == 0 ? data.getEquipment() : data.getEquipmentg();
	}

	private String getAwardText(Task_datadetal data) {
		String text = "奖励：金币" + data.getGold() + "  经验" + data.getEx();
		// The consumable is listed only when its count is positive, and the equipment only when
		// its id is positive.
		if (data.getConsumable_Num() > 0) {
			text += "  " + ConsumableFactory.getFactory().getConsumables(data.getConsumable_ID()).getName() + "×"
					+ data.getConsumable_Num();
		}
		if (getEquip(data) > 0) {
			text += "  " + EquipmentsFactory.getFactory().getEquipments(getEquip(data)).getName();
		}
		return text;
	}

	/**
	 * The reward row of task taskId from assets/task.xml, or null.
	 */
	private Task_datadetal getAward(int taskId) {
		try {
			// Parses the whole task.xml asset on every call, then still matches the id, so a row
			// with another id is never returned.
			Task_Saxxml sax = new Task_Saxxml();
			sax.setTask_showID(taskId);
			InputStream is = context.getAssets().open("task.xml");
			List<Task_datadetal> datas = sax.parse(is);
			is.close();
			for (Task_datadetal data : datas) {
				if (data.getTask_ID() == taskId) {
					return data;
				}
			}
		} catch (Exception e) {
			// Any read or parse failure is printed and the method returns null, so callers show no
			// reward or pay none.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * taskIndex is the task id - 1. The reward is paid only when the save does not already hold
	 * this task as rewarded, since Task_Dialogue saves state 3 twice (complete, then award).
	 */
	public void saveTaskState(int taskIndex, int state, boolean award) {
		DBtask dbTask = new DBtask();
		// Reads the old state before writing the new one, so the reward check below sees what was
		// saved before this call. A task with no saved state gives null and counts as not yet
		// rewarded.
		Integer saved = dbTask.getTask(layer.personId).get(taskIndex);
		Map<Integer, Integer> progress = new HashMap<Integer, Integer>();
		progress.put(taskIndex, state);
		// Writes a one-entry map holding only this task's new state.
		dbTask.setTask(layer.personId, progress);
		// The first save with award pays the reward; a later save of the same task finds 3 already
		// saved and returns.
		if (!award || (saved != null && saved == 3)) {
			return;
		}
		// The task id is taskIndex + 1.
		Task_datadetal data = getAward(taskIndex + 1);
		if (data == null) {
			return;
		}
		if (data.getConsumable_Num() > 0) {
			layer.setDBconsumablesNumber(data.getConsumable_ID(), data.getConsumable_Num());
		}
		if (getEquip(data) > 0) {
			layer.setDBequipments(getEquip(data));
		}
		// Gold goes through the GameLayer and experience through the role; the toast then lists
		// everything paid.
		layer.addGold(data.getGold());
		layer.role.addExp(data.getEx());
		layer.addToast(getAwardText(data));
	}

	public void close() {
		// Clears the page, then the panel and its children, then the held task, and finally
		// removes this layer from the GameLayer.
		removePage();
		if (pageback != null) {
			pageback.removeAllChildren(true);
			removeChild(pageback, true);
			pageback = null;
		}
		showTask = null;
		layer.removeChild(this, true);
	}
}
