/*
 * Builds and runs a single-screen city with one background, a parallax backdrop that never scrolls
 * and one NPC. There are no goods and no virtual roles. The constructor preloads effects on a
 * worker thread, then builds the scene on the GL thread. The role's shadow is hidden while the
 * role is in this city and shown again in clear. setRoleState picks the entry state from whether
 * the next city id is above or below this one.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Suoxiya;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;

public class City_10 extends City {

	public City_10(GameLayer layer, int roleState) {
		this.layer = layer;
		id = 10;
		name = "赫顿玛尔";
		leftCity = 5;
		rightCity = 0;
		this.roleState = roleState;
		mapPositionX = DP(352);
		mapPositionY = DP(156);
		// As in the other cities, effects load on the worker thread first, and the scene is built
		// in the runOnGLThread callback. No Follow action is run here, so the game layer does not
		// track the role.
		Director.getInstance().runThread(new Runnable() {
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_hedunmaer);
						Layer gameLayer = Layer.make();
						City_10.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						City_10.this.layer.setGameLayer(gameLayer);
						tiledSprites = new ArrayList<TiledSprite>();
						// 背景
						TiledSprite tiledSprite1 = TiledSprite.make((Texture2D) Texture2D.makePNG(R.drawable.city_10_1).autoRelease());
						// 不重复填充图片
						tiledSprite1.setTileDirection(false, false);
						tiledSprite1.setAnchor(0f, 0f);
						tiledSprite1.setPosition(0, 0);
						// 设置填充类型为拉伸
						tiledSprite1.setStretch(true);
						tiledSprite1.setContentSize(s.width, s.height);
						tiledSprite1.autoRelease(true);
						City_10.this.layer.getGameLayer().addChild(tiledSprite1);
						tiledSprites.add(tiledSprite1);

						// 城市远景
						TiledSprite tiledSprite2 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1).autoRelease());
						// 水平方向重复填充
						tiledSprite2.setTileDirection(true, false);
						tiledSprite2.setAnchor(0f, 0f);
						tiledSprite2.setPosition(0, s.height / 2);
						tiledSprite2.setStretch(true);
						tiledSprite2.setContentSize(s.width, s.height / 2);
						tiledSprite2.autoRelease(true);
						// 城市远景
						TiledSprite tiledSprite3 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2).autoRelease());
						// 水平方向重复填充
						tiledSprite3.setTileDirection(true, false);
						tiledSprite3.setAnchor(0f, 0f);
						tiledSprite3.setPosition(0, s.height / 2);
						tiledSprite3.setStretch(true);
						tiledSprite3.setContentSize(s.width, s.height / 2);
						tiledSprite3.autoRelease(true);
						// MinX and maxX are both 0, so the parallax has no horizontal range and
						// the backdrop stays fixed. This fits a city one screen wide.
						parallax = ParallaxNode.make();
						parallax.setMaxX(0f);
						parallax.setMinX(0);
						parallax.setMinY(0f);
						parallax.setMaxY(0f);
						parallax.addChild(tiledSprite3, -1, 0.4f, 1f);
						parallax.addChild(tiledSprite2, -1, 0.7f, 1f);
						parallax.autoRelease();
						City_10.this.layer.addChild(parallax, 0);
						// addNpcs needs the game layer set above, and initRole needs the parallax.
						// addVirtualRoles is not called, so no wandering roles appear.
						addNpcs();
						addGoods();
						initRole();
						initPet();
						removeLoading();
						
					} // end of run
				});

			} // end of run
		});

	}

	@Override
	protected void initRole() {
		// The shadow is hidden before it is added to the game layer. clear turns it back on, so
		// later cities get it visible.
		layer.role.getShadow().setVisible(false);
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.getGameLayer().addChild(layer.role.getHalo(), 0);
		layer.role.setParallaxNode(parallax);
		// Only state 1 moves the role, to (DP(60), s.height / 3). Any other state leaves the role
		// where it was.
		switch (roleState) {
		case 1:// 左边出现
			layer.role.setPosition(DP(60), s.height/3);
			break;
		}
		// The halo sits DP(10) above the role here, against DP(6) in City_1.
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY() + DP(10));
		layer.role.changeZOrder(0f);
		layer.role.start();
		// checkTask runs here, where City_1 calls displayCityMap.
		checkTask();
	}

	@Override
	public void clear() {
		// The shadow is restored before super.clear runs, undoing the hiding done in initRole.
		layer.role.getShadow().setVisible(true);
		super.clear();
	}
	
	@Override
	protected void removeTextures(){
		TextureManager tm=TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_10_1);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.npc_suoxiya);
	}

	@Override
	protected void loadEffects() {
		// npc
		AudioManager.preloadEffect(R.raw.effect_suoxiya_1);
		AudioManager.preloadEffect(R.raw.effect_suoxiya_2);
	}

	@Override
	protected void setRoleState(int nextId) {
		// An id of -1 starts no transition. A larger id gives state 1 and a smaller or equal id
		// gives 6: for leftCity 5, 5 - 10 = -5, so the state is 6.
		if (nextId != -1) {
			int roleState = 0;
			if (nextId-id>0) {
				roleState = 1;
			} else {
				roleState = 6;
			}
			CityFactory.instance(layer, nextId, roleState);
		}
	}

	@Override
	protected void addNpcs() {
		npcs=new ArrayList<Npc>();
		Npc npc1 = new Npc_Suoxiya(layer);
		// The NPC stands at two thirds of s.width and one third of s.height. Its label takes the
		// sprite's z order and sits npc height plus DP(10) above it.
		npc1.setPosition(s.width/3*2, s.height/3);
		npc1.changeZOrder(0);
		MWSprite mwSprite1 = npc1.getMwSprite();
		Label label1 = npc1.getNameLabel();
		layer.getGameLayer().reorderChild(label1, npc1.getMwSprite().getZOrder());
		label1.setPosition(mwSprite1.getPositionX(), mwSprite1.getPositionY() + npc1.getHeight() + DP(10));
		npcs.add(npc1);
	}

	@Override
	protected void addGoods() {
		// An empty list is set, so this city holds no goods objects.
		goods = new ArrayList<>();
	}

}
