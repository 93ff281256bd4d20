/*
 * Builds a single-screen town scene with neighbours 0 and 9. The constructor records the town's
 * fixed data, then runs loadEffects on a worker thread and posts all texture and node creation to
 * the GL thread. The scene has a stretched full-screen backdrop on the game layer, plus two tiled
 * sky strips in a ParallaxNode whose X and Y limits are all 0, so they never scroll. setRoleState
 * picks the arrival state for the next city, and removeTextures frees exactly the three textures
 * loaded here.
 */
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
 * 赫顿玛尔镇
 */
public class City_8 extends City {
	
	public City_8(GameLayer layer,int roleState){
		
		this.layer=layer;
		this.id = 8;
		this.name="赫顿玛尔";
		this.leftCity = 0;
		this.rightCity = 9;
		this.roleState=roleState;
		this.mapPositionX = DP(183);
		this.mapPositionY = DP(153);
		
		// Only loadEffects runs off the GL thread; everything that creates textures or nodes waits
		// for the inner runOnGLThread block.
		Director.getInstance().runThread(new Runnable(){
			   @Override
			   public void run() {
				    loadEffects();
					Director.getInstance().runOnGLThread(new Runnable() {

						@Override
						public void run() {
							AudioManager.playBackgroundMusic(R.raw.music_city_hedunmaer);
							
							Layer gameLayer = Layer.make();
							// The game layer sits at z 1, above the parallax added at z 0 later.
							// setGameLayer must run before any getGameLayer call below, including
							// those in the add* and init* methods.
							layer.addChild(gameLayer,1);
							gameLayer.autoRelease();
							layer.setGameLayer(gameLayer); 
							
							
							//背景
							tiledSprites = new ArrayList<TiledSprite>();
							
							
							Texture2D t_bg = (Texture2D) Texture2D.makePNG(R.drawable.city_8_1).autoRelease();
							TiledSprite bg = TiledSprite.make(t_bg);
							// No tiling in either direction; setStretch plus the content size
							// scale the single image to exactly one screen.
							bg.setTileDirection(false, false);
							bg.setAnchor(0f, 0f);
							bg.setPosition(0, 0);  
							bg.setStretch(true);
							bg.setContentSize(s.width, s.height);
							bg.autoRelease(true);
							layer.getGameLayer().addChild(bg);
							tiledSprites.add(bg);
							
							
							/**可滚动的背景*/
							Texture2D t_bg1 = (Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1).autoRelease();
							TiledSprite ts1 = TiledSprite.make(t_bg1);
							// These strips tile horizontally only and cover the upper half of the
							// screen, from height/2 to the top.
							ts1.setTileDirection(true, false);
							ts1.setAnchor(0f, 0f);
							ts1.setPosition(0, s.height/2);
							ts1.setStretch(true);
							ts1.setContentSize(s.width, s.height/2);
							ts1.autoRelease(true);
							
							Texture2D t_bg2 = (Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2).autoRelease();
							TiledSprite ts2 = TiledSprite.make(t_bg2);
							ts2.setTileDirection(true, false);
							ts2.setAnchor(0f,0f);
							ts2.setPosition(0, s.height/2);
							ts2.setStretch(true);
							ts2.setContentSize(s.width, s.height/2);
							ts2.autoRelease(true);
							
							parallax = ParallaxNode.make();
							//设置背景滚动幅度Max为0
							parallax.setMaxX(0);
							//设置整个背景的Min
							parallax.setMinX(0);
							parallax.setMinY(0);
							parallax.setMaxY(0);
							
							//添加子背景
							parallax.addChild(ts2, -1, 0.4f, 1);
							parallax.addChild(ts1, -1, 0.7f, 1);
							parallax.autoRelease();
							
							layer.addChild(parallax, 0);
							// parallax must already exist here, because addVirtualRoles reads
							// parallax.getMinX() to size its spawn range.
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
	
	/**
	 * 移除所有纹理
	 */
	@Override
	protected void removeTextures(){
		
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_8_1);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
	}
	
	@Override
	protected void setRoleState(int nextCityId) {
		if(nextCityId!=-1){
			// A higher target id gives state 1; anything else, including neighbour 0, gives 2.
			// Example: 8 to 9 gives 9-8=1>0, so state 1. A target of -1 builds no city.
			int state =((nextCityId-this.id)>0)?1:2;
			CityFactory.instance(layer, nextCityId, state);
		}
	}
	
	/**
	 * 添加Npc
	 */
	@Override
	protected void addNpcs(){
		 // This town has no NPCs, but the list is still created empty.
		 npcs = new ArrayList<>();
	}
	
	@Override
	protected void addGoods() {
		// Likewise no goods, so the list is left empty.
		goods = new ArrayList<>();
	}

	@Override
	protected void addVirtualRoles() {
		virtualRoles = new ArrayList<VirtualRole>();
		
		Random random = new Random();
		
		// getRandom(0, 1) is called again on every loop check, so the count is not drawn once. The
		// loop continues only while a fresh draw exceeds the current index.
		for(int i=0;i<getRandom(0, 1);i++){
			
			// minX is 0 here, so posX falls in [0, s.width), one screen. posY stays in the lower
			// [0, s.height/2.6).
			int posX = random.nextInt((int)(-parallax.getMinX()+s.width));
			int posY = random.nextInt((int)(s.height/2.6f));
			
			VirtualRole virtualRole = VirtualRole_Factory.instance(layer.getGameLayer(), getRandom(1, 6));
			virtualRoles.add(virtualRole);
			
			virtualRole.setPosition(posX, posY);
			virtualRole.setCurrentCity(this);
			
			virtualRole.start();
		}
		
	}
}
