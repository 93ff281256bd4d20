/*
 * Shows the second city's barrier-selection screen: a full-screen background with eight barrier
 * buttons (ids 3 to 10), a selection border that follows the tapped button, and popups that charge
 * gold. The constructor builds the UI through startGame and, while layer.limit reports the city
 * locked, offers to unlock it for 5000 gold; isopen and back_city handle that dialog's two
 * buttons. initUI may swap barrier 7 for an abyss variant, and the isShenyuan flag it sets makes
 * fight show a 1000-gold dialog instead. That dialog's confirm path, gotoShenyuan, tears the
 * screen down and starts the barrier at level 5. Callbacks reach methods by name through
 * TargetSelector signature strings, so renaming these methods or changing their parameters breaks
 * the dialogs and buttons.
 */
package com.callalin.dnf.city;

import android.app.Activity;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.BarrierFactory;
import com.callalin.dnf.barrier.Barrier_LoadingBg_Factory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Fields such as layer, s, bg, chooseBorder, cityId, barrierId and level, and the helpers DP and
 * back, come from ChooseBarrier, whose initUI, clear, removeAllTexture2d and fight this class
 * extends.
 */
public class ChooseBarrier_2 extends ChooseBarrier{
	private Button barrierBtn_1;
	private Button barrierBtn_2;
	private Button barrierBtn_3;
	private Button barrierBtn_4;
	private Button barrierBtn_5;
	private Button barrierBtn_6;
	private Button barrierBtn_7;
	private Button barrierBtn_8;
	private Activity context = (Activity) Director.getInstance().getContext();
	/**
	 * Set only in initUI when the abyss image of button 5 is drawn; choose and fight read it, and
	 * otherwise it stays false for the life of this screen.
	 */
	private boolean isShenyuan = false;

	public ChooseBarrier_2(GameLayer layer){
    	this.layer = layer;
		startGame();
		// startGame runs first so the screen shows behind the unlock dialog; citySecond 0 means
		// locked, and isopen sets it to 1 after payment.
		if(this.layer.limit.getCitySecond()==0){
			openGame(0);
		}
    }

	/********关卡开启业务**********/
	public void openGame(int int_type){
		// Index 0 is the 5000-gold unlock offer and index 1 the not-enough-gold notice; int_type
		// picks one and is passed on to isopen so the confirm handler knows which dialog it came
		// from.
		String[] str_title = {"游戏需要花费5000金币开启<洛兰之森>关卡",
							  "金币不足前往商城购买"};
		NinePatchSprite dialogBg = NinePatchSprite.make(Texture2D.makePNG(R.drawable.dialog_bg), WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		dialogBg.autoRelease();

		Button submitBtn = Button.make(R.drawable.dialog_yesbtn, R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn, R.drawable.dialog_yesbtn);
		submitBtn.autoRelease();

		Button cancelBtn = Button.make(R.drawable.dialog_nobtn, R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn, R.drawable.dialog_nobtn);
		cancelBtn.autoRelease();

		Label content = Label.make(str_title[int_type] , 16, 1, null, 0);
		content.autoRelease();

		Label submitLabel = Label.make("" , 16, 1, null, 0);
		submitLabel.autoRelease();

		Label cancelLabel = Label.make("" , 16, 1, null, 0);
		cancelLabel.autoRelease();

		Dialog dialog = Dialog.make_3();
		// The dialog is put in each TargetSelector's argument array so the callback can dismiss
		// it, and back-key index 1 makes the back key act like the second button, routing to
		// back_city.
		dialog.setBackground(dialogBg).setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
		.setContent(content)
		.addTwoColumnsButton(submitBtn, cancelLabel, new TargetSelector(this, "isopen(int,Object)", new Object[]{int_type,dialog}),
				cancelBtn, submitLabel, new TargetSelector(this, "back_city(float,Object)", new Object[]{0f,dialog}))
		.setTransition(DialogPopupTransition.make()).setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
	}

	/**
	 * Confirm handler for both openGame dialogs. For type 0 it charges 5000 gold when the player
	 * has enough, so 5600 gold leaves 600, and marks the city open. Without enough gold it shows
	 * the type 1 notice, and confirming that notice leaves this screen and opens the gold shop.
	 */
	public void isopen(int int_type,Object oj){
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);

		if(int_type == 0){

			if(layer.role.getGold() >= 5000f){
				layer.role.setGold(layer.role.getGold()-5000f);
				// Stored as an int under personId, so any fractional part of the in-memory gold is
				// dropped in storage.
				layer.dbPerson.setDBperson_gold(layer.personId, (int) layer.role.getGold());
				layer.limit.setCitySecond(1);
				layer.addToast("<洛兰之森> 开启成功");
			}else{
				openGame(1);
			}
		}else{
			super.back();
			layer.startShop_gold();
		}
	}


	/**
	 * Cancel and back-key handler for the unlock dialogs; the float exists only to match the
	 * selector signature. citySecond stays 0, so the constructor offers the unlock again next
	 * time.
	 */
	public void back_city(float a,Object oj){
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);

		super.back();
	}

	/**
	 * Resets to barrier 3 at level 1, then builds the UI and selects barrier 3, so the border and
	 * level display start on the first button.
	 */
	public void startGame(){
		cityId = 4;
		barrierId = 3;
		level = 1;
		// Runs before initUI adds its own background: a child found under 120, such as the loading
		// sprite gotoShenyuan adds, fades over 0.5 s and is removed when the fade stops,
		// uncovering the new screen.
		if (layer.getChild(120) != null) {
			Node loadingBg = layer.getChild(120);
			FadeOut ac = FadeOut.make(0.5f, true);
			ac.autoRelease();

			ac.setCallback(new Action.Callback() {
				public void onUpdate(int arg0, float arg1) {
				}
				public void onStop(int arg0) {
					layer.removeChild(120, true);
				}
				public void onStart(int arg0) {
				}
			});
			loadingBg.runAction(ac);
		}
    	initUI();
    	choose(barrierId);
    }

    /**
     * Buttons are children of bg and are placed at fractions of bg's unscaled texture size, so
     * they follow bg's full-screen scale; button 1, for example, sits at width/8.85 and
     * height/2.13 of the image. Each selector passes its barrier id, 3 through 10, to choose.
     */
    protected void initUI(){
    	/*************场景背景***************/
    	bg = new LoadingSprite((Texture2D) Texture2D.makeJPG(R.drawable.choosebarrier_bg_2).autoRelease());

    	bg.autoRelease(true);
    	bg.setPosition(s.width / 2, s.height / 2);
    	// Separate x and y factors stretch the image to the exact screen size, without keeping its
    	// aspect ratio.
    	bg.setScale(s.width / bg.getWidth(), s.height / bg.getHeight());
    	layer.addChild(bg, 120);
    	
    	barrierBtn_1 = Button.make(R.drawable.choosebarrier_2_1, R.drawable.choosebarrier_2_1, R.drawable.choosebarrier_2_1, R.drawable.choosebarrier_2_1, new TargetSelector(this, "choose(int)", new Object[]{3}));
    	barrierBtn_1.autoRelease();
    	barrierBtn_1.setPosition(bg.getWidth() / 8.85f, bg.getHeight() / 2.13f);
    	bg.addChild(barrierBtn_1);
    	
    	barrierBtn_2 = Button.make(R.drawable.choosebarrier_2_2, R.drawable.choosebarrier_2_2, R.drawable.choosebarrier_2_2, R.drawable.choosebarrier_2_2, new TargetSelector(this, "choose(int)", new Object[]{4}));
    	barrierBtn_2.autoRelease();
    	barrierBtn_2.setPosition(bg.getWidth() / 3.1f, bg.getHeight() / 7.1f);
    	bg.addChild(barrierBtn_2);
    	
    	barrierBtn_3 = Button.make(R.drawable.choosebarrier_2_3, R.drawable.choosebarrier_2_3, R.drawable.choosebarrier_2_3, R.drawable.choosebarrier_2_3, new TargetSelector(this, "choose(int)", new Object[]{5}));
    	barrierBtn_3.autoRelease();
    	barrierBtn_3.setPosition(bg.getWidth() / 1.53f, bg.getHeight() / 2.355f);
    	bg.addChild(barrierBtn_3);
    	
    	barrierBtn_4 = Button.make(R.drawable.choosebarrier_2_4, R.drawable.choosebarrier_2_4, R.drawable.choosebarrier_2_4, R.drawable.choosebarrier_2_4, new TargetSelector(this, "choose(int)", new Object[]{6}));
    	barrierBtn_4.autoRelease();
    	barrierBtn_4.setPosition(bg.getWidth() / 4.45f, bg.getHeight() / 1.56f);
    	bg.addChild(barrierBtn_4);
    	
    	// 人物类型为2时有15%的几率显示深渊关卡
    	double a = Math.random();
    	// Both branches place button 5 at the same spot with id 7; only the image and the flag
    	// differ, and the roll happens once per initUI call.
    	if(layer.role.getPersonOne()==2&&a<=0.15f){
    		isShenyuan = true;
    		barrierBtn_5 = Button.make(R.drawable.choosebarrier_2_5_boss, R.drawable.choosebarrier_2_5_boss, R.drawable.choosebarrier_2_5_boss, R.drawable.choosebarrier_2_5_boss, new TargetSelector(this, "choose(int)", new Object[]{7}));
    		barrierBtn_5.autoRelease();
        	barrierBtn_5.setPosition(bg.getWidth() / 1.485f, bg.getHeight() / 6f);
        	bg.addChild(barrierBtn_5);
    	}else{
    		barrierBtn_5 = Button.make(R.drawable.choosebarrier_2_5, R.drawable.choosebarrier_2_5, R.drawable.choosebarrier_2_5, R.drawable.choosebarrier_2_5, new TargetSelector(this, "choose(int)", new Object[]{7}));
    		barrierBtn_5.autoRelease();
        	barrierBtn_5.setPosition(bg.getWidth() / 1.485f, bg.getHeight() / 6f);
        	bg.addChild(barrierBtn_5);
    	}
    	
    	barrierBtn_6 = Button.make(R.drawable.choosebarrier_2_6, R.drawable.choosebarrier_2_6, R.drawable.choosebarrier_2_6, R.drawable.choosebarrier_2_6, new TargetSelector(this, "choose(int)", new Object[]{8}));
    	barrierBtn_6.autoRelease();
    	barrierBtn_6.setPosition(bg.getWidth() / 1.42f, bg.getHeight() / 1.535f);
    	bg.addChild(barrierBtn_6);
    	
    	barrierBtn_7 = Button.make(R.drawable.choosebarrier_2_7, R.drawable.choosebarrier_2_7, R.drawable.choosebarrier_2_7, R.drawable.choosebarrier_2_7, new TargetSelector(this, "choose(int)", new Object[]{9}));
    	barrierBtn_7.autoRelease();
    	barrierBtn_7.setPosition(bg.getWidth() / 1.75f, bg.getHeight() / 1.17f);
    	bg.addChild(barrierBtn_7);
    	
    	barrierBtn_8 = Button.make(R.drawable.choosebarrier_2_8, R.drawable.choosebarrier_2_8, R.drawable.choosebarrier_2_8, R.drawable.choosebarrier_2_8, new TargetSelector(this, "choose(int)", new Object[]{10}));
    	barrierBtn_8.autoRelease();
    	barrierBtn_8.setPosition(bg.getWidth() / 6.2f, bg.getHeight() / 1.17f);
    	bg.addChild(barrierBtn_8);
    	
    	// Superclass setup runs only after all eight buttons exist.
    	super.initUI();
    }
    
    /**
     * 清理界面
     */
    public void clear(){
    	// Each field is nulled after removal, so a repeated clear skips it; super.clear runs last.
    	if(barrierBtn_1!=null){
    		layer.removeChild(barrierBtn_1, true);
        	barrierBtn_1 = null;
    	}
    	if(barrierBtn_2!=null){
    		layer.removeChild(barrierBtn_2, true);
            barrierBtn_2 = null;
    	}
    	if(barrierBtn_3!=null){
    		layer.removeChild(barrierBtn_3, true);
            barrierBtn_3 = null;
    	}
    	if(barrierBtn_4!=null){
    		layer.removeChild(barrierBtn_4, true);
            barrierBtn_4 = null;
    	}
    	if(barrierBtn_5!=null){
    		layer.removeChild(barrierBtn_5, true);
            barrierBtn_5 = null;
    	}
    	if(barrierBtn_6!=null){
    		layer.removeChild(barrierBtn_6, true);
            barrierBtn_6 = null;
    	}
    	if(barrierBtn_7!=null){
    		layer.removeChild(barrierBtn_7, true);
            barrierBtn_7 = null;
    	}
    	if(barrierBtn_8!=null){
    		layer.removeChild(barrierBtn_8, true);
            barrierBtn_8 = null;
    	}
    	super.clear();
    }
    
    /**
     * Frees this screen's textures after the superclass's. Both button 5 images are released
     * because either one may have been loaded, and gotoShenyuan calls this from a worker thread
     * after clear.
     */
    protected void removeAllTexture2d(){
    	super.removeAllTexture2d();
    	TextureManager tm = TextureManager.getInstance();
    	tm.removeTexture(R.drawable.choosebarrier_bg_2);
    	tm.removeTexture(R.drawable.choosebarrier_2_1);
    	tm.removeTexture(R.drawable.choosebarrier_2_2);
    	tm.removeTexture(R.drawable.choosebarrier_2_3);
    	tm.removeTexture(R.drawable.choosebarrier_2_4);
    	tm.removeTexture(R.drawable.choosebarrier_2_5);
    	tm.removeTexture(R.drawable.choosebarrier_2_5_boss);
    	tm.removeTexture(R.drawable.choosebarrier_2_6);
    	tm.removeTexture(R.drawable.choosebarrier_2_7);
    	tm.removeTexture(R.drawable.choosebarrier_2_8);
    }

	/**点击选择关卡**/
    public void choose(int barrierId){
    	// Stores the id for fight and gotoShenyuan, then shows the level. The abyss barrier is
    	// fixed at 5; any other id shows layer.bar at index id minus one, plus one, so id 3 with
    	// bar[2] = 2 shows 3. Ids 3 to 10 read bar[2] to bar[9].
    	this.barrierId = barrierId;
    	if(this.barrierId==7&&isShenyuan){
    		displayLevel(5);
    	}else{
        	displayLevel(layer.bar[this.barrierId-1] +1);
    	}
    	// Moves the border onto the tapped button's position; an id outside 3 to 10 leaves it
    	// where it was.
    	switch(barrierId){
    	case 3:
    		chooseBorder.setPosition(barrierBtn_1.getPositionX(), barrierBtn_1.getPositionY());
    		break;
    	case 4:
    		chooseBorder.setPosition(barrierBtn_2.getPositionX(), barrierBtn_2.getPositionY());
    		break;
    	case 5:
    		chooseBorder.setPosition(barrierBtn_3.getPositionX(), barrierBtn_3.getPositionY());
    		break;
    	case 6:
    		chooseBorder.setPosition(barrierBtn_4.getPositionX(), barrierBtn_4.getPositionY());
    		break;
    	case 7:
    		chooseBorder.setPosition(barrierBtn_5.getPositionX(), barrierBtn_5.getPositionY());
    		break;
    	case 8:
    		chooseBorder.setPosition(barrierBtn_6.getPositionX(), barrierBtn_6.getPositionY());
    		break;
    	case 9:
    		chooseBorder.setPosition(barrierBtn_7.getPositionX(), barrierBtn_7.getPositionY());
    		break;
    	case 10:
    		chooseBorder.setPosition(barrierBtn_8.getPositionX(), barrierBtn_8.getPositionY());
    		break;
    	}
    }
    
    /********点击出征关卡按钮**********/
    public void fight() {
    	// Only the abyss variant of barrier 7 takes the paid path; every other choice, including
    	// barrier 7 without the variant, goes to the superclass fight.
    	if(isShenyuan){
    		if(barrierId==7){
        		dilogshow(0);
        		return;
        	}
    	}
    	super.fight();
    }
    
    //深渊业务
	public void dilogshow(int int_type){
		// Only index 0 is used, by fight. Confirm goes to gotoShenyuan; cancel or the back key
		// goes to undispdlg, which stays on this screen.
		String[] str_title = {"花费1000金币开启关卡",""};
		NinePatchSprite dialogBg = NinePatchSprite.make(Texture2D.makePNG(R.drawable.dialog_bg), WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		dialogBg.autoRelease();

		Button submitBtn = Button.make(R.drawable.dialog_yesbtn, R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn, R.drawable.dialog_yesbtn);
		submitBtn.autoRelease();

		Button cancelBtn = Button.make(R.drawable.dialog_nobtn, R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn, R.drawable.dialog_nobtn);
		cancelBtn.autoRelease();

		Label content = Label.make(str_title[int_type] , 16, 1, null, 0);
		content.autoRelease();

		Label submitLabel = Label.make("" , 16, 1, null, 0);
		submitLabel.autoRelease();

		Label cancelLabel = Label.make("" , 16, 1, null, 0);
		cancelLabel.autoRelease();

		Dialog dialog = Dialog.make_3();
		dialog.setBackground(dialogBg).setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
		.setContent(content)
		.addTwoColumnsButton(submitBtn, cancelLabel, new TargetSelector(this, "gotoShenyuan(float,Object)", new Object[]{0f,dialog}),
				cancelBtn, submitLabel, new TargetSelector(this, "undispdlg(float,Object)", new Object[]{0f,dialog}))
		.setTransition(DialogPopupTransition.make()).setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
	}
	
	public void gotoShenyuan(float a,Object oj){
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);
		
		// With too little gold, this screen is left and the gold shop opens, as in the type 1 path
		// in isopen.
		if(layer.role.getGold()>=1000f){
			layer.role.setGold(layer.role.getGold()-1000f);
			layer.dbPerson.setDBperson_gold(layer.personId, (int) layer.role.getGold());
			// The loading image matches the current barrierId and is added with z-order and tag
			// 120 before clear, so it covers the screen while the screen is torn down; startGame
			// looks for that 120 to fade it out.
			LoadingSprite loadingBg = new LoadingSprite((Texture2D) Texture2D.makeJPG(Barrier_LoadingBg_Factory.instance(barrierId)).autoRelease());
			loadingBg.setPosition(s.width / 2, s.height / 2);
			loadingBg.setScale(s.width / loadingBg.getWidth(), s.height / loadingBg.getHeight());
			layer.addChild(loadingBg, 120,120);
			loadingBg.autoRelease();
			clear();
			// Textures are freed off the GL thread, and the barrier is then built back on it;
			// level 5 matches what choose displayed for the abyss barrier.
			Director.getInstance().runThread(new Runnable(){
	        	public void run(){
					removeAllTexture2d();
					Director.getInstance().runOnGLThread(new Runnable(){
						public void run() {
							BarrierFactory.instance(layer,barrierId,5);
						}
					});
	        	}
	        });
		}else{
			super.back();
			layer.startShop_gold();
		}
	}
	
	/**
	 * Closes the abyss dialog only; the selected barrier and the border stay as they were.
	 */
	public void undispdlg(float a,Object oj){
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);
	}
}
