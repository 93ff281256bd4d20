/*
 * Builds and runs a city four screens wide, with one NPC per area, a door object and a random
 * crowd of wandering characters. The constructor preloads sound effects on a worker thread, then
 * goes to the GL thread. There it creates the game layer, the four side-by-side backgrounds and a
 * two-layer parallax backdrop, and then adds NPCs, goods, virtual roles, the role and the pet, in
 * that order. The game layer, parallax node and role share their state through the GameLayer
 * passed in. setRoleState maps the next city id to an entry state and hands off to CityFactory.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_Up;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Aerbo;
import com.callalin.dnf.npc.Npc_Boken;
import com.callalin.dnf.npc.Npc_Gelandishi;
import com.callalin.dnf.npc.Npc_Geling;
import com.callalin.dnf.npc.Npc_Weierkelu;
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

public class City_1 extends City {
	public City_1(GameLayer layer, int roleState) {
		this.layer = layer;
		id = 1;
		name = "赫顿玛尔";
		leftCity = 0;
		rightCity = 2;
		this.roleState = roleState;
		mapPositionX = DP(194);
		mapPositionY = DP(43);
		// Effects are preloaded off the GL thread, and all node work is posted back to the GL
		// thread only after loading finishes.
		Director.getInstance().runThread(new Runnable() {
			public void run() {
				loadEffects();
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_city_hedunmaer);
						Layer gameLayer = Layer.make();
						// The game layer goes at z 1, above the parallax backdrop that is added at
						// z 0 below.
						City_1.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease(true);
						City_1.this.layer.setGameLayer(gameLayer);
						// The camera follows the role sprite, clamped to x from 0 to 4 * s.width
						// and y from 0 to s.height, which is the full width of the four
						// backgrounds.
						Follow fAction = Follow.make(City_1.this.layer.role.getMwSprite(), 0, 0, (int) (s.width * 4), (int) s.height);
						fAction.autoRelease();
						City_1.this.layer.getGameLayer().runAction(fAction);
						// Each background is one screen wide and is placed at x = 0, s.width, 2 *
						// s.width and 3 * s.width, so together they form one strip four screens
						// long.
						tiledSprites = new ArrayList<TiledSprite>();
						// 背景1
						TiledSprite tiledSprite1 = TiledSprite.make((Texture2D) Texture2D.makePNG(R.drawable.city_3_1).autoRelease());
						// 不重复填充图片
						tiledSprite1.setTileDirection(false, false);
						tiledSprite1.setAnchor(0f, 0f);
						tiledSprite1.setPosition(0, 0);
						// 设置填充类型为拉伸
						tiledSprite1.setStretch(true);
						tiledSprite1.setContentSize(s.width, s.height);
						tiledSprite1.autoRelease(true);
						City_1.this.layer.getGameLayer().addChild(tiledSprite1);
						tiledSprites.add(tiledSprite1);
						// 背景2
						TiledSprite tiledSprite2 = TiledSprite.make((Texture2D) Texture2D.makePNG(R.drawable.city_3_2).autoRelease());
						// 不重复填充图片
						tiledSprite2.setTileDirection(false, false);
						tiledSprite2.setAnchor(0f, 0f);
						tiledSprite2.setPosition(s.width, 0);
						// 设置填充类型为拉伸
						tiledSprite2.setStretch(true);
						tiledSprite2.setContentSize(s.width, s.height);
						tiledSprite2.autoRelease(true);
						City_1.this.layer.getGameLayer().addChild(tiledSprite2);
						tiledSprites.add(tiledSprite2);
						// 背景3
						TiledSprite tiledSprite3 = TiledSprite.make((Texture2D) Texture2D.makePNG(R.drawable.city_3_3).autoRelease());
						// 不重复填充图片
						tiledSprite3.setTileDirection(false, false);
						tiledSprite3.setAnchor(0f, 0f);
						tiledSprite3.setPosition(s.width * 2, 0);
						// 设置填充类型为拉伸
						tiledSprite3.setStretch(true);
						tiledSprite3.setContentSize(s.width, s.height);
						tiledSprite3.autoRelease(true);
						City_1.this.layer.getGameLayer().addChild(tiledSprite3);
						tiledSprites.add(tiledSprite3);
						// 背景4
						TiledSprite tiledSprite4 = TiledSprite.make((Texture2D) Texture2D.makePNG(R.drawable.city_3_4).autoRelease());
						// 不重复填充图片
						tiledSprite4.setTileDirection(false, false);
						tiledSprite4.setAnchor(0f, 0f);
						tiledSprite4.setPosition(s.width * 3, 0);
						// 设置填充类型为拉伸
						tiledSprite4.setStretch(true);
						tiledSprite4.setContentSize(s.width, s.height);
						tiledSprite4.autoRelease(true);
						City_1.this.layer.getGameLayer().addChild(tiledSprite4);
						tiledSprites.add(tiledSprite4);

						// 城市远景
						TiledSprite tiledSprite5 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1).autoRelease());
						// 水平方向重复填充
						tiledSprite5.setTileDirection(true, false);
						tiledSprite5.setAnchor(0f, 0f);
						tiledSprite5.setPosition(0, s.height / 2);
						tiledSprite5.setStretch(true);
						tiledSprite5.setContentSize(s.width, s.height / 2);
						tiledSprite5.autoRelease(true);
						// 城市远景
						TiledSprite tiledSprite6 = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2).autoRelease());
						// 水平方向重复填充
						tiledSprite6.setTileDirection(true, false);
						tiledSprite6.setAnchor(0f, 0f);
						tiledSprite6.setPosition(0, s.height / 2);
						tiledSprite6.setStretch(true);
						tiledSprite6.setContentSize(s.width, s.height / 2);
						tiledSprite6.autoRelease(true);
						// The parallax can shift x from -(3 * s.width) to 0, which is the strip
						// width minus one screen, and it never shifts vertically. The far layer
						// moves at 0.4 and the nearer one at 0.7 of the scroll.
						parallax = ParallaxNode.make();
						parallax.setMaxX(0f);
						parallax.setMinX(-(int) (s.width * 3));
						parallax.setMinY(0f);
						parallax.setMaxY(0f);
						parallax.addChild(tiledSprite6, -1, 0.4f, 1f);
						parallax.addChild(tiledSprite5, -1, 0.7f, 1f);
						parallax.autoRelease(true);
						City_1.this.layer.addChild(parallax, 0);
						// These calls must come after setGameLayer and the parallax setup. addNpcs
						// and addGoods attach to the game layer, addVirtualRoles reads
						// parallax.getMinX, and initRole hands the parallax to the role.
						addNpcs();
						addGoods();
						addVirtualRoles();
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
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.getGameLayer().addChild(layer.role.getHalo(), 0);
		layer.role.setParallaxNode(parallax);
		// For a roleState of 3 or any value other than 1, 2 and 4, the role keeps its current
		// position and the parallax is not offset.
		switch (roleState) {
		case 1:// 左边出现
			layer.role.setPosition(DP(30), layer.role.getPositionY());
			break;
		case 2:// 右边出现
			// With minX = -3 * s.width, x comes to 4 * s.width - DP(10), which is the right end of
			// the strip. The parallax is then offset by minX so the backdrop shows its right end
			// too.
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX(), 0f);
			break;
		case 4:// 传送门
			layer.role.setPosition(s.width * 2 - DP(60), s.height / 3);
			// The role is placed at 2 * s.width - DP(60), and the backdrop is offset by -(that x)
			// + s.width / 2 so it lines up with the role in mid-screen.
			parallax.offsetBy(-(s.width * 2 - DP(60)) + s.width / 2, 0f);
			break;
		}
		// The halo follows the role's final position, so it has to be set after the switch.
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY() + DP(6));
		layer.role.changeZOrder(0f);
		layer.role.start();
		layer.displayCityMap();
	}

	@Override
	protected void removeTextures() {
		// Releases the six background textures loaded in the constructor, along with the door and
		// NPC drawables.
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_3_1);
		tm.removeTexture(R.drawable.city_3_2);
		tm.removeTexture(R.drawable.city_3_3);
		tm.removeTexture(R.drawable.city_3_4);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.city_updoor);
		tm.removeTexture(R.drawable.npc_weierkeilu);
		tm.removeTexture(R.drawable.npc_geling);
		tm.removeTexture(R.drawable.npc_gelandishi);
		tm.removeTexture(R.drawable.npc_boken);
		tm.removeTexture(R.drawable.npc_aerbo);
	}

	@Override
	protected void loadEffects() {
		// npc
		AudioManager.preloadEffect(R.raw.effect_weierkenu_1);
		AudioManager.preloadEffect(R.raw.effect_weierkenu_2);
		AudioManager.preloadEffect(R.raw.effect_gelin_1);
		AudioManager.preloadEffect(R.raw.effect_gelin_2);
		AudioManager.preloadEffect(R.raw.effect_gelandisi_1);
		AudioManager.preloadEffect(R.raw.effect_gelandisi_2);
		AudioManager.preloadEffect(R.raw.effect_boken_1);
		AudioManager.preloadEffect(R.raw.effect_boken_2);
		AudioManager.preloadEffect(R.raw.effect_aerbo_1);
		AudioManager.preloadEffect(R.raw.effect_aerbo_2);
		AudioManager.preloadEffect(R.raw.effect_aerbo_3);
	}
	@Override
	protected void setRoleState(int nextId) {
		int roleState=0;
		// nextId 2 gives state 1, and nextId 5, the city id given to the door in addGoods, gives
		// state 3. Every other id passes 0.
		if (nextId==2) {
			roleState=1;
		}else if (nextId==5) {
			roleState=3;
		}
		CityFactory.instance(layer, nextId, roleState);
	}
	
	@Override
	protected void addNpcs(){
		// NPCs are spread over the strip: 0.43 and 0.72 of the first screen width, then 1.33, 2.2
		// and 3.5 screen widths. Each one's name label is given the sprite's z order after
		// changeZOrder, then placed npc height plus DP(10) above the sprite.
		npcs=new ArrayList<Npc>();
		Npc npc1=new Npc_Weierkelu(layer);
		npc1.setPosition(s.width*0.43f, s.height*0.42f);
		npc1.changeZOrder(0);
		MWSprite mwSprite1=npc1.getMwSprite();
		Label label1=npc1.getNameLabel();
		layer.getGameLayer().reorderChild(label1, npc1.getMwSprite().getZOrder());
		label1.setPosition(mwSprite1.getPositionX(), mwSprite1.getPositionY()+npc1.getHeight()+DP(10));
		npcs.add(npc1);
		
		Npc npc2=new Npc_Geling(layer);
		npc2.setPosition(s.width*0.72f, s.height*0.42f);
		npc2.changeZOrder(0);
		MWSprite mwSprite2=npc2.getMwSprite();
		Label label2=npc2.getNameLabel();
		layer.getGameLayer().reorderChild(label2, npc2.getMwSprite().getZOrder());
		label2.setPosition(mwSprite2.getPositionX(), mwSprite2.getPositionY()+npc2.getHeight()+DP(10));
		npcs.add(npc2);
		
		Npc npc3=new Npc_Gelandishi(layer);
		npc3.setPosition(s.width+s.width/3, s.height*0.38f);
		npc3.changeZOrder(0);
		MWSprite mwSprite3=npc3.getMwSprite();
		Label label3=npc3.getNameLabel();
		layer.getGameLayer().reorderChild(label3, npc3.getMwSprite().getZOrder());
		label3.setPosition(mwSprite3.getPositionX(), mwSprite3.getPositionY()+npc3.getHeight()+DP(10));
		npcs.add(npc3);
		
		Npc npc4=new Npc_Boken(layer);
		npc4.setPosition(s.width*2+s.width*0.2f, s.height*0.4f);
		npc4.changeZOrder(0);
		MWSprite mwSprite4=npc4.getMwSprite();
		Label label4=npc4.getNameLabel();
		layer.getGameLayer().reorderChild(label4, npc4.getMwSprite().getZOrder());
		label4.setPosition(mwSprite4.getPositionX(), mwSprite4.getPositionY()+npc4.getHeight()+DP(10));
		npcs.add(npc4);
		
		Npc npc5=new Npc_Aerbo(layer);
		npc5.setPosition(s.width*3+s.width/2, s.height*0.4f);
		npc5.changeZOrder(0);
		MWSprite mwSprite5=npc5.getMwSprite();
		Label label5=npc5.getNameLabel();
		layer.getGameLayer().reorderChild(label5, npc5.getMwSprite().getZOrder());
		label5.setPosition(mwSprite5.getPositionX(), mwSprite5.getPositionY()+npc5.getHeight()+DP(10));
		npcs.add(npc5);
	}
	
	@Override
	protected void addGoods() {
		goods=new ArrayList<>();
		Goods_CityDoor_Up goods1=new Goods_CityDoor_Up(layer.getGameLayer());
		goods1.setRole(layer.role);
		goods1.setCityId(5);
		goods1.setCurrentCity(this);
		// With s.width = 800 the door sits at x = 1600 - 176 = 1424, on the second screen, at y =
		// s.height / 2.2.
		goods1.getSprite().setPosition(s.width*2-s.width*0.22f, s.height/2.2f);
		goods.add(goods1);
	}
	
	@Override
	protected void addVirtualRoles() {
		virtualRoles=new ArrayList<VirtualRole>();
		Random ran=new Random();
		int count = getRandom(8, 10);
		for(int i=0;i<count;i++){
			// The bound -minX + s.width is 4 * s.width, so roles can spawn anywhere along the
			// strip. y is limited to the lower s.height / 2.6. nextInt throws if either bound
			// truncates to 0 or below.
			int positionX=ran.nextInt((int) (-parallax.getMinX()+s.width));
			int positionY=ran.nextInt((int) (s.height/2.6f));
			// The type from getRandom(1, 6) picks which VirtualRole the factory builds. Each role
			// is positioned and tied to this city before start is called.
			int type=getRandom(1, 6);
			VirtualRole virtualRole=VirtualRole_Factory.instance(layer.getGameLayer(), type);
			virtualRoles.add(virtualRole);
			virtualRole.setPosition(positionX, positionY);
			virtualRole.setCurrentCity(this);
			virtualRole.start();
		}
	}
}
