/*
 * Shows the character select screen. The constructor loads both saved characters, builds the
 * layout on a window-filling background, and selects character 0. Each head button calls select
 * with its index, which moves the frame, swaps the portrait and stats textures and fills the three
 * labels from that save. ok covers the screen, frees these textures on a worker thread, then
 * builds the game scene for personId on the GL thread.
 */
package com.callalin.dnf;

import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.role.Person;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 选人界面: 0 男(鬼剑士), 1 女(格斗家). 点头像选人, 点确定进入游戏.
 * 所有控件放在铺满屏幕的背景上, 按背景尺寸的比例摆放.
 */
public class ChooesLayer extends Layer {

	/** 屏幕尺寸 */
	private WYSize s = Director.getInstance().getWindowSize();
	/** 背景 */
	private Sprite bg;
	/** 选择框 */
	private Sprite chooseBorder;
	/** 选中人物的形象 */
	private Sprite show;
	/** 选中人物的属性框 */
	private Sprite value;
	/**
	 * The three labels share the stats panel's x and sit a quarter of its height apart: above the
	 * centre, at the centre and below it.
	 */
	private Label levelLabel, exLabel, goldLabel;
	/** 确定按钮 */
	private Button okBtn;
	/** 人物头像按钮 */
	private Button[] personBtn = new Button[2];
	/** 数据库中两个人物的存档 */
	private Person[] persons = new Person[2];
	/** 当前选中的人物 */
	private int personId;

	public ChooesLayer() {
		DBperson dbPerson = new DBperson();
		persons[0] = dbPerson.getDBperson(0);
		persons[1] = dbPerson.getDBperson(1);
		// initUI must run before select, because select moves and retextures nodes that initUI
		// creates; select(0) preselects the male character.
		initUI();
		select(0);
	}

	/***
	 * 初始化界面
	 */
	private void initUI() {
		bg = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.chooes_back).autoRelease());
		bg.autoRelease();
		bg.setPosition(s.width / 2, s.height / 2);
		// Stretches the background to the window on each axis separately, so aspect ratio is not
		// kept; for example a 400x240 image on an 800x480 window gets scale 2 and 2.
		bg.setScale(s.width / bg.getWidth(), s.height / bg.getHeight());
		addChild(bg);

		int[] heads = { R.drawable.person_man, R.drawable.person_girl };
		for (int i = 0; i < 2; i++) {
			Sprite personBack = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.chooes_person_back).autoRelease());
			personBack.autoRelease();
			// Positions are fractions of the background's size and the nodes are its children, so
			// they follow its scaling; the male slot sits at 68% of the height and the female slot
			// at 32%.
			personBack.setPosition(bg.getWidth() / 6, bg.getHeight() * (i == 0 ? 0.68f : 0.32f));
			bg.addChild(personBack);

			// The selector carries i as its argument, so tapping head i calls select(i); only the
			// normal-state sprite is given.
			personBtn[i] = Button.make((Sprite) Sprite.make(heads[i]).autoRelease(), null, null, null,
					new TargetSelector(this, "select(int)", new Object[] { i }));
			personBtn[i].autoRelease();
			personBtn[i].setPosition(personBack.getPositionX(), personBack.getPositionY());
			bg.addChild(personBtn[i]);
		}

		chooseBorder = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.chooes_s_b).autoRelease());
		chooseBorder.autoRelease();
		// No position is set here; select places the frame over the chosen head.
		bg.addChild(chooseBorder);

		show = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.man_chooes_show).autoRelease());
		show.autoRelease();
		show.setPosition(bg.getWidth() / 2, bg.getHeight() / 1.8f);
		bg.addChild(show);

		value = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.man_chooes_value).autoRelease());
		value.autoRelease();
		value.setPosition(bg.getWidth() / 1.25f, bg.getHeight() / 1.8f);
		bg.addChild(value);

		levelLabel = Label.make("", 17, 1, null, 0);
		levelLabel.autoRelease();
		levelLabel.setPosition(value.getPositionX(), value.getPositionY() + value.getHeight() / 4);
		bg.addChild(levelLabel);
		exLabel = Label.make("", 17, 1, null, 0);
		exLabel.autoRelease();
		exLabel.setPosition(value.getPositionX(), value.getPositionY());
		bg.addChild(exLabel);
		goldLabel = Label.make("", 17, 1, null, 0);
		goldLabel.autoRelease();
		goldLabel.setPosition(value.getPositionX(), value.getPositionY() - value.getHeight() / 4);
		bg.addChild(goldLabel);

		// The second sprite is the button's pressed look.
		okBtn = Button.make((Sprite) Sprite.make(R.drawable.chooes_ok).autoRelease(),
				(Sprite) Sprite.make(R.drawable.chooes_over).autoRelease(), null, null,
				new TargetSelector(this, "ok", null));
		okBtn.autoRelease();
		okBtn.setPosition(bg.getWidth() / 1.25f, bg.getHeight() / 6.5f);
		bg.addChild(okBtn);
	}

	/***
	 * 选择人物: 移动选择框, 换上该人物的形象和存档数据
	 */
	public void select(int id) {
		// personId is only 0 or 1 because it indexes persons and personBtn; ok later passes it to
		// GameLayer.
		personId = id;
		// The frame is centred on the head button, which initUI placed on its backing sprite.
		chooseBorder.setPosition(personBtn[id].getPositionX(), personBtn[id].getPositionY());
		// Either the man or the girl variant can end up loaded, and removeAllTexture2d drops both.
		show.setTexture((Texture2D) Texture2D.makePNG(
				id == 0 ? R.drawable.man_chooes_show : R.drawable.girl_chooes_show).autoRelease());
		value.setTexture((Texture2D) Texture2D.makePNG(
				id == 0 ? R.drawable.man_chooes_value : R.drawable.girl_chooes_value).autoRelease());
		levelLabel.setText("等级: " + persons[id].getPersonLevel());
		exLabel.setText("经验: " + persons[id].getPersonEx());
		goldLabel.setText("金币: " + persons[id].getPersonGold());
	}

	/***
	 * 确定按钮: 盖上加载画面, 释放纹理后在GL线程建游戏场景并切换
	 */
	public void ok() {
		// At z 500 the cover sits above everything on this layer, and LoadingSprite takes touches
		// inside it, so the buttons cannot be pressed again.
		addChild(makeCover(), 500, 600);
		Director.getInstance().runThread(new Runnable() {
			public void run() {
				// This runs on the worker thread; the new scene is built only in the runnable
				// posted back to the GL thread.
				removeAllTexture2d();
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						Scene scene = Scene.make();
						// GameLayer.init淡出并移除场景中tag为3的节点
						scene.addChild(makeCover(), 1, 3);
						// personId is read when this runnable runs, so it holds the last
						// selection.
						scene.addChild(new GameLayer(personId, scene), 0);
						Director.getInstance().replaceScene(scene);
						scene.autoRelease();
					}
				});
			}
		});
	}

	/** 全屏的 Loading... 遮挡 */
	private LoadingSprite makeCover() {
		LoadingSprite cover = new LoadingSprite((Texture2D) Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease());
		cover.autoRelease(true);
		cover.setPosition(s.width / 2, s.height / 2);
		// Like the background, the cover is scaled per axis to fill the window.
		cover.setScale(s.width / cover.getWidth(), s.height / cover.getHeight());
		Label loading = Label.make("Loading...", 18, 1, null, 0);
		loading.autoRelease();
		// The label is a child of the cover, so it is centred in the cover's own coordinates and
		// scales with it.
		loading.setPosition(cover.getWidth() / 2, cover.getHeight() / 2);
		cover.addChild(loading);
		return cover;
	}

	/***
	 * 从纹理管理器中删除选人界面的纹理
	 */
	private void removeAllTexture2d() {
		// The list covers every drawable that initUI and select load, including both variants of
		// the portrait and the panel.
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.chooes_back);
		tm.removeTexture(R.drawable.chooes_person_back);
		tm.removeTexture(R.drawable.person_man);
		tm.removeTexture(R.drawable.person_girl);
		tm.removeTexture(R.drawable.chooes_s_b);
		tm.removeTexture(R.drawable.man_chooes_show);
		tm.removeTexture(R.drawable.girl_chooes_show);
		tm.removeTexture(R.drawable.man_chooes_value);
		tm.removeTexture(R.drawable.girl_chooes_value);
		tm.removeTexture(R.drawable.chooes_ok);
		tm.removeTexture(R.drawable.chooes_over);
	}
}
