/*
 * Sets up city 13, the single-screen end of the chain: leftCity is 12, rightCity is -1, and
 * largeBarrierIndex is set to 1. It loads like city 11. Effects are preloaded on a worker thread;
 * then, on the GL thread, it starts the music, registers a fresh game layer, and adds one
 * stretched background and two tiled strips in a parallax node with no horizontal range. The NPC,
 * goods, role, virtual-role, pet and loading-removal hooks follow in order. Its hooks add one NPC,
 * no goods and a getRandom(3, 5) crowd, and setRoleState sends -1 to ChooseBarrier_4 instead of a
 * city.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Aofeiliya;
import com.callalin.dnf.virtualRole.VirtualRole;
import com.callalin.dnf.virtualRole.VirtualRole_Factory;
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
import java.util.Random;

public class City_13 extends City {
	public City_13(final GameLayer layer, final int roleState) {
		this.layer = layer;
		this.id = 13;
		this.name = "西海岸";
		this.leftCity = 12;
		this.rightCity = -1;
		this.largeBarrierIndex = 1;
		this.roleState = roleState;
		this.mapPositionX = DP(504);
		this.mapPositionY = DP(202);
		// Effects load on the worker thread; all node creation is posted back to the GL thread
		// once that finishes.
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_xihaian);
						Layer gameLayer = Layer.make();
						City_13.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						// Registering the layer here is required before the hooks below, which
						// reach it through layer.getGameLayer().
						City_13.this.layer.setGameLayer(gameLayer);

						tiledSprites = new ArrayList<>();
						TiledSprite bg1 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.city_13_1).autoRelease());
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0f, 0f);
						bg1.setPosition(0f, 0f);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);
						City_13.this.layer.getGameLayer().addChild(bg1);
						tiledSprites.add(bg1);
						
						// The strips tile horizontally over the top half of the screen and go into
						// the parallax node, which sits at z 0 behind the game layer at z 1.
						TiledSprite ts1 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1).autoRelease());
						ts1.setTileDirection(true, false);
						ts1.setAnchor(0f, 0f);
						ts1.setPosition(0f, s.height / 2f);
						ts1.setStretch(true);
						ts1.setContentSize(s.width, s.height/2f);
						ts1.autoRelease(true);

						TiledSprite ts2 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2).autoRelease());
						ts2.setTileDirection(true, false);
						ts2.setAnchor(0f, 0f);
						ts2.setPosition(0f, s.height / 2f);
						ts2.setStretch(true);
						ts2.setContentSize(s.width, s.height/2f);
						ts2.autoRelease(true);

						parallax = ParallaxNode.make();
						parallax.setMaxX(0f);
						// Min and max X of 0 give the parallax node no horizontal range, matching
						// the one-screen background.
						parallax.setMinX(0f);
						parallax.setMinY(0f);
						parallax.setMaxY(0f);
						parallax.addChild(ts2, -1, 0.4f, 1f);
						parallax.addChild(ts1, -1, 0.7f, 1f);
						parallax.autoRelease();
						City_13.this.layer.addChild(parallax, 0);

						// addVirtualRoles reads parallax.getMinX(), so these calls must follow the
						// parallax setup above.
						addNpcs();
						addGoods();
						initRole();
						addVirtualRoles();
						initPet();
						removeLoading();
					}
				});
			}
		});
	}

	@Override
	protected void removeTextures() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_13_1);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.npc_aofeiliya);
	}

	@Override
	protected void loadEffects() {
		AudioManager.preloadEffect(R.raw.effect_aofeiliya_1);
		AudioManager.preloadEffect(R.raw.effect_aofeiliya_2);
		AudioManager.preloadEffect(R.raw.effect_aofeiliya_3);
	}

	@Override
	protected void setRoleState(int nextId) {
		if (nextId!=-1) {
			// roleState starts at 0 and becomes 2 only when nextId is lower. nextId 12 gives 13 -
			// 12 = 1 > 0, so 2, while a higher id keeps 0.
			int roleState = 0;
			if (id - nextId > 0) {
				roleState = 2;
			} 
			CityFactory.instance(layer, nextId, roleState);
		}else {
			// -1 is the value set for rightCity. It builds ChooseBarrier_4 instead of another
			// city.
			new ChooseBarrier_4(layer);
		}
	}

	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();
		Npc npc1 = new Npc_Aofeiliya(layer);
		// The NPC stands near the left edge at 0.1 width and 0.3 height. Its label gets the
		// sprite's z order and sits DP(10) above the sprite's Y plus the NPC height.
		npc1.setPosition(s.width * 0.1f, s.height * 0.3f);
		npc1.changeZOrder(0f);
		MWSprite mwSprite = npc1.getMwSprite();
		Label label = npc1.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc1.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + npc1.getHeight() + DP(10));
		npcs.add(npc1);
	}

	@Override
	protected void addGoods() {
		goods = new ArrayList<>();
	}

	@Override
	protected void addVirtualRoles() {
		this.virtualRoles = new ArrayList<VirtualRole>();
		Random random = new Random();
		int count = getRandom(3, 5);
		for (int i = 0; i < count; i++) {
			// With minX 0 the X bound is s.width, so roles spawn in [0, width) and below
			// height/2.6.
			int posX = random.nextInt((int) (-parallax.getMinX() + s.width));
			int posY = random.nextInt((int) (s.height / 2.6f));
			VirtualRole virtualRole = VirtualRole_Factory.instance(layer.getGameLayer(), getRandom(1, 6));
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(posX, posY);
			virtualRole.setCurrentCity(this);
			virtualRole.start();
		}
	}
}
