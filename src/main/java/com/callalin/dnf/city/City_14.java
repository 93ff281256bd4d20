/*
 * Builds a one-screen town scene in two phases. A worker thread preloads the NPC sound effects. A
 * GL-thread callback then creates the game layer, a stretched background held in a parallax node
 * that cannot move, two NPCs, one door, the player role, random passers-by and the pet, and
 * finally removes the loading screen. The inherited fields (layer, parallax, npcs, goods,
 * virtualRoles, s) are filled in that order, and later steps read what earlier ones set. Walking
 * through the door calls setRoleState, which builds the next city with entry state 4.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_Down;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Mineite;
import com.callalin.dnf.npc.Npc_Xialuoke;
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

public class City_14 extends City {

	public City_14(GameLayer ganmeLayer, int roleState) {
		this.layer = ganmeLayer;// 父容器

		this.id = 14;// 当前场景ID
		this.name = "\u8d6b\u987f\u739b\u5c14";// 当前场景名称

		this.roleState = roleState;// 角色出现的状态

		// 初始化角色在地图中的位置
		this.mapPositionX = DP(281);
		this.mapPositionY = DP(231);

		// Only effect preloading runs on the worker thread; every node is created in the GL-thread
		// runnable, so the scene fields stay unset until that second runnable has run.
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {

				loadEffects();

				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {

						AudioManager
								.playBackgroundMusic(R.raw.music_city_hedunmaer);

						// 初始化游戏层
						Layer gameLayer = Layer.make();
						layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						// Must be set before addNpcs, addGoods and initRole, because each of them
						// attaches its nodes through layer.getGameLayer().
						layer.setGameLayer(gameLayer);

						// 初始化动态背景
						tiledSprites = new ArrayList<TiledSprite>();
						Texture2D bgtexture2D1 = (Texture2D) Texture2D
								.makePNG(R.drawable.city_14_1).autoRelease();
						TiledSprite bg1 = TiledSprite.make(bgtexture2D1);
						// No tiling in either direction, and with stretch on the single image is
						// scaled to exactly the screen size.
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0, 0);
						bg1.setPosition(0, 0);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);

						parallax = ParallaxNode.make();
						// Min and max X are both 0, so the background never scrolls. The scene is
						// one screen wide, and addVirtualRoles draws x only from [0, s.width).
						parallax.setMaxX(0);
						parallax.setMinX(0);
						parallax.setMinY(0);
						parallax.setMaxY(0);
						parallax.addChild(bg1, -1, 1, 1);
						parallax.autoRelease();
						layer.addChild(parallax, 0);

						addNpcs();// 添加NPC

						addGoods();// 添加可点击物件

						// initRole calls setParallaxNode and offsetBy, so it has to run after
						// parallax is built above.
						initRole();// 初始化角色

						addVirtualRoles();// 添加虚拟出场人物

						initPet();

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

		// Only state 3 is placed here; any other state keeps the role's current position and
		// leaves the parallax alone. State 3 puts the role at the door's x from addGoods, one
		// fifth up the screen, and shifts the parallax so that x sits at screen center. With width
		// 800, x = 456 and the offset is -456 + 400 = -56.
		switch (roleState) {
		case 3:
			layer.role.setPosition(s.width * 0.57f,
					s.height / 5);
			parallax.offsetBy(-(s.width * 0.57f) + s.width
					/ 2, 0);
			break;

		default:
			break;
		}
		// Runs after the switch so the halo uses the final role position, DP(10) above the role's
		// y.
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
		TextureManager tm = TextureManager.getInstance();

		// Releases the textures this scene uses: the background, city_downdoor and both NPC
		// sheets. Add a line here for any texture added to the scene.
		tm.removeTexture(R.drawable.city_14_1);
		tm.removeTexture(R.drawable.city_downdoor);

		// NPC贴图
		tm.removeTexture(R.drawable.npc_mineite);
		tm.removeTexture(R.drawable.npc_xialuoke);
	}

	/**
	 * @Title: loadEffects
	 * @Description: 当前场景用的音效文件
	 * @return 返回 void
	 */
	@Override
	protected void loadEffects() {
		// 迈尼特
		AudioManager.preloadEffect(R.raw.effect_mineite_1);
		AudioManager.preloadEffect(R.raw.effect_mineite_2);

		// 夏洛克
		AudioManager.preloadEffect(R.raw.effect_xialuoke_1);
		AudioManager.preloadEffect(R.raw.effect_xialuoke_2);
	}

	/**
	 * @Title: setRoleState
	 * @Description: 设置下一跳转场景角色行走的状态
	 * @return 返回 void
	 */
	@Override
	protected void setRoleState(int nextId) {
		// Any real target id is built with entry state 4. An id of -1 is ignored, and no city is
		// created.
		if (nextId != -1) {
			int roleState = 4;
			CityFactory.instance(layer, nextId, roleState);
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
		// 添加迈尼特
		npc = new Npc_Mineite(layer);
		npc.setPosition(s.width * 0.1f, s.height * 0.39f);
		npc.changeZOrder(0);
		mwSprite = npc.getMwSprite();
		label = npc.getNameLabel();
		// The name label gets the sprite's z-order so both draw at the same depth. It is then
		// placed DP(10) above the NPC's height, measured from the sprite position.
		layer.getGameLayer().reorderChild(label, npc.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ npc.getHeight() + DP(10));
		npcs.add(npc);

		// 添加夏洛克
		npc = new Npc_Xialuoke(layer);
		npc.setPosition(s.width / 2.1f, s.height * 0.39f);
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
		Goods_CityDoor_Down doorDown;
		// 添加下城门
		doorDown = new Goods_CityDoor_Down(layer.getGameLayer());
		doorDown.setRole(layer.role);
		// This door leads to city 9. It sits on the bottom edge (y 0) at 0.57 of the width, the
		// same x that initRole uses for state 3.
		doorDown.setCityId(9);
		doorDown.setCurrentCity(this);
		doorDown.getSprite().setPosition(s.width * 0.57f, 0);
		doorDown.changeZOrder(0);
		goods.add(doorDown);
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

		// The passer-by count comes from getRandom(0, 2); a count of 0 skips the loop entirely.
		int count = getRandom(0, 2);
		for (int i = 0; i < count; i++) {
			// x spans the scrollable width, -minX + s.width, which here is just [0, s.width). y
			// stays below s.height / 2.6: for a 480-pixel screen that is 184.6, cast to 184, so y
			// is in [0, 184).
			roleX = random.nextInt((int) (-parallax.getMinX() + s.width));
			roleY = random.nextInt((int) (s.height / 2.6f));

			// 随机过去一个virtualRole
			virtualRole = VirtualRole_Factory.instance(layer.getGameLayer(),
					getRandom(1, 6));
			// The type is chosen by getRandom(1, 6) in the factory call. Each role is listed,
			// positioned and given this city before start() is called.
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(roleX, roleY);
			virtualRole.setCurrentCity(this);
			virtualRole.start();
		}
	}
}
