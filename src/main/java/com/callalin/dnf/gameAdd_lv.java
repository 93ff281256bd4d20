package com.callalin.dnf;

import com.callalin.billing.Billing;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The add-level panel (tag 143) on its gameadd_back backdrop: three level packs paid through
 * Billing, and a close button like the backpack's. A paid pack raises the role through its own
 * levelUp, which saves the level. unDisplayUILayer does not close tag 143, so the panel removes
 * itself.
 */
public class gameAdd_lv extends Layer {
	private static final int[] LEVELS = { 1, 5, 10 };
	private static final int[] PRICES = { 2, 6, 10 };
	private int[] pack_image = { R.drawable.gameadd_one, R.drawable.gameadd_two,
			R.drawable.gameadd_three };
	private WYSize size = Director.getInstance().getWindowSize();
	private GameLayer bLayer;

	public gameAdd_lv(GameLayer layer) {
		bLayer = layer;
		Sprite bg = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.gameadd_back).autoRelease());
		bg.setScale(size.width / bg.getWidth(), size.height / bg.getHeight());
		bg.setPosition(size.width / 2, size.height / 2);
		addChild(bg, 0);
		bg.autoRelease();
		for (int i = 0; i < 3; i++) {
			Sprite pack = Sprite.make((Texture2D) Texture2D.makePNG(pack_image[i]).autoRelease());
			Button button = Button.make(pack, pack, null, null, new TargetSelector(
					this, "addLevel(int)", new Object[] { i }));
			button.setPosition(size.width * (i + 1) / 4, size.height / 1.8f);
			addChild(button, 1);
			button.autoRelease();
			pack.autoRelease();
			Label label = Label.make("+" + LEVELS[i] + "级  " + PRICES[i] + "元", 20, 1);
			label.setPosition(size.width * (i + 1) / 4, size.height / 1.8f
					- button.getHeight() / 2 - DP(15));
			addChild(label, 1);
			label.autoRelease();
		}
		Sprite back = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.close_up).autoRelease());
		Sprite back_down = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.close_down).autoRelease());
		Button backButton = Button.make(back, back_down, null, null, new TargetSelector(
				this, "close", null));
		backButton.setPosition(size.width - backButton.getWidth() / 2 - DP(10),
				size.height - backButton.getHeight() / 2 - DP(10));
		addChild(backButton, 1);
		backButton.autoRelease();
		back.autoRelease();
		back_down.autoRelease();
	}

	/**
	 * Only a paid answer raises the role. addExp(0) then redraws the experience bar for the new
	 * threshold and saves the experience.
	 */
	public void addLevel(int index) {
		final int levels = LEVELS[index];
		Billing.pay("gameadd_" + (index + 1), PRICES[index], new Billing.Callback() {
			public void onResult(boolean paid) {
				if (paid) {
					Role role = GameLayer.buyLayer.role;
					for (int i = 0; i < levels; i++) {
						role.levelUp();
					}
					role.addExp(0);
				}
				bLayer.addToast(paid ? "购买成功" : "购买失败");
			}
		});
	}

	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	public void close() {
		bLayer.removeChild(this, true);
	}
}
