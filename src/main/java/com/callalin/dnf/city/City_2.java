/*
 * Builds a two-screen scrolling town in two phases. A worker thread preloads the NPC voice
 * effects. A GL-thread callback then creates the game layer with a camera that follows the role's
 * sprite, lays two screen-sized ground images side by side, and adds two upper-half parallax
 * layers. It then adds the NPCs, an archive-room door, random passers-by, the role and the pet
 * before removing the loading screen. setRoleState picks the entry state for the next city by
 * comparing ids, and also passes this city's id to an ArchiveRoom target.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_ArchiveRoom_Up;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Linnasi;
import com.callalin.dnf.npc.Npc_Tuguan;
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

public class City_2 extends City {

	public City_2(GameLayer ganmeLayer, int roleState) {
		this.layer = ganmeLayer;// 父容器

		this.id = 2;// 当前场景ID
		this.name = "\u827e\u5c14\u6587\u9632\u7ebf";// 当前场景名称

		// setRoleState turns these into entry states: city 3 has the higher id and gets state 1,
		// city 1 gets state 2.
		this.leftCity = 1;// 向左移动可到达的地图ID
		this.rightCity = 3;// 向右移动可到达的地图ID

		this.roleState = roleState;// 角色出现的状态

		// 初始化角色在地图中的位置
		this.mapPositionX = DP(369);
		this.mapPositionY = DP(45);

		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {

				loadEffects();

				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager
								.playBackgroundMusic(R.raw.music_city_aierwenfangxian);

						// 初始化游戏层
						Layer gameLayer = Layer.make();
						layer.addChild(gameLayer, 1);
						gameLayer.autoRelease(true);
						layer.setGameLayer(gameLayer);

						// 初始化摄像机跟随
						Follow fAction = Follow.make(layer.role.getMwSprite(),
								0, 0, (int) (s.width * 2),
								(int) s.height);
						// The camera tracks the role sprite inside a 0..2*width by 0..height area.
						// That matches the two ground images below, which span exactly two
						// screens.
						fAction.autoRelease();
						layer.getGameLayer().runAction(fAction);

						// 初始化背景
						tiledSprites = new ArrayList<TiledSprite>();

						Texture2D bgtexture2D1 = (Texture2D) Texture2D
								.makePNG(R.drawable.city_1_1).autoRelease();
						// The ground images sit on the game layer, ts1 over [0, w) and ts2 over
						// [w, 2w), so they move with the camera rather than with the parallax.
						TiledSprite ts1 = TiledSprite.make(bgtexture2D1);
						ts1.setTileDirection(false, false);
						ts1.setAnchor(0, 0);
						ts1.setPosition(0, 0);
						ts1.setStretch(true);
						ts1.setContentSize(s.width, s.height);
						ts1.autoRelease(true);
						layer.getGameLayer().addChild(ts1);
						tiledSprites.add(ts1);

						Texture2D bgtexture2D2 = (Texture2D) Texture2D
								.makePNG(R.drawable.city_1_2).autoRelease();
						TiledSprite ts2 = TiledSprite.make(bgtexture2D2);
						ts2.setTileDirection(false, false);
						ts2.setAnchor(0, 0);
						ts2.setPosition(s.width, 0);
						ts2.setStretch(true);
						ts2.setContentSize(s.width, s.height);
						ts2.autoRelease(true);
						layer.getGameLayer().addChild(ts2);
						tiledSprites.add(ts2);

						// 初始化动态背景
						Texture2D bgtexture2D3 = (Texture2D) Texture2D
								.makePNG(R.drawable.citybg_1_1).autoRelease();
						TiledSprite bg1 = TiledSprite.make(bgtexture2D3);
						// Tiles horizontally only and covers the top half of the screen, from y =
						// h/2 upward.
						bg1.setTileDirection(true, false);
						bg1.setAnchor(0, 0);
						bg1.setPosition(0, s.height / 2);
						bg1.setStretch(true);
						bg1.setContentSize(s.width,
								s.height / 2);
						bg1.autoRelease(true);

						Texture2D bgtexture2D4 = (Texture2D) Texture2D
								.makePNG(R.drawable.citybg_1_2).autoRelease();
						TiledSprite bg2 = TiledSprite.make(bgtexture2D4);
						bg2.setTileDirection(true, false);
						bg2.setAnchor(0, 0);
						bg2.setPosition(0, s.height / 2);
						bg2.setStretch(true);
						bg2.setContentSize(s.width,
								s.height / 2);
						bg2.autoRelease(true);

						parallax = ParallaxNode.make();
						parallax.setMaxX(0);
						// minX of -width lets the parallax shift one full screen left, the same
						// extra width the camera can travel.
						parallax.setMinX(-(int) s.width);
						parallax.setMinY(0);
						parallax.setMaxY(0);
						// bg2 moves at 0.4 and bg1 at 0.7 of the parallax offset, so bg2 drifts
						// more slowly than bg1.
						parallax.addChild(bg2, -1, 0.4f, 1);
						parallax.addChild(bg1, -1, 0.7f, 1);
						parallax.autoRelease(true);
						layer.addChild(parallax, 0);

						addNpcs();// 添加NPC
						addGoods();// 添加可点击物件
						// Passers-by are created before initRole here. Both steps only need
						// parallax, which already exists at this point.
						addVirtualRoles();// 添加虚拟出场人物

						initRole();// 初始化角色

						initPet();// 初始化宠物

						removeLoading();// 移去加载界面
					}
				});
			}
		});
	}

	/**
	 * @Title: initRole
	 * @Description: 初始化角色出现的位置
	 * @return 返回 void
	 */
	@Override
	protected void initRole() {
		layer.role.setLayer(layer.getGameLayer());// 将角色添加到父容器中
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());// 添加角色形象到父容器中
		layer.getGameLayer()
				.addChild(layer.role.getShadow(), 0);// 添加角色阴影到父容器中
		layer.getGameLayer().addChild(layer.role.getHalo(),
				0);// 添加角色光圈到父容器
		layer.role.setParallaxNode(parallax);

		// The entry state picks the start point on the 2w-wide map. The parallax offset is set to
		// match, so the background lines up with where the camera will be.
		switch (roleState) {
		case 1:
			// State 1 puts the role DP(30) in from the left edge, with the parallax left at 0.
			layer.role.setPosition(DP(30), layer.role.getPositionY());
			break;

		case 2:
			// State 2 uses -minX + w = 2w minus DP(10), just inside the right edge, and moves the
			// parallax its full minX of -w. With width 800, x = 1600 - DP(10) and the offset is
			// -800.
			layer.role.setPosition(-parallax.getMinX() + s.width
					- DP(10), layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX(), 0);
			break;

		case 3:
			// State 3 puts the role at the map center, -minX/2 + w/2 = w, and applies half the
			// parallax range, -w/2.
			layer.role.setPosition(-parallax.getMinX() / 2 + s.width
					/ 2, layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX() / 2, 0);
			break;

		case 5:
			// State 5 puts x at w + DP(130) and y at a third of the height. The offset -(w +
			// DP(130)) + w/2 keeps that x at the center of the screen.
			layer.role.setPosition(s.width + DP(130),
					s.height / 3);
			parallax.offsetBy(-(s.width + DP(130)) + s.width
					/ 2, 0);
			break;

		default:
			// Any other state keeps the role's current position and the parallax at 0.
			break;
		}

		// Placed after the switch so the halo follows whichever position was chosen, DP(10) above
		// the role's y.
		layer.role.getHalo().setPosition(layer.role.getPositionX(),
				layer.role.getPositionY() + DP(10));
		layer.role.changeZOrder(0);
		layer.role.start();
		layer.displayCityMap();
		checkTask();
	}

	/**
	 * @Title: removeTextures
	 * @Description: 清空缓存中的图片
	 * @return 返回 void
	 */
	@Override
	protected void removeTextures() {
		// Releases the two ground images, the two parallax layers, archive_door and both NPC
		// sheets. Each new texture the scene uses needs a matching line here.
		TextureManager tm = TextureManager.getInstance();

		// 场景背景图片
		tm.removeTexture(R.drawable.city_1_1);
		tm.removeTexture(R.drawable.city_1_2);
		tm.removeTexture(R.drawable.citybg_1_1);
		tm.removeTexture(R.drawable.citybg_1_2);

		// ArchiveRoom Door
		tm.removeTexture(R.drawable.archive_door);

		// NPC贴图
		tm.removeTexture(R.drawable.npc_linnashi);
		tm.removeTexture(R.drawable.npc_tuguan);
	}

	/**
	 * @Title: loadEffects
	 * @Description: 当前场景用的音效文件
	 * @return 返回 void
	 */
	@Override
	protected void loadEffects() {
		// 琳娜丝
		AudioManager.preloadEffect(R.raw.effect_linnasi_1);
		AudioManager.preloadEffect(R.raw.effect_linnasi_2);
		AudioManager.preloadEffect(R.raw.effect_linnasi_3);

		// 管子
		AudioManager.preloadEffect(R.raw.effect_guanzi_1);
		AudioManager.preloadEffect(R.raw.effect_guanzi_2);
		AudioManager.preloadEffect(R.raw.effect_guanzi_3);
	}

	/**
	 * @Title: setRoleState
	 * @Description: 设置下一跳转场景角色行走的状态
	 * @return 返回 void
	 */
	@Override
	protected void setRoleState(int nextId) {
		int roleState;
		// A higher target id gives state 1, anything else state 2. Going to city 3 or to 15
		// through the door gives 1, going to city 1 gives 2, and an equal id would also give 2.
		if (nextId - id > 0) {
			roleState = 1;
		} else {
			roleState = 2;
		}
		City city = CityFactory.instance(layer, nextId, roleState);
		// The factory's return value is used only here: when the target is an ArchiveRoom, it is
		// handed this city's id after it is created.
		if (city instanceof ArchiveRoom) {
			ArchiveRoom archiveRoom = (ArchiveRoom) city;
			archiveRoom.setPreCityId(id);
		}
	}

	/**
	 * @Title: addNpcs
	 * @Description: 添加NPC
	 * @return 返回 void
	 */
	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();
		Npc npc;
		MWSprite mwSprite;
		Label label;

		// 添加琳娜丝
		npc = new Npc_Linnasi(layer);
		npc.setPosition(s.width / 3, s.height * 0.38f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		// The name label gets the sprite's z-order, then is placed DP(10) above the NPC's height
		// over the sprite position.
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ npc.getHeight() + DP(10));
		npcs.add(npc);

		// 添加管子
		npc = new Npc_Tuguan(layer);
		// s.width / 4 * 3 is 0.75w, so this NPC stands on the second screen at 1.75w, e.g. x 1400
		// when the width is 800.
		npc.setPosition(s.width + s.width / 4 * 3,
				s.height * 0.42f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ npc.getHeight() + DP(10));
		npcs.add(npc);
	}

	/**
	 * @Title: addGoods
	 * @Description: 添加可点击物件
	 * @return 返回 void
	 */
	@Override
	protected void addGoods() {
		goods = new ArrayList<>();
		Goods_CityDoor_ArchiveRoom_Up doorUp;
		// 添加档案馆上城门
		doorUp = new Goods_CityDoor_ArchiveRoom_Up(layer.getGameLayer());
		doorUp.setRole(layer.role);
		// The door leads to city 15. It is placed at w + w/3.6 (about 1022 for width 800) at mid
		// height, on the second screen.
		doorUp.setCityId(15);
		doorUp.setCurrentCity(this);
		doorUp.getMwSprite().setPosition(
				s.width + s.width / 3.6f,
				s.height / 2);
		goods.add(doorUp);
	}

	/**
	 * @Title: addVirtualRoles
	 * @Description: 添加虚拟出场人物
	 * @return 返回 void
	 */
	@Override
	protected void addVirtualRoles() {
		virtualRoles = new ArrayList<VirtualRole>();

		Random random = new Random();
		VirtualRole virtualRole;
		int roleX;
		int roleY;

		// The count comes from getRandom(5, 7), and each pass adds one role to the shared
		// virtualRoles list.
		int count = getRandom(5, 7);
		for (int i = 0; i < count; i++) {
			// x covers the whole two-screen map, [0, 2w), because minX is -w. y stays below
			// s.height / 2.6.
			roleX = random.nextInt((int) (-parallax.getMinX() + s.width));
			roleY = random.nextInt((int) (s.height / 2.6f));

			// 随机过去一个virtualRole
			virtualRole = VirtualRole_Factory.instance(layer.getGameLayer(),
					getRandom(1, 6));
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(roleX, roleY);
			virtualRole.setCurrentCity(this);
			virtualRole.start();
		}
	}
}
