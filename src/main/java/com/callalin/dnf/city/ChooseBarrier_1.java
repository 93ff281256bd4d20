/*
 * Drives a level-select screen with two barrier buttons. The constructor stores layer and runs
 * startGame, which sets the ids and fades out any leftover loading cover. startGame then builds
 * the background and both buttons, adds the shared controls through the base initUI, and selects
 * barrier 1. Tapping a barrier button calls choose, which moves the selection frame and jumps to
 * that barrier's highest unlocked level. openGame shows a two-button dialog; its cancel path
 * returns to the city through back.
 */
package com.callalin.dnf.city;

import android.app.Activity;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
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

/***
 * 关卡选择界面
 */
public class ChooseBarrier_1 extends ChooseBarrier {

	private Button barrierBtn_1;
    private Button barrierBtn_2;
    private Activity context;
    
	public ChooseBarrier_1(GameLayer layer){
		
		// The Director's context is cast to Activity, so it must be an Activity at construction
		// time.
		this.context = (Activity)Director.getInstance().getContext();
		this.layer = layer;
		startGame();
	}
	
	public void openGame(int drawId){
		/** 对话框内容*/
		String[] Message = { "\u5f00\u59cb\u6e38\u620f\u524d\u9700\u8981\u5148\u8fdb\u884c\u6e38\u620f\u9a8c\u8bc1,\u662f\u5426\u7acb\u5373\u9a8c\u8bc1\uff1f",
		                    	 "\u91d1\u5e01\u4e0d\u8db3\u524d\u5f80\u5546\u57ce\u8d2d\u4e70" };
		NinePatchSprite bg = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.dialog_bg),
				WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		bg.autoRelease();
		Button submitBtn = Button.make(R.drawable.dialog_yesbtn,       
					           R.drawable.dialog_yesbtn_down,  
					           R.drawable.dialog_yesbtn,            
					           R.drawable.dialog_yesbtn);            
		submitBtn.autoRelease();
		Button cancelBtn = Button.make(R.drawable.dialog_nobtn,       
					           R.drawable.dialog_nobtn_down,  
					           R.drawable.dialog_nobtn,            
					           R.drawable.dialog_nobtn);            
		cancelBtn.autoRelease();
		// drawId selects the message and must be 0 or 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		Label message = Label.make(Message[drawId], 16, 1, null, 0);
		message.autoRelease();
		Label openLabel = Label.make("", 16, 1, null, 0);
		openLabel.autoRelease();
		Label backLabel = Label.make("", 16, 1, null, 0);
		backLabel.autoRelease();
		Dialog dialog = Dialog.make_3();
		// Both button selectors receive the dialog in their argument array so that the handler can
		// dismiss it; submit also gets drawId, and cancel gets 0.0.
		dialog.setBackground(bg)
				.setBackgroundPadding(DP(20), DP(20), DP(20),
						DP(15)).setContent(message).addTwoColumnsButton(submitBtn,backLabel,
		                                new TargetSelector(this, "isopen(int,Object)", new Object[]{drawId,dialog}), 
		                                cancelBtn, 
		                                openLabel,
		                                new TargetSelector(this, "back_city(float,Object)", new Object[]{(float)0.0, dialog}))
				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();  
	}
	
	public void isopen(int drawId,Object obj)
	{
		// Only dismisses the dialog; drawId is not used.
		Dialog dialog = (Dialog)obj;
		
	    dialog.dismiss(true);
	}
	
    public void back_city(float delety,Object obj)
    {
    	Dialog dialog = (Dialog)obj;
    	
    	dialog.dismiss(true); 
		// The dialog is dismissed first; back then covers the screen, clears it and rebuilds the
		// city.
		super.back();
    }
	
	public void startGame(){
		
		// These must be set before initUI, because the base initUI ends with displayLevel, which
		// indexes layer.bar with barrierId - 1.
		this.cityId = 3;
		this.barrierId = 1;
		this.level = 1;
		// Tag 120 marks the loading cover left by back or fight on the previous screen; it fades
		// over 0.5 s and onStop removes it from layer.
		if(null != layer.getChild(120)){

			Node tmpbg = layer.getChild(120); 
			FadeOut fadeOut = FadeOut.make(0.5f, true);
			fadeOut.autoRelease();
			fadeOut.setCallback(new Action.Callback() {
				
				public void onUpdate(int arg0, float arg1) {	
				}
				
				public void onStop(int arg0) {
	
					layer.removeChild(120, true);
				}
				
				public void onStart(int arg0) {
				}
			});
			tmpbg.runAction(fadeOut);
		}

		initUI();	
		choose(barrierId);
	}
	
	protected void initUI(){
		// bg must exist before super.initUI, which places every shared control relative to it; it
		// is scaled to fill the window.
		bg = new LoadingSprite((Texture2D) Texture2D.makeJPG(R.drawable.choosebarrier_bg_1).autoRelease());
		bg.autoRelease(true);
		bg.setPosition(s.width/2.0f, s.height/2.0f);
		bg.setScale(s.width/bg.getWidth(), s.height/bg.getHeight());
		layer.addChild(bg,120);

		// The same image is used for every button state, and each button passes its own barrier
		// number to choose(int).
		barrierBtn_1 = Button.make(R.drawable.choosebarrier_1_1,       
		                           R.drawable.choosebarrier_1_1,  
								   R.drawable.choosebarrier_1_1,            
								   R.drawable.choosebarrier_1_1,            
								   new TargetSelector(this, "choose(int)",new Object[]{1}));
		barrierBtn_1.autoRelease(true);
		barrierBtn_1.setPosition(bg.getWidth()/2.37f, bg.getHeight()/2.45f);
		bg.addChild(barrierBtn_1);
		barrierBtn_2 = Button.make(R.drawable.choosebarrier_1_2,       
				                   R.drawable.choosebarrier_1_2,  
				  				   R.drawable.choosebarrier_1_2,            
				  			       R.drawable.choosebarrier_1_2,            
				  			       new TargetSelector(this, "choose(int)",new Object[]{2}));	 
		barrierBtn_2.autoRelease(true);
		barrierBtn_2.setPosition(bg.getWidth()/3.21f, bg.getHeight()/1.27f);
		bg.addChild(barrierBtn_2);	
		super.initUI();
	}
	
	public void clear(){
		
		// Removes the two barrier buttons, then hands over to the base clear for the shared
		// controls.
		if(null != barrierBtn_1){

        	this.layer.removeChild(barrierBtn_1,true);
        	barrierBtn_1 = null;
        }
		
		if(null != barrierBtn_2){
	
			this.layer.removeChild(barrierBtn_2,true);
			barrierBtn_2 = null;
        }
		super.clear();
	}
	
	protected void removeAllTexture2d(){
		
		// The base textures are removed first, then the three that only this screen loads.
		super.removeAllTexture2d();
		
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.choosebarrier_bg_1);
	    tm.removeTexture(R.drawable.choosebarrier_1_1);
		tm.removeTexture(R.drawable.choosebarrier_1_2);
	}
	
	/***
	 * 选择关卡
	 * @param id 关卡id
	 */
	public void choose(int id){
    	barrierId = id;
    	// Jumps to the highest unlocked level. Example: layer.bar[1] == 0 gives level 1 for
    	// barrier 2, and displayLevel then hides the up arrow because 1 >= 0 + 1.
    	displayLevel(layer.bar[barrierId-1]+1);
    	// Only ids 1 and 2 move the selection frame; any other id leaves it where it was.
    	switch( id)
		{
		case 1:
			chooseBorder.setPosition(barrierBtn_1.getPositionX(), barrierBtn_1.getPositionY());
			break;
        case 2:
        	chooseBorder.setPosition(barrierBtn_2.getPositionX(), barrierBtn_2.getPositionY());
    		break;
		}
	}
}
