package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.virtualRole.VirtualRole;
import com.callalin.dnf.virtualRole.VirtualRole_Factory;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * East end of the Elvin line: a single screen with no NPCs or goods. Its right edge leads out to
 * the stage select of stages 1-2.
 */
public class City_3 extends City {

	public City_3(GameLayer ganmeLayer, int roleState) {
		this.layer = ganmeLayer;// 父容器

		this.id = 3;// 当前场景ID
		this.name = "\u827e\u5c14\u6587\u9632\u7ebf";// 当前场景名称

		// -1 means there is no scene to the right. Leaving that way opens ChooseBarrier_1 (see
		// setRoleState).
		this.leftCity = 2;// 向左移动可到达的地图ID
		this.rightCity = -1;// 向右移动可到达的地图ID

		this.largeBarrierIndex = 1;// 当前场景属于哪个大的关卡的地图

		this.roleState = roleState;// 角色出现的状态

		// 初始化角色在地图中的位置
		this.mapPositionX = DP(443);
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
						gameLayer.autoRelease();
						layer.setGameLayer(gameLayer);

						// 初始化背景
						tiledSprites = new ArrayList<TiledSprite>();
						Texture2D bgtexture2D1 = (Texture2D) Texture2D
								.makePNG(R.drawable.city_2_1).autoRelease();
						TiledSprite bg1 = TiledSprite.make(bgtexture2D1);
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0, 0);
						bg1.setPosition(0, 0);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);
						// The main background goes on the game layer and into tiledSprites, not
						// into the parallax.
						layer.getGameLayer().addChild(bg1);
						tiledSprites.add(bg1);

						// 初始化动态背景
						Texture2D bgtexture2D3 = (Texture2D) Texture2D
								.makePNG(R.drawable.citybg_1_1).autoRelease();
						TiledSprite ts1 = TiledSprite.make(bgtexture2D3);
						ts1.setTileDirection(true, false);
						ts1.setAnchor(0, 0);
						ts1.setPosition(0, s.height / 2);
						ts1.setStretch(true);
						ts1.setContentSize(s.width,
								s.height / 2);
						ts1.autoRelease(true);

						Texture2D bgtexture2D4 = (Texture2D) Texture2D
								.makePNG(R.drawable.citybg_1_2).autoRelease();
						TiledSprite ts2 = TiledSprite.make(bgtexture2D4);
						ts2.setTileDirection(true, false);
						ts2.setAnchor(0, 0);
						ts2.setPosition(0, s.height / 2);
						ts2.setStretch(true);
						ts2.setContentSize(s.width,
								s.height / 2);
						ts2.autoRelease(true);

						parallax = ParallaxNode.make();
						parallax.setMaxX(0);
						// minX and maxX are both 0, so the parallax cannot scroll.
						parallax.setMinX(0);
						parallax.setMinY(0);
						parallax.setMaxY(0);
						parallax.addChild(ts2, -1, 0.4f, 1);
						parallax.addChild(ts1, -1, 0.7f, 1);
						parallax.autoRelease();
						layer.addChild(parallax, 0);

						addNpcs();// 添加NPC
						addVirtualRoles();// 添加虚拟出场人物
						addGoods();// 添加可点击物件

						initRole();// 初始化角色

						initPet();

						removeLoading();// 移去加载界面
					}
				});
			}
		});
	}

	/**
	 * @Title: removeTextures
	 * @Description: 清空缓存中的图片
	 * @return 返回 void
	 */
	@Override
	protected void removeTextures() {
		TextureManager tm = TextureManager.getInstance();

		// 场景背景图片
		tm.removeTexture(R.drawable.city_2_1);
		tm.removeTexture(R.drawable.citybg_1_1);
		tm.removeTexture(R.drawable.citybg_1_2);
	}

	/**
	 * @Title: setRoleState
	 * @Description: 设置下一跳转场景角色行走的状态
	 * @return 返回 void
	 */
	@Override
	protected void setRoleState(int nextId) {
		// -1 leads out to ChooseBarrier_1 instead of a scene. A higher ID is entered in state 1
		// and a lower one in state 2.
		if (nextId != -1) {
			int roleState;
			if (nextId - id > 0) {
				roleState = 1;
			} else {
				roleState = 2;
			}
			CityFactory.instance(layer, nextId, roleState);
		} else {
			new ChooseBarrier_1(layer);
		}
	}

	/**
	 * @Title: addNpcs
	 * @Description: 添加NPC
	 * @return 返回 void
	 */
	@Override
	protected void addNpcs() {
		// Left empty rather than null.
		npcs = new ArrayList<>();
	}

	/**
	 * @Title: addGoods
	 * @Description: 添加可点击物件
	 * @return 返回 void
	 */
	@Override
	protected void addGoods() {
		// Left empty rather than null.
		goods = new ArrayList<>();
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

		int count = getRandom(2, 4);
		for (int i = 0; i < count; i++) {
			// minX is 0, so x falls in [0, width) and y in [0, height / 2.6).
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
