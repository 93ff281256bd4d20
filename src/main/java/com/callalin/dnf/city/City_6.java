/*
 * Builds a scrolling outdoor scene four screens wide, with neighbours 5 and 7, NPCs, two doors and
 * randomly placed wandering figures. The constructor preloads sound effects on a worker thread,
 * then on the GL thread creates the game layer, a camera follow, the background panels and a
 * two-layer parallax backdrop. It then calls addNpcs, addGoods, addVirtualRoles and initRole in
 * that order, all reading the shared layer, parallax and screen size s. setRoleState turns a
 * destination id into the entry state that the next city's initRole reads.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_ArchiveRoom_Up;
import com.callalin.dnf.goods.Goods_CityDoor_Up;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Dafuni;
import com.callalin.dnf.npc.Npc_Kakun;
import com.callalin.dnf.npc.Npc_Luojie;
import com.callalin.dnf.npc.Npc_Luolian;
import com.callalin.dnf.npc.Npc_Muguan;
import com.callalin.dnf.virtualRole.VirtualRole;
import com.callalin.dnf.virtualRole.VirtualRole_Factory;
import com.wiyun.engine.actions.Follow;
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

public class City_6 extends City {

	public City_6(GameLayer layer, int _roleState) {
		this.layer = layer;

		id = 6;
		name = "\u897f\u6d77\u5cb8";
		leftCity = 5;
		rightCity = 7;
		roleState = _roleState;

		mapPositionX = DP(380f);
		mapPositionY = DP(122f);

		// Effect loading runs off the GL thread, while every node creation is posted back to the
		// GL thread, so the scene is built only after the preload finishes.
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {

					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_xihaian);
						Layer gameLayer = Layer.make();
						layer.addChild(gameLayer,1);
						gameLayer.autoRelease();
						
						// The game layer must be registered before anything below, because the
						// follow action, sprites, NPCs and doors all reach it through
						// layer.getGameLayer().
						layer.setGameLayer(gameLayer);
						
						
						// The camera tracks the role but is clamped to a world 4 screens wide and
						// 1 screen high, which matches the four panels placed below.
						Follow fAction = Follow.make(layer.role.getMwSprite(), 0,
								0,(int)(s.width * 4f), (int)s.height);
						fAction.setTag(1);
						fAction.autoRelease();
						layer.getGameLayer().runAction(fAction);

						TiledSprite tiledSprite;
						
						tiledSprites = new ArrayList<TiledSprite>();

						// background
						tiledSprite = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.city_6_1).autoRelease());
						tiledSprite.setTileDirection(false, false);
						tiledSprite.setAnchor(0f, 0f);
						tiledSprite.setPosition(0, 0);
						tiledSprite.setStretch(true);
						tiledSprite
								.setContentSize(s.width,
										s.height);
						tiledSprite.autoRelease(true);
						layer.getGameLayer()
								.addChild(tiledSprite);
						tiledSprites.add(tiledSprite);

						tiledSprite = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.city_6_2).autoRelease());
						tiledSprite.setTileDirection(false, false);
						tiledSprite.setAnchor(0f, 0f);
						tiledSprite.setPosition(s.width, 0);
						tiledSprite.setStretch(true);
						tiledSprite
								.setContentSize(s.width,
										s.height);
						tiledSprite.autoRelease(true);
						layer.getGameLayer()
								.addChild(tiledSprite);
						tiledSprites.add(tiledSprite);
						
						tiledSprite = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.city_6_3).autoRelease());
						tiledSprite.setTileDirection(false, false);
						tiledSprite.setAnchor(0f, 0f);
						tiledSprite.setPosition(s.width * 2f, 0);
						tiledSprite.setStretch(true);
						tiledSprite
								.setContentSize(s.width,
										s.height);
						tiledSprite.autoRelease(true);
						layer.getGameLayer()
								.addChild(tiledSprite);
						tiledSprites.add(tiledSprite);
						
						tiledSprite = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.city_6_4).autoRelease());
						tiledSprite.setTileDirection(false, false);
						tiledSprite.setAnchor(0f, 0f);
						tiledSprite.setPosition(s.width * 3f, 0);
						tiledSprite.setStretch(true);
						tiledSprite
								.setContentSize(s.width,
										s.height);
						tiledSprite.autoRelease(true);
						layer.getGameLayer()
								.addChild(tiledSprite);
						tiledSprites.add(tiledSprite);
						
						
						// These two backdrop strips cover the upper half of the screen and live in
						// the parallax node, not the game layer, so they scroll separately from
						// the ground.
						TiledSprite ts1 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1)
										.autoRelease());
						ts1.setTileDirection(true, false);
						ts1.setAnchor(0f, 0f);
						ts1.setPosition(0, s.height / 2f);
						ts1.setStretch(true);
						ts1.setContentSize(s.width, s.height / 2f);
						ts1.autoRelease(true);

						TiledSprite ts2 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2)
										.autoRelease());
						ts2.setTileDirection(true, false);
						ts2.setAnchor(0f, 0f);
						ts2.setPosition(0, s.height / 2f);
						ts2.setStretch(true);
						ts2.setContentSize(s.width, s.height / 2f);
						ts2.autoRelease(true);

						// The horizontal limits of 0 down to -3w give three screens of scroll, and
						// the vertical range is fixed at 0. ts2 moves at 0.4 and ts1 at 0.7 of the
						// scroll, so the farther strip drifts more slowly.
						parallax = ParallaxNode.make();
						parallax.setMaxX(0);
						parallax.setMinX(-(int) (s.width * 3f));
						parallax.setMinY(0);
						parallax.setMaxY(0);
						parallax.addChild(ts2, -1, 0.4f, 1f);
						parallax.addChild(ts1, -1, 0.7f, 1f);
						parallax.autoRelease();

						layer.addChild(parallax, 0);
						
						
						// Parallax must be set up before these calls, because addVirtualRoles and
						// initRole read parallax.getMinX() to size the world.
						addNpcs();
						addGoods();
						addVirtualRoles();
						
						initRole();
						initPet();
						removeLoading();

					}
				});
			}
		});
	}

	@Override
	protected void initRole() {
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.getGameLayer().addChild(layer.role.getHalo(), 0);
		layer.role.setParallaxNode(parallax);

		// roleState picks the spawn point. State 1 enters at the left edge. State 2 enters at the
		// right end, x = 3w + w - DP(10), and scrolls the parallax fully by minX = -3w. States 4
		// and 5 appear beside the door at w/3 and the archive door at 0.75w, with the parallax
		// offset so that x sits mid-screen: w/2 - w/3 = w/6 and w/2 - 0.75w = -w/4. Any other
		// state keeps the role's current position.
		switch (roleState) {
		case 1:
			layer.role.setPosition(DP(30f), layer.role.getPositionY());
			break;
		case 2:
			layer.role.setPosition(-parallax.getMinX()
					+ s.width - DP(10f), layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX(), 0);
			
			break;			
		case 4:
			layer.role.setPosition(s.width / 3f, s.height / 3f);
			parallax.offsetBy(-(s.width / 3f) + s.width / 2f, 0);
		
			break;
		case 5:
			layer.role.setPosition(s.width / 2f + s.width * 0.25f
					, s.height / 3f);
			parallax.offsetBy(-(s.width / 2f + s.width * 0.25f) + s.width / 2f, 0);
		
			break;
		}
		// The halo is placed after the switch so it sits DP(10) above whichever spawn point was
		// chosen.
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY() + DP(10f));
		layer.role.changeZOrder(0);
		layer.role.start();
		
		layer.displayCityMap();
		checkTask();
		
	}

	/**
	 * Frees, by resource id, the six background textures and the door and NPC drawables of this
	 * scene.
	 */
	@Override
	protected void removeTextures() {
		TextureManager tm = TextureManager.getInstance();
		
		tm.removeTexture(R.drawable.city_6_1);
		tm.removeTexture(R.drawable.city_6_2);
		tm.removeTexture(R.drawable.city_6_3);
		tm.removeTexture(R.drawable.city_6_4);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		
		tm.removeTexture(R.drawable.archive_door);
		tm.removeTexture(R.drawable.city_updoor);
		tm.removeTexture(R.drawable.npc_luolian);
		tm.removeTexture(R.drawable.npc_kakun);
		tm.removeTexture(R.drawable.npc_luojie);
		tm.removeTexture(R.drawable.npc_dafuni);
		tm.removeTexture(R.drawable.npc_muguan);
	}

	/**
	 * Called from the worker thread in the constructor, before any node is built.
	 */
	@Override
	protected void loadEffects() {
		AudioManager.preloadEffect(R.raw.effect_luolian_1);
		AudioManager.preloadEffect(R.raw.effect_luolian_2);
		
		AudioManager.preloadEffect(R.raw.effect_kakun_1);
		AudioManager.preloadEffect(R.raw.effect_kakun_2);
		
		AudioManager.preloadEffect(R.raw.effect_luojie_1);
		AudioManager.preloadEffect(R.raw.effect_luojie_2);
		
		AudioManager.preloadEffect(R.raw.effect_dafuni_1);
		AudioManager.preloadEffect(R.raw.effect_dafuni_2);
		
		AudioManager.preloadEffect(R.raw.effect_guanzi_1);
		AudioManager.preloadEffect(R.raw.effect_guanzi_2);
		AudioManager.preloadEffect(R.raw.effect_guanzi_3);
	}

	/**
	 * The parameter is the destination city id. A lower id gives state 2, so the role arrives at
	 * that city's right end. Exactly id+1 gives state 1, so it arrives at the left. Any other id
	 * gives state 3. For example, 5 gives -1 and state 2, 7 gives 1 and state 1, and 12 or 15 give
	 * state 3. The local variable hides the roleState field.
	 */
	@Override
	protected void setRoleState(int nextId) {
		int roleState;
		if (nextId - id < 0) {
			roleState = 2;
		} else if (nextId - id == 1) {
			roleState = 1;
		} else {
			roleState = 3;
		}
		City city = CityFactory.instance(layer, nextId, roleState);

		// An archive room is told it was entered from city 6.
		if (city instanceof ArchiveRoom) {
			ArchiveRoom archiveRoom = (ArchiveRoom) city;
			archiveRoom.setPreCityId(id);
		}

	}

	/**
	 * Five NPCs stand at world x 1.5w, 2.6w, 3.1w, 3.3w and 3.7w, at about 0.4 of the screen
	 * height. Each NPC's name label is moved to its sprite's z-order and placed DP(10) above the
	 * sprite's top, that is position y plus npc height.
	 */
	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();
		Npc npc = null;
		
		npc = new Npc_Luolian(layer);
		npc.setPosition(s.width + s.width/2f, s.height * 0.41f);
		npc.changeZOrder(0);
		MWSprite mwSprite = npc.getMwSprite();
		Label label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(),
				mwSprite.getPositionY() + npc.getHeight() + DP(10f));
		npcs.add(npc);
		
		npc = new Npc_Kakun(layer);
		npc.setPosition(s.width *2f + s.width * 0.6f, s.height * 0.42f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(),
				mwSprite.getPositionY() + npc.getHeight() + DP(10f));
		npcs.add(npc);
		
		npc = new Npc_Luojie(layer);
		npc.setPosition(s.width *3f + s.width * 0.1f, s.height * 0.41f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(),
				mwSprite.getPositionY() + npc.getHeight() + DP(10f));
		npcs.add(npc);
		
		npc = new Npc_Dafuni(layer);
		npc.setPosition(s.width *3f + s.width * 0.3f, s.height * 0.41f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(),
				mwSprite.getPositionY() + npc.getHeight() + DP(10f));
		npcs.add(npc);
		
		npc = new Npc_Muguan(layer);
		npc.setPosition(s.width *3f + s.width * 0.7f, s.height * 0.4f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(),
				mwSprite.getPositionY() + npc.getHeight() + DP(10f));
		npcs.add(npc);
		
	}

	/**
	 * The door to city 12 at x = w/3 and the archive door to city 15 at x = 0.75w are the spots
	 * that roleStates 4 and 5 in initRole spawn beside.
	 */
	@Override
	protected void addGoods() {
		goods = new ArrayList<>();
		
		Goods_CityDoor_Up door_Up = new Goods_CityDoor_Up(layer.getGameLayer());
		door_Up.setRole(layer.role);
		door_Up.setCityId(12);
		
		door_Up.setCurrentCity(this);
		door_Up.getSprite().setPosition(s.width / 3f, s.height / 2.2f);
		door_Up.changeZOrder(0);
		
		goods.add(door_Up);
		
		Goods_CityDoor_ArchiveRoom_Up door_ArchiveRoom_Up = new Goods_CityDoor_ArchiveRoom_Up(layer.getGameLayer());
		door_ArchiveRoom_Up.setRole(layer.role);
		door_ArchiveRoom_Up.setCityId(15);
		
		door_ArchiveRoom_Up.setCurrentCity(this);
		door_ArchiveRoom_Up.getMwSprite().setPosition(s.width / 2f + s.width * 0.25f, s.height / 2f);
		
		goods.add(door_ArchiveRoom_Up);

	}

	/**
	 * The count comes from getRandom(8,10). Each figure gets x in [0, -minX + w), which is [0, 4w)
	 * here, and y in [0, h/2.6), so it lands on the lower ground band anywhere across the four
	 * panels. Its type comes from getRandom(1,6).
	 */
	@Override
	protected void addVirtualRoles() {
		virtualRoles = new ArrayList<VirtualRole>();
		Random random = new Random();
		VirtualRole virtualRole;
		int count = getRandom(8,10);
		for(int i = 0; i < count; i ++){
			int posX = random.nextInt((int)(-parallax.getMinX() + s.width));
			int posY = random.nextInt((int)(s.height / 2.6f));
			virtualRole = VirtualRole_Factory.instance(layer.getGameLayer(), getRandom(1,6));
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(posX, posY);
			virtualRole.setCurrentCity(this);
			virtualRole.start();
		}
		
	}
	

}
