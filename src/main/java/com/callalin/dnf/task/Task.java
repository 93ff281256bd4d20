/*
 * Base for story tasks: holds a task's progress state, shows its conversation as a dialog over the
 * game layer, and records progress through UIshow at slot id-1. Subclasses set layer and id in
 * their constructors and supply setTaskDialogues, which fills dialogues for the current state.
 * displayTaskDialog shows the first entry, and the next button steps through nextDialog. On the
 * last entry nextDialog closes the dialog and calls start from state 0 or award from state 3, and
 * award opens the task with the following id.
 */
package com.callalin.dnf.task;

import android.app.Activity;
import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.shop.UIshow;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public abstract class Task {
	/**
	 * Taken from the Director in the constructor; subclasses use it to read string resources.
	 */
	protected Activity context;
	protected WYSize s;
	protected GameLayer layer;
	protected Sprite taskBg = null;
	protected Sprite head = null;
	protected Label taskText = null;
	
	/**
	 * Index of the next dialogue entry to show; displayTaskDialog leaves it at 1 after showing
	 * entry 0.
	 */
	protected int currentIndex;
	/**
	 * 根据任务状态取得任务的对话
	 * */
	protected ArrayList<Dialogue> dialogues;
	
	/**
	 * Created lazily by start or setRole with the layer current at that moment, so layer must
	 * already be set.
	 */
	protected UIshow uiShow;
	
	/**
	 * One line of conversation: headIndex is a drawable resource id loaded as the portrait, and
	 * dialogueText is the label text.
	 */
	class Dialogue{
		public int headIndex;
		public String dialogueText;
		
		public Dialogue(int head, String text){
			this.headIndex = head;
			this.dialogueText = text;
		}
	}
	
	protected int id;
	protected int state;// 0-未接到任务 1-已接到任务 2-任务停止 3-任务完成但未领奖 4-任务完成且领奖 
	
	protected Role role;
	
	/**
	 * Runs before the subclass constructor body, so layer is still null here; subclasses assign it
	 * afterwards.
	 */
	public Task(){
		context = (Activity) Director.getInstance().getContext();
		s = Director.getInstance().getWindowSize();
	}

	protected void clear(){
		s = null;
		role = null;
		layer = null;
	}
	
	/**
	 * Requires role to be set; saves progress code 1 for slot id-1.
	 */
	public void start(){
		state = 1;
		role.setCurrentTask(this);
		
		if(uiShow == null) uiShow = new UIshow(layer, 1);
		uiShow.saveTaskState(id-1, 1, false);
	}
	
	public void stop(){
		state = 2;
	}
	
	/**
	 * Requires uiShow, which start or setRole creates; unbinds the task from the role and saves
	 * code 2.
	 */
	public void complete(){
		Log.i("info", "complete:" + id);
		state = 3;
		role.setCurrentTask(null);
		uiShow.saveTaskState(id-1, 2, false);
	}
	
	/**
	 * Saves code 3 and at once opens the dialogue of task id+1, built by TaskFactory and bound to
	 * layer.role.
	 */
	public void award(){
		state = 4;
		uiShow.saveTaskState(id-1, 3, true);
		Task nextTask = TaskFactory.instance(id+1,layer);
		nextTask.setRole(layer.role);
		nextTask.displayTaskDialog();
	}
	
	/**
	 * setTaskDialogues must yield at least one entry for the current state, because entry 0 is
	 * read directly. While the dialog shows, the role is halted in standby and the layer's UI is
	 * hidden.
	 */
	public void displayTaskDialog(){
		setTaskDialogues();
		
		layer.role.setPreLandscapeMoving(false);
		layer.role.setPreVerticalMoving(false);
		layer.role.setCanStandby(true);
		layer.role.standby(0);
		
		layer.unDisplayUI();
		
		taskBg = Sprite.make(Texture2D.makePNG(R.drawable.task_dialog_bg));
		taskBg.autoRelease(true);
		// Scales the background to the full screen width.
		taskBg.setScale(s.width/taskBg.getWidth());
		taskBg.setPosition(s.width/2, taskBg.getHeight()/2);
		layer.addChild(taskBg,110);
		
		// TargetSelector names the method as a string, so renaming unDisplayTaskDialog breaks this
		// button; it sits in the background's top-right corner.
		Button closeBtn = Button.make(R.drawable.task_dialog_close, R.drawable.task_dialog_close_down, 
				R.drawable.task_dialog_close, R.drawable.task_dialog_close, new TargetSelector(this, "unDisplayTaskDialog", null));
		closeBtn.autoRelease();
		closeBtn.setPosition(taskBg.getWidth()-closeBtn.getWidth()/2, taskBg.getHeight()-closeBtn.getHeight()/2);
		taskBg.addChild(closeBtn);
		
		head = Sprite.make((Texture2D) (Texture2D.makePNG(dialogues.get(0).headIndex).autoRelease()));
		head.autoRelease();
		head.setPosition(head.getWidth()/2, head.getHeight()/2);
		taskBg.addChild(head);
		
		// Wrap width leaves room for the portrait and for 2.5 close-button widths at the right.
		taskText = Label.make(dialogues.get(0).dialogueText, 16, 0, null, taskBg.getWidth()-head.getWidth()-closeBtn.getWidth()*2.5f);
		taskText.autoRelease();
		taskText.setAnchorX(0);
		taskText.setPosition(head.getPositionX()+head.getWidth()/2, taskBg.getHeight()/2);
		taskBg.addChild(taskText);
		
		// Also bound by name, here to nextDialog.
		Button nextBtn = Button.make(R.drawable.task_dialog_next, R.drawable.task_dialog_next_down, 
				R.drawable.task_dialog_next, R.drawable.task_dialog_next, new TargetSelector(this, "nextDialog", null));
		nextBtn.autoRelease();
		nextBtn.setPosition(taskBg.getWidth()-nextBtn.getWidth()/2, nextBtn.getHeight()*0.8f);
		taskBg.addChild(nextBtn);
		
		// Entry 0 is already on screen, so the next button starts from entry 1.
		currentIndex++;
	}
	
	/**
	 * Always restores the layer UI and returns true only when a dialog was showing. One-entry
	 * lists are kept; larger ones are cleared.
	 */
	public boolean unDisplayTaskDialog(){
		boolean result = false;
		
		layer.displayUI();
		if (taskBg != null) {
			result = true;
			layer.removeChild(taskBg, true);
			taskBg = null;
		}
		if(dialogues.size() > 1) dialogues.clear();
		return result;
	}
	
	/**
	 * Example: Task_1 in state 0 has seven entries. After displayTaskDialog currentIndex is 1, six
	 * presses show entries 1 to 6, and the seventh closes the dialog and calls start. In states
	 * other than 0 and 3 the last press only closes.
	 */
	public void nextDialog(){
		if(currentIndex < dialogues.size()){
			Dialogue d = dialogues.get(currentIndex);
			head.setTexture((Texture2D) (Texture2D.makePNG(d.headIndex).autoRelease()));
			// Re-centres the portrait because the new texture may differ in size.
			head.setPosition(head.getWidth()/2, head.getHeight()/2);
			taskText.setText(d.dialogueText);
			
			currentIndex++;
		}else{
			unDisplayTaskDialog();
			if(this.state == 0) {
				start();
			}else if(this.state == 3){
				award();
			}
		}
	}
	
	/**
	 * Binds the task to the role without changing state or saving progress.
	 */
	public void getTheTask() {
		role.setCurrentTask(this);
	}
	
	protected abstract void setTaskDialogues();
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public Role getRole() {
		return role;
	}

	/**
	 * Also creates uiShow if absent, so layer must be set first.
	 */
	public void setRole(Role role) {
		this.role = role;
		if(uiShow == null) uiShow = new UIshow(layer, 1);
	}

	public ArrayList<Dialogue> getDialogues() {
		return dialogues;
	}

	public void setDialogues(ArrayList<Dialogue> dialogues) {
		this.dialogues = dialogues;
	}
}
