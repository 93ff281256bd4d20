/*
 * Runs the level-select screen for city 13, whose six levels (ids 17 to 22) appear as buttons on a
 * full-screen background. On creation it fades out any leftover node tagged 120, builds the UI and
 * selects level 17. If the city is still locked, it then offers to unlock it for 20000 gold in a
 * yes/no dialog. The first level's button may randomly be drawn as a boss variant. Choosing that
 * level then shows level 5, and fight asks for 3000 gold and loads the battle itself instead of
 * using the base flow. barrierId and isShenyuan hold the selection that choose, fight and
 * gotoShenyuan all read.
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

public class ChooseBarrier_4 extends ChooseBarrier {
	private Activity context;

	private Button barrierBtn_1;
	private Button barrierBtn_2;
	private Button barrierBtn_3;
	private Button barrierBtn_4;
	private Button barrierBtn_5;
	private Button barrierBtn_6;
	/**
	 * Set by initUI when the boss variant of the first button is drawn; it makes level 17 show
	 * level 5 in choose and sends fight through the paid dialog.
	 */
	private boolean isShenyuan = false;
	public ChooseBarrier_4(GameLayer layer) {
		this.context = (Activity)Director.getInstance().getContext();
		this.layer = layer;
		startGame();
		// A value of 0 from getCityFour means the city is still locked; isopen sets it to 1 after
		// a purchase. The screen is built first, so the dialog pops up over it.
		if (this.layer.limit.getCityFour()==0){
			openGame(0);
		}
		
	}
	/**
	 * Shows a two-button dialog whose text is str[selected]: index 0 is the unlock offer and index
	 * 1 the not-enough-gold notice. selected is passed to isopen so the yes button acts
	 * differently for each, while the no button always goes to back_city.
	 */
	public void openGame(int selected)
	{
		String[] str = {"游戏需要花费20000金币开启<天维巨兽>关卡","金币不足前往商城购买"};
		NinePatchSprite bg = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.dialog_bg), WYRect.make(DP(160), DP(20),
				DP(1), DP(1)));
		bg.autoRelease();
		Button b1 = Button.make(R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn);
		b1.autoRelease();
		Button b2 = Button.make(R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn);
		b2.autoRelease();
		Label l1 = Label.make(str[selected], 16, 1,
		null, 0);
		l1.autoRelease();
		Label null_label = Label.make("", 16, 1,
				null, 0);
		null_label.autoRelease();
		Label null_label2 = Label.make("", 16, 1,
				null, 0);
		null_label2.autoRelease();
		// The dialog is created before the chain so it can be packed into both selectors'
		// arguments, since each callback dismisses it itself. Back-key index 1 makes the hardware
		// back key act like the no button.
		final Dialog dialog = Dialog.make_3();
		dialog.setBackground(bg)
				.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
				.setContent(l1)
				.addTwoColumnsButton(b1, null_label,
						new TargetSelector(this, "isopen(int,Object)",
								new Object[] { selected, dialog }), b2, null_label2,
						new TargetSelector(this, "back_city(float,Object)",
								new Object[] { 0f, dialog }))

				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
	}
	
	/**
	 * Yes-button handler for openGame. For the offer (0) it charges the gold if the player can
	 * afford it: 25000 gold leaves 5000, the new amount is saved for personId and the city is
	 * marked unlocked. With 19999 gold it reopens the dialog as the notice (1), whose yes button
	 * leaves this screen and opens the gold shop.
	 */
	public void isopen(int selected,Object d)
	{
		Dialog dialog = (Dialog)d;
		dialog.dismiss(true);
		if(selected==0)
		{	
			if(this.layer.role.getGold()>=20000)
			{
				this.layer.role.setGold(this.layer.role.getGold() - 20000);
				// The in-memory gold is written to the database truncated to int, keeping the
				// stored value in step with the role.
				this.layer.dbPerson.setDBperson_gold(this.layer.personId, (int)this.layer.role.getGold());
				this.layer.limit.setCityFour(1);
				this.layer.addToast("<天维巨兽> 开启成功");
			}
			else
			{
				openGame(1);
			}
		}
		else {
			super.back();
			this.layer.startShop_gold();
		}
	}
	
	/**
	 * No-button handler for openGame: it leaves the screen, so declining the offer never lets the
	 * player into a locked city.
	 */
	public void back_city(float f,Object d)
	{
		Dialog dialog = (Dialog)d;
		dialog.dismiss(true);
		super.back();
	}

	public void startGame() {
		// 获取城市编号
		cityId = 13;
		// barrierId starts at the first of the six levels and is overwritten by every choose call.
		barrierId = 17;
		// 获取关卡等级
		level = 1;

		// A child tagged 120, such as the loading sprite gotoShenyuan adds with that tag, fades
		// over 0.5 s and is removed by tag once the fade stops.
		if(this.layer.getChild(120) != null){
			Node bg = this.layer.getChild(120);
			FadeOut fo = FadeOut.make(0.5f, true);
			fo.autoRelease();
			fo.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int arg0, float arg1) {
					
				}
				
				@Override
				public void onStop(int arg0) {
					layer.removeChild(120,true);
				}
				
				@Override
				public void onStart(int arg0) {
					
				}
			});
			// initUI must run before choose below, because choose moves chooseBorder onto the
			// button fields that initUI creates.
			bg.runAction(fo);
		}
		// 加载UI
		initUI();
		// 初始选择关卡界面
		choose(barrierId);
	}

	/**
	 * Scales the background to fill the screen; for example, a 1024-wide texture on an 800-wide
	 * screen gets an x scale of 0.78125. The level buttons are children of the background, so
	 * their fractional positions scale with it. super.initUI() runs last, once bg exists.
	 */
	@Override
	protected void initUI() {
		bg = new LoadingSprite((Texture2D) (Texture2D.makeJPG(
				R.drawable.choosebarrier_bg_4).autoRelease()));
		bg.autoRelease(true);
		bg.setPosition(s.width / 2, s.height / 2);
		bg.setScale(s.width / bg.getWidth(), s.height / bg.getHeight());
		layer.addChild(bg, 120);
		
		// When getPersonThree() equals 2, about 15% of builds (d below 0.15) draw the boss variant
		// of the first button; the roll is made once per build.
		double d = Math.random();
		if(this.layer.role.getPersonThree()==2 && d < 0.15f)
		{ 
			isShenyuan = true;
			barrierBtn_1 = Button.make(R.drawable.choosebarrier_4_1_boss, R.drawable.choosebarrier_4_1_boss,
			R.drawable.choosebarrier_4_1_boss, R.drawable.choosebarrier_4_1_boss, new TargetSelector(this,
			"choose(int)", new Object[] { 17 })); 
			barrierBtn_1.autoRelease(true);
			barrierBtn_1.setPosition(bg.getWidth() / 3.5f, bg.getHeight() / 1.16f);
			bg.addChild(barrierBtn_1);	
		}
		else
		{
			barrierBtn_1 = Button.make(R.drawable.choosebarrier_4_1,
					R.drawable.choosebarrier_4_1, R.drawable.choosebarrier_4_1,
					R.drawable.choosebarrier_4_1, new TargetSelector(this,
					"choose(int)", new Object[] { 17 }));
			barrierBtn_1.autoRelease(true);
			barrierBtn_1.setPosition(bg.getWidth() / 3.5f, bg.getHeight() / 1.16f);
			bg.addChild(barrierBtn_1);
		}
		
		// Each button calls choose with its own level id, 18 to 22 here, and is placed at
		// fractions of the unscaled background size.
		barrierBtn_2 = Button.make(R.drawable.choosebarrier_4_2,
				R.drawable.choosebarrier_4_2, R.drawable.choosebarrier_4_2,
				R.drawable.choosebarrier_4_2, new TargetSelector(this,
						"choose(int)", new Object[] { 18 }));
		barrierBtn_2.autoRelease(true);
		barrierBtn_2.setPosition(bg.getWidth() / 3.3f, bg.getHeight() / 1.77f);
		bg.addChild(barrierBtn_2);
		
		barrierBtn_3 = Button.make(R.drawable.choosebarrier_4_3,
				R.drawable.choosebarrier_4_3, R.drawable.choosebarrier_4_3,
				R.drawable.choosebarrier_4_3, new TargetSelector(this,
						"choose(int)", new Object[] { 19 }));
		barrierBtn_3.autoRelease(true);
		barrierBtn_3.setPosition(bg.getWidth() / 5.1f, bg.getHeight() / 3.05f);
		bg.addChild(barrierBtn_3);
		
		barrierBtn_4 = Button.make(R.drawable.choosebarrier_4_4,
				R.drawable.choosebarrier_4_4, R.drawable.choosebarrier_4_4,
				R.drawable.choosebarrier_4_4, new TargetSelector(this,
						"choose(int)", new Object[] { 20 }));
		barrierBtn_4.autoRelease(true);
		barrierBtn_4.setPosition(bg.getWidth() / 1.4f, bg.getHeight() / 2.3f);
		bg.addChild(barrierBtn_4);
		
		barrierBtn_5 = Button.make(R.drawable.choosebarrier_4_5,
				R.drawable.choosebarrier_4_5, R.drawable.choosebarrier_4_5,
				R.drawable.choosebarrier_4_5, new TargetSelector(this,
						"choose(int)", new Object[] { 21 }));
		barrierBtn_5.autoRelease(true);
		barrierBtn_5.setPosition(bg.getWidth() / 3.4f, bg.getHeight() / 6.65f);
		bg.addChild(barrierBtn_5);
		
		barrierBtn_6 = Button.make(R.drawable.choosebarrier_4_6,
				R.drawable.choosebarrier_4_6, R.drawable.choosebarrier_4_6,
				R.drawable.choosebarrier_4_6, new TargetSelector(this,
						"choose(int)", new Object[] { 22 }));
		barrierBtn_6.autoRelease(true);
		barrierBtn_6.setPosition(bg.getWidth() / 1.5f, bg.getHeight() / 6.25f);
		bg.addChild(barrierBtn_6);

		super.initUI();
	}

	// 场景结束时，将用到的所有对象清理
	public void clear() {

		// Each button is removed from the layer and its field set to null before the base class
		// clears its own parts; the null checks make repeated calls skip buttons already dropped.
		if (barrierBtn_1 != null) {
			this.layer.removeChild(barrierBtn_1, true);
			barrierBtn_1 = null;
		}

		if (barrierBtn_2 != null) {
			this.layer.removeChild(barrierBtn_2, true);
			barrierBtn_2 = null;
		}
		
		if (barrierBtn_3 != null) {
			this.layer.removeChild(barrierBtn_3, true);
			barrierBtn_3 = null;
		}
		
		if (barrierBtn_4 != null) {
			this.layer.removeChild(barrierBtn_4, true);
			barrierBtn_4 = null;
		}
		
		if (barrierBtn_5 != null) {
			this.layer.removeChild(barrierBtn_5, true);
			barrierBtn_5 = null;
		}
		
		if (barrierBtn_6 != null) {
			this.layer.removeChild(barrierBtn_6, true);
			barrierBtn_6 = null;
		}
		
		super.clear();
	}

	/**
	 * Frees the base textures first, then this city's background and every button image, including
	 * both first-button variants because either one may have been loaded.
	 */
	protected void removeAllTexture2d() {

		super.removeAllTexture2d();

		TextureManager texManager = TextureManager.getInstance();

		texManager.removeTexture(R.drawable.choosebarrier_bg_4);

		texManager.removeTexture(R.drawable.choosebarrier_4_1);
		texManager.removeTexture(R.drawable.choosebarrier_4_1_boss);
		texManager.removeTexture(R.drawable.choosebarrier_4_2);
		texManager.removeTexture(R.drawable.choosebarrier_4_3);
		texManager.removeTexture(R.drawable.choosebarrier_4_4);
		texManager.removeTexture(R.drawable.choosebarrier_4_5);
		texManager.removeTexture(R.drawable.choosebarrier_4_6);
	}

	/**
	 * Records the selection, shows its level and moves chooseBorder onto the chosen button. A
	 * normal level shows one more than its stored value in layer.bar, indexed by id minus 1: for
	 * id 18 with bar[17] equal to 2 the screen shows 3. The boss variant of 17 always shows 5.
	 */
	public void choose(int id) {
		barrierId = id;
		if(barrierId==17&&isShenyuan)
		{
			displayLevel(5);
		}
		else
		{
			displayLevel(this.layer.bar[barrierId-1]+1);
		}
		switch (id) {
		case 17:
			chooseBorder.setPosition(barrierBtn_1.getPositionX(),
					barrierBtn_1.getPositionY());
			break;
		case 18:
			chooseBorder.setPosition(barrierBtn_2.getPositionX(),
					barrierBtn_2.getPositionY());
			break;
		case 19:
			chooseBorder.setPosition(barrierBtn_3.getPositionX(),
					barrierBtn_3.getPositionY());
			break;
		case 20:
			chooseBorder.setPosition(barrierBtn_4.getPositionX(),
					barrierBtn_4.getPositionY());
			break;
		case 21:
			chooseBorder.setPosition(barrierBtn_5.getPositionX(),
					barrierBtn_5.getPositionY());
			break;
		case 22:
			chooseBorder.setPosition(barrierBtn_6.getPositionX(),
					barrierBtn_6.getPositionY());
			break;
		// For ids outside 17 to 22, barrierId still changes but the border stays where it was.
		default:
			break;
		}
	}

	/**
	 * Only the boss variant of level 17 is sent to the paid dialog; every other choice uses the
	 * base fight flow.
	 */
	public void fight() {
		if(isShenyuan &&barrierId==17)
		{
			dilogshow(0);
		}
		else
		{
			super.fight();
		}
	}
	
	/**
	 * Uses the same dialog layout as openGame, but only index 0 is ever passed in. Yes goes to
	 * gotoShenyuan, no goes to undispdlg, and the back key acts as no.
	 */
	public void dilogshow(int selected)
	{
		String[] str = {"花费3000金币开启关卡",""};
		NinePatchSprite bg = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.dialog_bg), WYRect.make(DP(160), DP(20),
				DP(1), DP(1)));
		bg.autoRelease();
		Button b1 = Button.make(R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn);
		b1.autoRelease();
		Button b2 = Button.make(R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn);
		b2.autoRelease();
		Label l1 = Label.make(str[selected], 16, 1,
		null, 0);
		l1.autoRelease();
		Label null_label = Label.make("", 16, 1,
				null, 0);
		null_label.autoRelease();
		Label null_label2 = Label.make("", 16, 1,
				null, 0);
		null_label2.autoRelease();
		final Dialog dialog = Dialog.make_3();
		dialog.setBackground(bg)
				.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
				.setContent(l1)
				.addTwoColumnsButton(b1, null_label,
						new TargetSelector(this, "gotoShenyuan(float,Object)",
								new Object[] { 0f, dialog }), b2, null_label2,
						new TargetSelector(this, "undispdlg(float,Object)",
								new Object[] { 0f, dialog }))

				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
	}
	
	/**
	 * Charges 3000 gold (4500 leaves 1500) and saves the new amount. It then shows the level's
	 * loading image with tag 120, so the next screen can find it and fade it out.
	 */
	public void gotoShenyuan(float f,Object d)
	{
		Dialog dialog = (Dialog)d;
		dialog.dismiss(true);
		if(this.layer.role.getGold()>=3000)
		{	
			this.layer.role.setGold(this.layer.role.getGold() - 3000);
			this.layer.dbPerson.setDBperson_gold(this.layer.personId, (int)this.layer.role.getGold());
			LoadingSprite ls = new LoadingSprite(
					(Texture2D) Texture2D.makeJPG(
							Barrier_LoadingBg_Factory.instance(barrierId))
							.autoRelease());
			
			ls.setPosition(s.width/2, s.height/2);
			ls.setScale(s.width / ls.getWidth(), s.height / ls.getHeight());
			this.layer.addChild(ls, 120,120);
			ls.autoRelease();
			// 释放bg纹理 加载战斗用关卡
			clear();
			// After clear has dropped the buttons, textures are freed on a worker thread. The
			// battle for barrierId is then built back on the GL thread at level 5, the same level
			// choose displayed for this variant.
			Director.getInstance().runThread(new Runnable() {

				@Override
				public void run() {
					removeAllTexture2d();
					Director.getInstance().runOnGLThread(new Runnable() {

						@Override
						public void run() {
							// 转入对应关卡场景
							BarrierFactory.instance(layer, barrierId,5);
						}
					});

				}
			});
		}
		else {
			// Without enough gold nothing is charged; this screen is left and the shop opens.
			super.back();
			this.layer.startShop_gold();
		}
	}
	
	/**
	 * No-button handler for the paid dialog: it only closes the dialog, leaving the player on this
	 * screen with the same selection.
	 */
	public void undispdlg(float f,Object d)
	{
		Dialog dialog = (Dialog)d;
		dialog.dismiss(true);
	}
}
