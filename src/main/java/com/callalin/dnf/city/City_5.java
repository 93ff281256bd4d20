/*
 * Builds one city scene: four screen-wide background panels, a two-layer parallax ground, five
 * NPCs, four doors and a random crowd of virtual roles, then places the player according to the
 * entry state passed in. The constructor preloads sound effects on a worker thread, then on the GL
 * thread builds the scrolling game layer, the backgrounds and the parallax node before calling
 * addNpcs, addVirtualRoles, addGoods, initRole and initPet in that order, and finally removes the
 * loading screen. setRoleState maps a destination city id to the entry state the next city starts
 * with, and removeTextures frees the textures used here.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_ArchiveRoom_Up;
import com.callalin.dnf.goods.Goods_CityDoor_Down;
import com.callalin.dnf.goods.Goods_CityDoor_Up;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Fengzhen;
import com.callalin.dnf.npc.Npc_Fupangpang;
import com.callalin.dnf.npc.Npc_Huoguan;
import com.callalin.dnf.npc.Npc_Kaili;
import com.callalin.dnf.npc.Npc_Nuodun;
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

public class City_5 extends City {

	public City_5(GameLayer gameLayer, int roleState) {
		this.layer = gameLayer;
		this.id = 5;
		this.name = "赫顿玛尔";
		this.leftCity = 4;
		this.rightCity = 6;

		this.roleState = roleState;
		this.mapPositionX = DP(212);
		this.mapPositionY = DP(92);

		// Effect preloading runs off the GL thread; every node is created inside runOnGLThread, so
		// the scene is only built after the effects are loaded.
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {

				loadEffects();

				Director.getInstance().runOnGLThread(new Runnable() {

					@Override
					public void run() {
						
						AudioManager.playBackgroundMusic(R.raw.music_city_hedunmaer);

						Layer gameLayer = Layer.make();
						layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						layer.setGameLayer(gameLayer);

						// The camera follows the role's sprite but is clamped to a world four
						// screens wide and one screen high, matching the four background panels
						// laid side by side below.
						Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0,
								(int) (s.width * 4), (int) s.height);
						// Tag 1 lets this Follow action be looked up on the game layer by tag.
						fAction.setTag(1);
						fAction.autoRelease();
						layer.getGameLayer().runAction(fAction);

						tiledSprites = new ArrayList<TiledSprite>();
						TiledSprite bg1 = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.city_5_1).autoRelease());
						// Panels use no tiling and stretch to exactly one screen, so panel k
						// starts at x = k * s.width and the four together span 0 to 4 * s.width.
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0, 0);
						bg1.setPosition(0, 0);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);
						layer.getGameLayer().addChild(bg1);
						tiledSprites.add(bg1);

						TiledSprite bg2 = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.city_5_2).autoRelease());
						bg2.setTileDirection(false, false);
						bg2.setAnchor(0, 0);
						bg2.setPosition(s.width, 0);
						bg2.setStretch(true);
						bg2.setContentSize(s.width, s.height);
						bg2.autoRelease(true);
						layer.getGameLayer().addChild(bg2);
						tiledSprites.add(bg2);

						TiledSprite bg3 = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.city_5_3).autoRelease());
						bg3.setTileDirection(false, false);
						bg3.setAnchor(0, 0);
						bg3.setPosition(s.width * 2, 0);
						bg3.setStretch(true);
						bg3.setContentSize(s.width, s.height);
						bg3.autoRelease(true);
						layer.getGameLayer().addChild(bg3);
						tiledSprites.add(bg3);

						TiledSprite bg4 = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.city_5_4).autoRelease());
						bg4.setTileDirection(false, false);
						bg4.setAnchor(0, 0);
						bg4.setPosition(s.width * 3, 0);
						bg4.setStretch(true);
						bg4.setContentSize(s.width, s.height);
						bg4.autoRelease(true);
						layer.getGameLayer().addChild(bg4);
						tiledSprites.add(bg4);

						TiledSprite ts1_ground = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.citybg_2_1).autoRelease());
						ts1_ground.setTileDirection(true, false);
						ts1_ground.setAnchor(0, 0);
						ts1_ground.setPosition(0, s.height / 2);
						ts1_ground.setStretch(true);
						ts1_ground.setContentSize(s.width, s.height / 2);
						ts1_ground.autoRelease(true);

						TiledSprite ts2_ground = TiledSprite.make((Texture2D) Texture2D
								.makePNG(R.drawable.citybg_2_2).autoRelease());
						ts2_ground.setTileDirection(true, false);
						ts2_ground.setAnchor(0, 0);
						ts2_ground.setPosition(0, s.height / 2);
						ts2_ground.setStretch(true);
						ts2_ground.setContentSize(s.width, s.height / 2);
						ts2_ground.autoRelease(true);

						// The parallax range is -3 * s.width to 0 because one screen is already
						// visible, so at most three more screen widths can scroll by; initRole and
						// addVirtualRoles both read this minimum, so the node must exist before
						// they run.
						parallax = ParallaxNode.make();
						parallax.setMaxX(0);
						parallax.setMinX(-(int) (s.width * 3));
						parallax.setMinY(0);
						parallax.setMaxY(0);
						// Ratios 0.4 and 0.7 make the two ground strips scroll slower than the
						// world, the farther one slowest.
						parallax.addChild(ts2_ground, -1, 0.4f, 1.0f);
						parallax.addChild(ts1_ground, -1, 0.7f, 1.0f);
						parallax.autoRelease();
						layer.addChild(parallax, 0);

						addNpcs();
						addVirtualRoles();
						addGoods();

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

		// Each state puts the role where it enters; states 3 to 6 match the x of the down door,
		// the first up door, the archive door and the second up door in addGoods. Any other value
		// leaves the role and parallax where they are.
		switch (roleState) {
		case 1:
			layer.role.setPosition(DP(30), s.height / 5.2f);
			break;
		case 2:
			// Right-edge entry: with s.width = 800, minX = -2400, so x = 2400 + 800 - DP(10), and
			// the parallax is moved all the way to its minimum.
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), s.height / 5.2f);
			parallax.offsetBy(parallax.getMinX(), 0);
			break;
		case 3:
			layer.role.setPosition(s.width * 0.9f, s.height / 5.0f);
			// Shifting by -roleX + s.width / 2 centres the parallax on the role; with s.width =
			// 800, x = 720 gives an offset of -320.
			parallax.offsetBy(-(s.width * 0.9f) + s.width / 2, 0);
			break;
		case 4:
			layer.role.setPosition(s.width * 2 - s.width / 4.0f, 
					s.height / 3.0f);
			parallax.offsetBy(-(s.width * 2 - s.width / 4.0f) + s.width / 2, 0);
			break;
		case 5:
			layer.role.setPosition(s.width * 2 + s.width * 0.29f, 
					s.height / 3.0f);
			parallax.offsetBy(-(s.width * 2 + s.width * 0.29f) + s.width / 2, 0);
			break;
		case 6:
			layer.role.setPosition(s.width * 3 - s.width / 5.0f, 
					s.height / 3.0f);
			parallax.offsetBy(-(s.width * 3 - s.width / 5.0f) + s.width / 2, 0);
			break;
		}

		// The halo is placed only after the switch, so it follows whichever entry position was
		// chosen.
		layer.role.getHalo().setPosition(layer.role.getPositionX(),
				layer.role.getPositionY() + DP(10));

		layer.role.changeZOrder(0);
		layer.role.start();

		// The city map and the task check run last, once the role is in the scene and positioned.
		layer.displayCityMap();
		
		this.checkTask();
	}

	@Override
	protected void removeTextures() {
		// Frees the background and ground textures loaded in the constructor, plus the door and
		// NPC textures used by the objects this scene creates.
		TextureManager tm = TextureManager.getInstance();

		tm.removeTexture(R.drawable.city_5_1);
		tm.removeTexture(R.drawable.city_5_2);
		tm.removeTexture(R.drawable.city_5_3);
		tm.removeTexture(R.drawable.city_5_4);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);

		tm.removeTexture(R.drawable.city_downdoor);
		tm.removeTexture(R.drawable.city_updoor);
		tm.removeTexture(R.drawable.archive_door);

		tm.removeTexture(R.drawable.npc_huoguan);
		tm.removeTexture(R.drawable.npc_fengzhen);
		tm.removeTexture(R.drawable.npc_nuodun);
		tm.removeTexture(R.drawable.npc_kaili);
		tm.removeTexture(R.drawable.npc_fupangpang);
	}

	@Override
	protected void loadEffects() {
		AudioManager.preloadEffect(R.raw.effect_guanzi_1);
		AudioManager.preloadEffect(R.raw.effect_guanzi_2);
		AudioManager.preloadEffect(R.raw.effect_guanzi_3);

		AudioManager.preloadEffect(R.raw.effect_fengzhen_1);
		AudioManager.preloadEffect(R.raw.effect_fengzhen_2);
		AudioManager.preloadEffect(R.raw.effect_fengzhen_3);

		AudioManager.preloadEffect(R.raw.effect_nuodun_1);
		AudioManager.preloadEffect(R.raw.effect_nuodun_2);
		AudioManager.preloadEffect(R.raw.effect_nuodun_3);

		AudioManager.preloadEffect(R.raw.effect_kaili_1);
		AudioManager.preloadEffect(R.raw.effect_kaili_2);
		AudioManager.preloadEffect(R.raw.effect_kaili_3);

		AudioManager.preloadEffect(R.raw.effect_fupangpang_1);
		AudioManager.preloadEffect(R.raw.effect_fupangpang_2);
	}

	@Override
	protected void setRoleState(int nextId) {
		int roleState;
		if (nextId == 1) {
			roleState = 4;
		} else if (nextId == 9) {
			roleState = 3;
		} else if ((nextId - this.id) < 0) {
			roleState = 2;
		} else {
			roleState = 1;
		}

		// Creating the next city through the factory starts its own asynchronous build with the
		// chosen state.
		City city = CityFactory.instance(layer, nextId, roleState);
		// 存档房间
		if (city instanceof ArchiveRoom) {
			ArchiveRoom archiveRoom = (ArchiveRoom) city;
			// The archive room is given this city's id as the city it was entered from.
			archiveRoom.setPreCityId(this.id);
		}
	}

	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();

		// For each NPC, its name label is moved to the sprite's z-order and placed DP(10) above
		// the sprite's height, so the label draws at the NPC's depth and sits over its head.
		Npc npc1 = new Npc_Huoguan(layer);
		npc1.setPosition(s.width / 4, s.height * 0.42f);
		npc1.changeZOrder(0);

		MWSprite mwSprite = npc1.getMwSprite();
		Label label = npc1.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc1.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ npc1.getHeight() + DP(10));

		npcs.add(npc1);

		Npc npc2 = new Npc_Fengzhen(layer);
		npc2.setPosition(s.width * 0.6f, s.height * 0.42f);
		npc2.changeZOrder(0);

		MWSprite mwSprite2 = npc2.getMwSprite();
		Label label2 = npc2.getNameLabel();
		layer.getGameLayer().reorderChild(label2, npc2.getMwSprite().getZOrder());
		label2.setPosition(mwSprite2.getPositionX(), mwSprite2.getPositionY()
				+ npc2.getHeight() + DP(10));

		npcs.add(npc2);

		Npc npc3 = new Npc_Nuodun(layer);
		// NPC x values place them across the panels: two in the first screen, one in the second,
		// one in the third and one at the start of the fourth.
		npc3.setPosition(s.width + s.width / 4, s.height * 0.42f);
		npc3.changeZOrder(0);

		MWSprite mwSprite3 = npc3.getMwSprite();
		Label label3 = npc3.getNameLabel();
		layer.getGameLayer().reorderChild(label3, npc3.getMwSprite().getZOrder());
		label3.setPosition(mwSprite3.getPositionX(), mwSprite3.getPositionY()
				+ npc3.getHeight() + DP(10));

		npcs.add(npc3);

		Npc npc4 = new Npc_Kaili(layer);
		npc4.setPosition(s.width * 2 + s.width * 0.6f, s.height * 0.35f);
		npc4.changeZOrder(0);

		MWSprite mwSprite4 = npc4.getMwSprite();
		Label label4 = npc4.getNameLabel();
		layer.getGameLayer().reorderChild(label4, npc4.getMwSprite().getZOrder());
		label4.setPosition(mwSprite4.getPositionX(), mwSprite4.getPositionY()
				+ npc4.getHeight() + DP(10));

		npcs.add(npc4);

		Npc npc5 = new Npc_Fupangpang(layer);
		npc5.setPosition(s.width * 3 + s.width * 0.1f, s.height * 0.4f);
		npc5.changeZOrder(0);

		MWSprite mwSprite5 = npc5.getMwSprite();
		Label label5 = npc5.getNameLabel();
		layer.getGameLayer().reorderChild(label5, npc5.getMwSprite().getZOrder());
		label5.setPosition(mwSprite5.getPositionX(), mwSprite5.getPositionY()
				+ npc5.getHeight() + DP(10));

		npcs.add(npc5);
	}

	@Override
	protected void addGoods() {
		goods = new ArrayList<>();

		Goods_CityDoor_Down door_Down = new Goods_CityDoor_Down(layer
				.getGameLayer());
		door_Down.setRole(layer.role);
		// The door's city id is the destination; here city 1, which setRoleState maps to entry
		// state 4.
		door_Down.setCityId(1);
		door_Down.setCurrentCity(this);
		door_Down.getSprite().setPosition(s.width * 0.9f, 0);
		door_Down.changeZOrder(0);
		goods.add(door_Down);

		Goods_CityDoor_Up door_Up = new Goods_CityDoor_Up(layer.getGameLayer());
		door_Up.setRole(layer.role);
		// Destination 9 is mapped by setRoleState to entry state 3.
		door_Up.setCityId(9);
		door_Up.setCurrentCity(this);
		door_Up.getSprite().setPosition(s.width * 2 - s.width / 4.3f,
				s.height / 2.2f);
		door_Up.changeZOrder(0);
		goods.add(door_Up);

		Goods_CityDoor_Up door_Up2 = new Goods_CityDoor_Up(layer.getGameLayer());
		door_Up2.setRole(layer.role);
		door_Up2.setCityId(10);
		door_Up2.setCurrentCity(this);
		door_Up2.getSprite().setPosition(s.width * 3 - s.width / 5.5f,
				s.height / 2.2f);
		door_Up2.changeZOrder(0);
		goods.add(door_Up2);
		
		Goods_CityDoor_ArchiveRoom_Up door_ArchiveRoom_Up = new Goods_CityDoor_ArchiveRoom_Up(
				layer.getGameLayer());
		door_ArchiveRoom_Up.setRole(layer.role);
		// The archive door is positioned through its MWSprite rather than a plain sprite, at the
		// same x as entry state 5 in initRole.
		door_ArchiveRoom_Up.setCityId(15);
		door_ArchiveRoom_Up.setCurrentCity(this);
		door_ArchiveRoom_Up.getMwSprite().setPosition(
				s.width * 2 + s.width * 0.29f, s.height / 2.0f);
		goods.add(door_ArchiveRoom_Up);
	}

	@Override
	protected void addVirtualRoles() {
		virtualRoles = new ArrayList<VirtualRole>();

		System.out.println("---------------------------------");
		Random random = new Random();
		// The crowd size and each role's type come from getRandom, so they change each time the
		// city loads.
		int count = getRandom(8, 10);
		for (int i = 0; i < count; i++) {
			// -minX + s.width equals the full world width (4 * s.width), so roles may appear
			// anywhere horizontally, while posY stays below s.height / 2.6 on the walkable ground.
			int posX = random.nextInt((int) (-parallax.getMinX() + s.width));
			int posY = random.nextInt((int) (s.height / 2.6f));

			VirtualRole virtualRole = VirtualRole_Factory.instance(
					layer.getGameLayer(), getRandom(1, 6));
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(posX, posY);
			virtualRole.setCurrentCity(this);
			// Each virtual role is linked to this city before start is called.
			virtualRole.start();
		}
	}

}
