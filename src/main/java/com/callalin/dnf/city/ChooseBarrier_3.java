/*
 * Shows the third city's stage-selection screen: a full-screen map with six stage buttons whose
 * ids run from 11 to 16, a highlight that follows the chosen button, and the level to be played.
 * The constructor runs startGame, which fades out any loading background, builds the UI through
 * initUI and preselects stage 11. If the city is still locked, a 10000-gold dialog follows, and
 * its buttons call back into isopen or back_city. initUI may randomly turn stage 1 into a variant
 * flagged by isShenyuan; for that stage choose shows level 5, and fight asks for 2000 gold before
 * gotoShenyuan loads the stage on a worker thread and builds it back on the GL thread.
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
 * 选择关卡层
 * 
 * */
public class ChooseBarrier_3 extends ChooseBarrier {
	
	private Activity context;
	private Button barrierBtn_1;  //关卡按钮1
	private Button barrierBtn_2;  //关卡按钮2
	private Button barrierBtn_3;  //关卡按钮3
	private Button barrierBtn_4;  //关卡按钮4
	private Button barrierBtn_5;  //关卡按钮5
	private Button barrierBtn_6;  //关卡按钮6
	/**
	 * Set true at most once per instance, in initUI, and never reset, so the roll made when the
	 * screen is built holds for choose and fight for the life of this instance.
	 */
	private boolean isShenyuan = false;
	/**
	 * 
	 * 构造函数
	 * @param mylayer 父类层
	 * */
	public ChooseBarrier_3(GameLayer mylayer) {
		context = (Activity) Director.getInstance().getContext();
		layer = mylayer;
		// startGame runs first, so the map and buttons are already built when the unlock dialog
		// opens.
		startGame();
		
		// A zero flag means the third city is still locked, so the dialog opens with message 0,
		// the 10000-gold offer.
		if(layer.limit.getCityThree()==0){
			openGame(0);
		}
	}
	
	
	public void openGame(int fla){
		// Index 0 is the unlock offer and index 1 the not-enough-gold notice; fla picks the
		// message and is passed on to isopen so the yes button knows which of the two it answers.
		String []dialogcontent = {"游戏需要花费10000金币开启<天空之城>关卡","金币不足前往商城购买"};
			NinePatchSprite bg = NinePatchSprite.make(Texture2D.makePNG(R.drawable.dialog_bg),
					WYRect.make(DP(160), DP(20), DP(1), DP(1)));
			bg.autoRelease();
			Button yes = Button.make(R.drawable.dialog_yesbtn, R.drawable.dialog_yesbtn_down,
					R.drawable.dialog_yesbtn,R.drawable.dialog_yesbtn);
			yes.autoRelease();
			Button no = Button.make(R.drawable.dialog_nobtn, R.drawable.dialog_nobtn_down,
					R.drawable.dialog_nobtn,R.drawable.dialog_nobtn);
			no.autoRelease();
			//问话
			Label label = Label.make(dialogcontent[fla], 16, 1, null, 0);
			label.autoRelease();
			Label l1 = Label.make("", 16, 1, null, 0);
			l1.autoRelease();
			Label l2 = Label.make("", 16, 1, null, 0);
			l2.autoRelease();

			// The dialog exists before the builder chain, so both selectors can carry it as an
			// argument and each callback can dismiss it.
			final Dialog dialog = Dialog.make_3();
			dialog.setBackground(bg)
					.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
					.setContent(label)
					.addTwoColumnsButton(
							yes,l1,
							new TargetSelector(this, "isopen(int,Object)", new Object[]{fla,dialog}),
							no,l2,
							new TargetSelector(this, "back_city(float,Object)", new Object[]{0.f,dialog})
							)
					.setTransition(DialogPopupTransition.make())
					.setBackKeyEquivalentButtonIndex(1).show(true);
			dialog.autoRelease();
	}
	
	/**
	 * Yes handler for openGame's dialog. With fla 0 and enough gold it charges 10000, saves the
	 * new total and sets the unlock flag; for example, 12000 gold leaves 2000. With 9999 gold it
	 * reopens the dialog with fla 1, whose yes button then leaves for the gold shop.
	 */
	public void isopen(int fla,Object oj){
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);
		if(fla == 0){
			if(layer.role.getGold()>=10000){
				layer.role.setGold(layer.role.getGold()-10000);
				// The reduced total is written to the database right after the deduction, so the
				// charge is stored along with the unlock.
				layer.dbPerson.setDBperson_gold(layer.personId, (int) (layer.role.getGold()));
				// 1 replaces the 0 that the constructor checks, so the offer is not repeated for
				// an open city.
				layer.limit.setCityThree(1);
				layer.addToast("<天空之城> 开启成功");
			}
			else openGame(1);
		}
		else {
		super.back();
		layer.startShop_gold();
		}
	}
	
	/**
	 * No handler for both of openGame's messages: declining the unlock or the shop trip leaves
	 * this screen; the float slot receives 0 from the selector.
	 */
	public void back_city(float dt, Object ojb)
	{
		Dialog dialog = (Dialog) ojb;
		dialog.dismiss(true);
	    super.back();
	}
	
	/**
	 * 处理刚进入选择关卡
	 * */
	public void startGame(){
		// Defaults for city 7; stage 11 is the first of this screen's ids 11 to 16.
		cityId = 7;
		barrierId = 11;
		level = 1;
		
		//淡出并移除加载背景
		if(layer.getChild(120) != null){
			
			// A child tagged 120 is the loading background that gotoShenyuan also adds under that
			// tag; it fades over 0.5 s before being taken off the layer.
			Node sprite = layer.getChild(120);
			
			FadeOut fadeOut = FadeOut.make(0.5f, true);
			fadeOut.autoRelease();
			fadeOut.setCallback(new Action.Callback(){

				@Override
				public void onStart(int tag) {}

				@Override
				public void onStop(int tag) {
					// Removal waits for onStop so the fade plays in full; removing the node at
					// once would cut it off.
					layer.removeChild(120,true);
				}

				@Override
				public void onUpdate(int tag, float fFraction) {}
				
			});
			
			sprite.runAction(fadeOut);
			
		}
		
		//初始化关卡UI
		initUI();
 
		// Called after initUI because choose reads the buttons' positions to move chooseBorder
		// onto button 1.
		choose(barrierId);
	}
	
	/****
	 * 选择关卡界面按钮
	 * **/
	@Override
	protected void initUI(){
		//背景
		bg = new LoadingSprite(
				(Texture2D) Texture2D.makeJPG(R.drawable.choosebarrier_bg_3)
				.autoRelease());
		bg.autoRelease(true);
		bg.setPosition(s.width / 2, s.height / 2);
		// Each axis is scaled separately to fill the screen s; an 800x480 image on a 1280x720
		// screen gets scales of 1.6 and 1.5.
		bg.setScale(s.width/bg.getWidth(), s.height/bg.getHeight());
		layer.addChild(bg,120);
		
		//随机决定关卡1是否显示为深渊关卡
		double pro = Math.random();
		// Only when getPersonTwo() is 2, and then with about a 15% chance since Math.random() lies
		// in [0,1); both branches give button 1 the same position and callback, and only the image
		// differs.
		if((layer.role.getPersonTwo() == 2)&&(pro<=0.15f)){
			isShenyuan = true;
		barrierBtn_1 = Button.make(
				R.drawable.choosebarrier_3_1_boss,
				R.drawable.choosebarrier_3_1_boss,
				R.drawable.choosebarrier_3_1_boss,
				R.drawable.choosebarrier_3_1_boss,
				new TargetSelector(this, "choose(int)", new Object[]{11}));
		barrierBtn_1.autoRelease(true);
		// Positions are fractions of the background's own size because the buttons are children of
		// bg and inherit its scale; /1.78 puts button 1 at about 56% of the width and /1.16 at
		// about 86% of the height.
		barrierBtn_1.setPosition(bg.getWidth() / 1.78f, bg.getHeight() / 1.16f);
		bg.addChild(barrierBtn_1);
		
		}
		else {
		barrierBtn_1 = Button.make(
				R.drawable.choosebarrier_3_1,
				R.drawable.choosebarrier_3_1,
				R.drawable.choosebarrier_3_1,
				R.drawable.choosebarrier_3_1,
				new TargetSelector(this, "choose(int)", new Object[]{11}));
		barrierBtn_1.autoRelease(true);
		barrierBtn_1.setPosition(bg.getWidth() / 1.78f, bg.getHeight() / 1.16f);
		bg.addChild(barrierBtn_1);
		
	
		}
		
		//关卡2
				barrierBtn_2 = Button.make(
						R.drawable.choosebarrier_3_2,
						R.drawable.choosebarrier_3_2,
						R.drawable.choosebarrier_3_2,
						R.drawable.choosebarrier_3_2,
						new TargetSelector(this, "choose(int)", new Object[]{12}));
				barrierBtn_2.autoRelease(true);
				barrierBtn_2.setPosition(bg.getWidth() / 1.4f, bg.getHeight() / 1.8f);
				bg.addChild(barrierBtn_2);
				
				//关卡3
				barrierBtn_3 = Button.make(
						R.drawable.choosebarrier_3_3,
						R.drawable.choosebarrier_3_3,
						R.drawable.choosebarrier_3_3,
						R.drawable.choosebarrier_3_3,
						new TargetSelector(this, "choose(int)", new Object[]{13}));
				barrierBtn_3.autoRelease(true);
				// 26f/4f is 6.5, which places button 3 at about 15% of the height.
				barrierBtn_3.setPosition(bg.getWidth() / 2.45f, bg.getHeight() / (26f/4f));
				bg.addChild(barrierBtn_3);
				
				//关卡4
				barrierBtn_4 = Button.make(
						R.drawable.choosebarrier_3_4,
						R.drawable.choosebarrier_3_4,
						R.drawable.choosebarrier_3_4,
						R.drawable.choosebarrier_3_4,
						new TargetSelector(this, "choose(int)", new Object[]{14}));
				barrierBtn_4.autoRelease(true);
				barrierBtn_4.setPosition(bg.getWidth() / 1.4f, bg.getHeight() / 3.1f);
				bg.addChild(barrierBtn_4);
				
				//关卡5
				barrierBtn_5 = Button.make(
						R.drawable.choosebarrier_3_5,
						R.drawable.choosebarrier_3_5,
						R.drawable.choosebarrier_3_5,
						R.drawable.choosebarrier_3_5,
						new TargetSelector(this, "choose(int)", new Object[]{15}));
				barrierBtn_5.autoRelease(true);
				barrierBtn_5.setPosition(bg.getWidth() / 2.7f, bg.getHeight() / 2.3f);
				bg.addChild(barrierBtn_5);
				
				//关卡6
				barrierBtn_6 = Button.make(
						R.drawable.choosebarrier_3_6,
						R.drawable.choosebarrier_3_6,
						R.drawable.choosebarrier_3_6,
						R.drawable.choosebarrier_3_6,
						new TargetSelector(this, "choose(int)", new Object[]{16}));
				barrierBtn_6.autoRelease(true);
				barrierBtn_6.setPosition(bg.getWidth() / 5.6f, bg.getHeight() / 1.21f);
				bg.addChild(barrierBtn_6);
		super.initUI();
	}
	
	/**
	 * 清除
	 * */
	@Override
	public void clear() {
		//清除关卡按钮
		if(barrierBtn_1 != null){
			// Each button is removed and its field nulled; the null checks skip buttons that are
			// already gone.
			layer.removeChild(barrierBtn_1,true);
			barrierBtn_1 = null;
		}
		if(barrierBtn_2 != null){
			layer.removeChild(barrierBtn_2,true);
			barrierBtn_2 = null;
		}
		if(barrierBtn_3 != null){
			layer.removeChild(barrierBtn_3,true);
			barrierBtn_3 = null;
		}
		if(barrierBtn_4 != null){
			layer.removeChild(barrierBtn_4,true);
			barrierBtn_4 = null;
		}
		if(barrierBtn_5 != null){
			layer.removeChild(barrierBtn_5,true);
			barrierBtn_5 = null;
		}
		if(barrierBtn_6 != null){
			layer.removeChild(barrierBtn_6,true);
			barrierBtn_6 = null;
		}
		super.clear();
	}
	
	/**
	 * 释放掉背景和关卡按钮的纹理
	 * **/
	@Override
	protected void removeAllTexture2d() {
		super.removeAllTexture2d();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.choosebarrier_bg_3);
		// Both the normal and the boss image of stage 1 are released, since initUI may have loaded
		// either one.
		tm.removeTexture(R.drawable.choosebarrier_3_1);
		tm.removeTexture(R.drawable.choosebarrier_3_1_boss);
		tm.removeTexture(R.drawable.choosebarrier_3_2);
		tm.removeTexture(R.drawable.choosebarrier_3_3);
		tm.removeTexture(R.drawable.choosebarrier_3_4);
		tm.removeTexture(R.drawable.choosebarrier_3_5);
		tm.removeTexture(R.drawable.choosebarrier_3_6);
	}
	/**
	 * 选择关卡
	 * */
	public void choose(int id) {
		// The chosen id is kept in barrierId, which fight and gotoShenyuan read.
		barrierId = id;
		// The variant stage 1 always shows level 5, the same level gotoShenyuan passes to
		// BarrierFactory.
		if (barrierId == 11 && isShenyuan) {
			displayLevel(5);
		} else {
			// Other stages show one more than the stored value for their id: bar is indexed by id
			// minus 1, so id 12 reads bar[11], and a stored 2 shows level 3.
			displayLevel(layer.bar[barrierId - 1] + 1);
		}
		
		// Ids outside 11 to 16 leave the highlight where it was.
		switch(id){
		case 11:
			chooseBorder.setPosition(barrierBtn_1.getPositionX(), barrierBtn_1.getPositionY());
			break;
		case 12:
			chooseBorder.setPosition(barrierBtn_2.getPositionX(), barrierBtn_2.getPositionY());
			break;
		case 13:
			chooseBorder.setPosition(barrierBtn_3.getPositionX(), barrierBtn_3.getPositionY());
			break;
		case 14:
			chooseBorder.setPosition(barrierBtn_4.getPositionX(), barrierBtn_4.getPositionY());
			break;
		case 15:
			chooseBorder.setPosition(barrierBtn_5.getPositionX(), barrierBtn_5.getPositionY());
			break;
		case 16:
			chooseBorder.setPosition(barrierBtn_6.getPositionX(), barrierBtn_6.getPositionY());
			break;
		}
	}
	
	
	/**
	 * 开始战斗
	 * */
	@Override
	public void fight() {
		// Only the variant stage 1 needs the 2000-gold confirmation; every other choice goes
		// through the parent's fight.
		if(isShenyuan&&barrierId == 11){
			dilogshow(0);
		}else{
			super.fight();
		}
		
	}
	
	

	/**
	 * fla is only passed as 0 here, and index 0 holds the only message with text. Yes leads to
	 * gotoShenyuan, and no leads to undispdlg, which keeps the player on this screen.
	 */
	public void dilogshow(int fla) {
		String[] dialogcontent = { "花费2000金币开启关卡", "" };
		NinePatchSprite bg = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.dialog_bg),
				WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		bg.autoRelease();
		Button yes = Button.make(R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn);
		yes.autoRelease();
		Button no = Button.make(R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn);
		no.autoRelease();
		// 问话
		Label label = Label.make(dialogcontent[fla], 16,
				1, null, 0);
		label.autoRelease();
		Label l1 = Label.make("", 16, 1, null, 0);
		l1.autoRelease();
		Label l2 = Label.make("", 16, 1, null, 0);
		l2.autoRelease();

		final Dialog dialog = Dialog.make_3();
		dialog.setBackground(bg)
				.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
				.setContent(label)
				.addTwoColumnsButton(yes, l1, new TargetSelector(this,
						"gotoShenyuan(float,Object)",
						new Object[] { 0.f, dialog }), no, l2,
						new TargetSelector(this, "undispdlg(float,Object)",
								new Object[] { 0.f, dialog }))
				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();

	}

	public void gotoShenyuan(float fl, Object oj) {
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);
		// The gold is taken and saved before loading starts. If it is short, this screen is
		// left and the shop opens.
		if (layer.role.getGold() >= 2000) {
			layer.role.setGold(layer.role.getGold() - 2000);
			layer.dbPerson.setDBperson_gold(layer.personId,
					(int) (layer.role.getGold()));
			// The chosen stage's loading picture is centred and stretched over the screen the same
			// way the map is.
			LoadingSprite loadingSprite = new LoadingSprite(
					(Texture2D) Texture2D.makeJPG(
							Barrier_LoadingBg_Factory.instance(barrierId))
							.autoRelease());
			loadingSprite.setPosition(s.width / 2, s.height / 2);
			loadingSprite.setScale(
					s.width / loadingSprite.getWidth(),
					s.height / loadingSprite.getHeight());
			// Tag 120 is the one startGame looks up to fade out and remove a loading background.
			layer.addChild(loadingSprite, 120,
					120);
			loadingSprite.autoRelease();
			// clear runs on the calling thread before the worker starts, so the buttons are gone
			// before their textures are released.
			clear();

			// Textures are released off the GL thread, and building the stage is posted back to it
			// only after removeAllTexture2d returns.
			Director.getInstance().runThread(new Runnable() {
				public void run() {
					removeAllTexture2d();
					Director.getInstance().runOnGLThread(new Runnable() {
						// 重新回到OpenGL线程
						public void run() {
							BarrierFactory.instance(layer, barrierId,
									5);
						}
					});
				}
			});
		}
		else{
			super.back();
			layer.startShop_gold();
		}

	}
	
	/**
	 * No handler for dilogshow: it only closes the dialog, with no charge and no change of screen.
	 */
	public void undispdlg(float fl, Object oj) {
		Dialog dialog = (Dialog) oj;
		dialog.dismiss(true);
	}

}
