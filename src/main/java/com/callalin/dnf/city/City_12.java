/*
 * Sets up city 12, which spans two screens. It loads like the other cities: effects are preloaded
 * on a worker thread, then the scene is built on the GL thread. In addition, the game layer runs a
 * Follow action on the role's sprite, bounded to two screen widths by one height. Two stretched
 * backgrounds sit side by side at x 0 and x width, and the parallax node gets a minX of -width.
 * initRole is overridden to place the role by roleState and pre-scroll the parallax to match.
 * setRoleState turns the direction of travel into the next city's roleState. Three NPCs and a down
 * door given city id 6 are spread over both screens, and a getRandom(5, 7) count of virtual roles
 * wanders the whole width.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_Down;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Ailisi;
import com.callalin.dnf.npc.Npc_Shalan;
import com.callalin.dnf.npc.Npc_Shuiguan;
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

public class City_12 extends City {
	public City_12(final GameLayer layer, final int roleState) {
		this.layer = layer;
		this.id = 12;
		this.name = "西海岸";
		this.leftCity = 11;
		this.rightCity = 13;
		this.roleState = roleState;
		this.mapPositionX = DP(421);
		this.mapPositionY = DP(201);
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_xihaian);
						Layer gameLayer = Layer.make();
						City_12.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						City_12.this.layer.setGameLayer(gameLayer);

						// 限定人物可视范围
						Follow fAction = Follow.make(City_12.this.layer.role.getMwSprite(), 0, 0,
								(int) (s.width * 2f), (int) s.height);
						// The Follow bounds of 0 to 2*width by 0 to height match the two
						// backgrounds below, so the view tracks the role's sprite without passing
						// their edges. Tag 1 labels this action on the game layer.
						fAction.setTag(1);
						fAction.autoRelease();
						City_12.this.layer.getGameLayer().runAction(fAction);

						tiledSprites = new ArrayList<>();
						TiledSprite bg1 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.city_12_1).autoRelease());
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0f, 0f);
						bg1.setPosition(0f, 0f);
						bg1.setStretch(true);
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);
						City_12.this.layer.getGameLayer().addChild(bg1);
						tiledSprites.add(bg1);

						TiledSprite bg2 = TiledSprite.make(
								(Texture2D) Texture2D.makePNG(R.drawable.city_12_2).autoRelease());
						bg2.setTileDirection(false, false);
						bg2.setAnchor(0f, 0f);
						// bg2 starts at x = width, so the two stretched screens meet at the seam
						// and together cover 0 to 2*width.
						bg2.setPosition(s.width, 0f);
						bg2.setStretch(true);
						bg2.setContentSize(s.width, s.height);
						bg2.autoRelease(true);
						City_12.this.layer.getGameLayer().addChild(bg2);
						tiledSprites.add(bg2);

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
						// A minX of -width lets the parallax node shift one screen to the left,
						// the same span as the second background. initRole's case 2 and
						// addVirtualRoles both read this value.
						parallax.setMinX(-(int) s.width);
						parallax.setMinY(0f);
						parallax.setMaxY(0f);
						parallax.addChild(ts2, -1, 0.4f, 1f);
						parallax.addChild(ts1, -1, 0.7f, 1f);
						parallax.autoRelease();
						City_12.this.layer.addChild(parallax, 0);

						// initRole (overridden below) and addVirtualRoles both read parallax, so
						// these calls must stay after the node is built.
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
	protected void initRole() {
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.getGameLayer().addChild(layer.role.getHalo(), 0);
		layer.role.setParallaxNode(parallax);
		switch (roleState) {
		case 1:
			// Case 1 puts the role near the left edge at DP(30), keeps its current Y, and leaves
			// the parallax unshifted.
			layer.role.setPosition(DP(30), layer.role.getPositionY());
			break;
		case 2:
			// Case 2 puts the role DP(10) inside the right edge of the two-screen span and shifts
			// the parallax by minX to show the right half. On an 800-wide screen that is x = 1600
			// - DP(10) with an offset of -800.
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX(), 0f);
			break;
		case 3:
			// Case 3 places the role at x width/1.8, the same X as the down door's sprite in
			// addGoods. It offsets the parallax by width/2 - width/1.8, which is about -44 on an
			// 800-wide screen.
			layer.role.setPosition(s.width / 1.8f, s.height / 5f);
			parallax.offsetBy(-(s.width / 1.8f) + s.width / 2f, 0f);
			break;
		}
		// Any other roleState, such as 4 from setRoleState, matches no case and leaves the role
		// and parallax where they were. The halo is set DP(10) above the role after the switch, so
		// it follows whichever case ran.
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY() + DP(10));
		layer.role.changeZOrder(0f);
		layer.role.start();
		layer.displayCityMap();
		checkTask();
	}

	@Override
	protected void removeTextures() {
		// Releases from the TextureManager, by resource id, every drawable listed here, covering
		// both backgrounds, the shared strips and the door.
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_12_1);
		tm.removeTexture(R.drawable.city_12_2);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.city_downdoor);
		tm.removeTexture(R.drawable.npc_shanlan);
		tm.removeTexture(R.drawable.npc_ailisi);
		tm.removeTexture(R.drawable.npc_shuiguan);
	}

	@Override
	protected void loadEffects() {
		AudioManager.preloadEffect(R.raw.effect_shalan_1);
		AudioManager.preloadEffect(R.raw.effect_shalan_2);
		AudioManager.preloadEffect(R.raw.effect_ailisi_1);
		AudioManager.preloadEffect(R.raw.effect_ailisi_2);
		AudioManager.preloadEffect(R.raw.effect_ailisi_3);
		AudioManager.preloadEffect(R.raw.effect_guanzi_1);
		AudioManager.preloadEffect(R.raw.effect_guanzi_2);
		AudioManager.preloadEffect(R.raw.effect_guanzi_3);
	}

	@Override
	protected void setRoleState(int nextId) {
		// 4 is the fallback for any move that is neither to a higher id nor to the id just below.
		// nextId 13 gives 1 and 11 gives 2, but 6 gives 12 - 6 = 6, which is not 1, so 4.
		int roleState = 4;
		if (nextId - this.id > 0) {// 向右
			roleState = 1;
		} else if (this.id - nextId == 1) {// 向左
			roleState = 2;
		} else {// 选择分支
			roleState = 4;
		}
		CityFactory.instance(layer, nextId, roleState);
	}

	@Override
	protected void addNpcs() {
		npcs = new ArrayList<Npc>();
		Npc npc1 = new Npc_Shalan(layer);
		// This NPC stands at width*(2/3 + 1/8), about 0.79 width, in the first screen. The other
		// two NPCs are placed at 1.2 and 1.8 widths, in the second screen.
		npc1.setPosition(s.width / 3f * 2f + s.width / 8f, s.height * 0.4f);
		npc1.changeZOrder(0f);
		MWSprite mwSprite = npc1.getMwSprite();
		Label label = npc1.getNameLabel();
		// Each label takes its NPC sprite's z order and sits DP(10) above the sprite's Y plus the
		// NPC height.
		layer.getGameLayer().reorderChild(label, npc1.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + npc1.getHeight() + DP(10));
		npcs.add(npc1);
		
		Npc npc2 = new Npc_Ailisi(layer);
		npc2.setPosition(s.width + s.width * 0.2f, s.height * 0.42f);
		npc2.changeZOrder(0f);
		MWSprite mwSprite2 = npc2.getMwSprite();
		Label label2 = npc2.getNameLabel();
		layer.getGameLayer().reorderChild(label2, npc2.getMwSprite().getZOrder());
		label2.setPosition(mwSprite2.getPositionX(), mwSprite2.getPositionY() + npc2.getHeight() + DP(10));
		npcs.add(npc2);
		
		Npc npc3 = new Npc_Shuiguan(layer);
		npc3.setPosition(s.width + s.width * 0.8f, s.height * 0.42f);
		npc3.changeZOrder(0f);
		MWSprite mwSprite3 = npc3.getMwSprite();
		Label label3 = npc3.getNameLabel();
		layer.getGameLayer().reorderChild(label3, npc3.getMwSprite().getZOrder());
		label3.setPosition(mwSprite3.getPositionX(), mwSprite3.getPositionY() + npc3.getHeight() + DP(10));
		npcs.add(npc3);
	}

	@Override
	protected void addGoods() {
		goods = new ArrayList<>();
		// The door is built on the game layer and given the role, target city id 6 and this city.
		// Its sprite sits on the bottom edge (y 0) at x width/1.8.
		Goods_CityDoor_Down door_Down = new Goods_CityDoor_Down(layer.getGameLayer());
		door_Down.setRole(layer.role);
		door_Down.setCityId(6);
		door_Down.setCurrentCity(this);
		door_Down.getSprite().setPosition(s.width / 1.8f, 0f);
		door_Down.changeZOrder(0f);
		goods.add(door_Down);
	}

	@Override
	protected void addVirtualRoles() {
		this.virtualRoles = new ArrayList<VirtualRole>();
		Random random = new Random();
		int count = getRandom(5, 7);
		for (int i = 0; i < count; i++) {
			// With minX -width the X bound becomes 2*width, so roles spawn across both screens,
			// for example in [0, 1600) when width is 800.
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
