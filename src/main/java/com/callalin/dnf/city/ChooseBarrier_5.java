/*
 * Runs the level-select screen for city 11, which has a single level, id 23. The constructor fades
 * out any leftover node tagged 120, builds the UI and selects level 23. Unlike ChooseBarrier_4, it
 * builds the back button, fight button and selection border itself instead of calling the base
 * initUI. Its choose only moves the border and shows no level.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

public class ChooseBarrier_5 extends ChooseBarrier {

	private Button barrierBtn_1;


	public ChooseBarrier_5(GameLayer layer) {
		this.layer = layer;
		// 获取城市编号
		cityId = 11;
		// 获取关卡编号
		barrierId = 23;
		// 获取关卡等级
		level = 1;

		// A node tagged 120 left by an earlier screen fades over 0.5 s and is removed by tag when
		// the fade stops. The new background is added with z order 120 but no tag, so this removal
		// does not touch it.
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
					ChooseBarrier_5.this.layer.removeChild(120,true);
				}
				
				@Override
				public void onStart(int arg0) {
					
				}
			});
			bg.runAction(fo);
		}
		// 加载UI
		initUI();
		// 初始选择关卡界面
		choose(barrierId);
	}

	/**
	 * Scales the background to fill the screen and places the single level button at fixed
	 * fractions of the background's unscaled size.
	 */
	@Override
	protected void initUI() {
		bg = new LoadingSprite((Texture2D) (Texture2D.makeJPG(
				R.drawable.choosebarrier_bg_5).autoRelease()));
		bg.autoRelease(true);
		bg.setPosition(s.width / 2, s.height / 2);
		bg.setScale(s.width / bg.getWidth(), s.height / bg.getHeight());
		layer.addChild(bg, 120);

		barrierBtn_1 = Button.make(R.drawable.choosebarrier_5_1,
				R.drawable.choosebarrier_5_1, R.drawable.choosebarrier_5_1,
				R.drawable.choosebarrier_5_1, new TargetSelector(this,
						"choose(int)", new Object[] { 23 }));
		barrierBtn_1.autoRelease(true);
		barrierBtn_1.setPosition(bg.getWidth() / 3.38f, bg.getHeight() / 2.38f);
		bg.addChild(barrierBtn_1);
		
		// 返回城市
		backBtn = Button.make(R.drawable.choosebarrier_back,
				R.drawable.choosebarrier_back_down,
				R.drawable.choosebarrier_back, R.drawable.choosebarrier_back,
				new TargetSelector(this, "back", null));
		backBtn.autoRelease();
		// Back sits near the bottom-right corner, 0.7 button widths in from the right edge and 1.5
		// button heights up. Fight is stacked above it, offset by 1.4 times its own height.
		backBtn.setPosition(bg.getWidth() - backBtn.getWidth() * 0.7f,
					backBtn.getHeight() * 1.5f);
		bg.addChild(backBtn);
		// 战斗
		fightBtn = Button.make(R.drawable.choosebarrier_fight,
				R.drawable.choosebarrier_fight_down,
				R.drawable.choosebarrier_fight, R.drawable.choosebarrier_fight,
				new TargetSelector(this, "fight", null));
		fightBtn.autoRelease();
		fightBtn.setPosition(backBtn.getPositionX(), backBtn.getPositionY()
				+ fightBtn.getHeight() * 1.4f);
		bg.addChild(fightBtn);
		// 选择框
		chooseBorder = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.choosebarrier_item).autoRelease());
		chooseBorder.autoRelease();
		bg.addChild(chooseBorder);
		
	}

	// 场景结束时，将用到的所有对象清理
	public void clear() {

		// The button reference is dropped before the base class clears the rest, and the null
		// check skips it on a repeated call.
		if (barrierBtn_1 != null) {
			this.layer.removeChild(barrierBtn_1, true);
			barrierBtn_1 = null;
		}
		
		super.clear();
	}

	/**
	 * Frees the base textures first, then this city's background and level-button images.
	 */
	protected void removeAllTexture2d() {

		super.removeAllTexture2d();

		TextureManager texManager = TextureManager.getInstance();

		texManager.removeTexture(R.drawable.choosebarrier_bg_5);

		texManager.removeTexture(R.drawable.choosebarrier_5_1);
		
	}

	/**
	 * Only id 23 moves the border; any other id just overwrites barrierId.
	 */
	public void choose(int id) {
		barrierId = id;
		switch (id) {
		case 23:
			chooseBorder.setPosition(barrierBtn_1.getPositionX(),
					barrierBtn_1.getPositionY());
			break;
		default:
			break;
		}
	}

}
