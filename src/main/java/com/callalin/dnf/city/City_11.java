/*
 * Sets up city 11, a single-screen scene. The constructor stores the city's id, neighbour ids and
 * map-marker position, preloads sound effects on a worker thread through Director.runThread, and
 * then hands scene building to the GL thread. There it starts the background music, creates and
 * registers a fresh game layer, and adds a stretched full-screen background plus two horizontally
 * tiled strips held in a parallax node. It then calls addNpcs, addGoods, initRole,
 * addVirtualRoles, initPet and removeLoading in that order. The overridden hooks supply one NPC,
 * an empty goods list, a random crowd of virtual roles, texture cleanup and the rule for what to
 * open when leaving.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Ximona;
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

public class City_11 extends City {
	public City_11(final GameLayer layer, final int roleState) {
		this.layer = layer;
		this.id = 11;
		this.name = "西海岸";
		this.leftCity = -1;
		this.rightCity = 12;
		this.roleState = roleState;
		this.mapPositionX = DP(370);
		this.mapPositionY = DP(219);
		// Effects are preloaded on the Director's worker thread, and only after that returns is
		// node creation posted with runOnGLThread, so every engine node below is built on the GL
		// thread.
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_xihaian);
						Layer gameLayer = Layer.make();
						City_11.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						// The new layer must be registered here before addNpcs and the other hooks
						// run, because they reach it through layer.getGameLayer().
						City_11.this.layer.setGameLayer(gameLayer);

						tiledSprites = new ArrayList<>();
						// The base background is stretched over exactly one screen and added to
						// the game layer, so it moves with that layer rather than with the
						// parallax node.
						TiledSprite bg1 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.city_11_1).autoRelease());
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0f, 0f);
						bg1.setPosition(0f, 0f);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);
						City_11.this.layer.getGameLayer().addChild(bg1);
						tiledSprites.add(bg1);
						
						// ts1 and ts2 tile horizontally over the top half of the screen, from
						// height/2 upward, and are parented to the parallax node rather than the
						// game layer.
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
						// With min and max X both 0 the parallax node has no horizontal range,
						// which fits the one-screen background.
						parallax.setMaxX(0f);
						parallax.setMinX(0f);
						parallax.setMinY(0f);
						parallax.setMaxY(0f);
						// ts2 follows the parallax offset at a ratio of 0.4 and ts1 at 0.7. The
						// node sits at z 0, under the game layer at z 1, so both strips draw
						// behind it.
						parallax.addChild(ts2, -1, 0.4f, 1f);
						parallax.addChild(ts1, -1, 0.7f, 1f);
						parallax.autoRelease();
						City_11.this.layer.addChild(parallax, 0);

						// addVirtualRoles reads parallax.getMinX(), so this chain must stay after
						// the parallax node is built.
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
		tm.removeTexture(R.drawable.city_11_1);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.npc_ximona);
	}

	@Override
	protected void loadEffects() {
		AudioManager.preloadEffect(R.raw.effect_ximona_1);
		AudioManager.preloadEffect(R.raw.effect_ximona_2);
	}

	@Override
	protected void setRoleState(int nextId) {
		if (nextId != -1) {
			// For example, leaving for 12 gives 12 - 11 = 1 > 0, so state 1. Any lower id gives
			// state 2.
			int roleState = (nextId - this.id > 0) ? 1 : 2;
			CityFactory.instance(layer, nextId, roleState);
		} else {
			// -1 is the value given to leftCity above. It builds ChooseBarrier_5 instead of
			// another city.
			new ChooseBarrier_5(layer);
		}
	}

	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();
		Npc npc1 = new Npc_Ximona(layer);
		npc1.setPosition(s.width / 2f, s.height * 0.37f);
		npc1.changeZOrder(0f);
		MWSprite mwSprite = npc1.getMwSprite();
		Label label = npc1.getNameLabel();
		// The name label takes the NPC sprite's z order and is placed DP(10) above the sprite's Y
		// plus the NPC height.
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
		int count = getRandom(3, 7);
		for (int i = 0; i < count; i++) {
			// With minX 0 the X bound is just s.width, so roles spawn in [0, width). Y stays below
			// height/2.6; on a 480-pixel-high screen the bound is 184, giving 0 to 183.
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
