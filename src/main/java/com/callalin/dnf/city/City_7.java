/*
 * Builds the final single-screen scene to the right of city 6, with no NPCs or doors and a few
 * random wandering figures. The constructor follows the same worker-thread and GL-thread sequence
 * as the other cities, but it adds no camera follow action and pins the parallax limits to 0, so
 * nothing scrolls. setRoleState either returns to another city or, for -1, opens the barrier
 * chooser.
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

/*
 * 户外场景 - 西海岸
 * X轴的关底
 */

public class City_7 extends City {

	public City_7(GameLayer layer, int _roleState) {
		this.layer = layer;

		id = 7;
		name = "\u897f\u6d77\u5cb8";
		leftCity = 6;
		// rightCity is -1 because this is the last scene, and -1 is the value that setRoleState
		// turns into the barrier chooser.
		rightCity = -1;
		largeBarrierIndex = 1;
		roleState = _roleState;

		mapPositionX = DP(544f);
		mapPositionY = DP(124f);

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
						
						layer.setGameLayer(gameLayer);

						TiledSprite tiledSprite;
						
						tiledSprites = new ArrayList<TiledSprite>();

						// background
						tiledSprite = TiledSprite
								.make((Texture2D) Texture2D.makePNG(R.drawable.city_7_1).autoRelease());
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

						// minX and maxX are both 0, so the backdrop strips stay still and
						// -parallax.getMinX() adds no width in addVirtualRoles.
						parallax = ParallaxNode.make();
						parallax.setMaxX(0);
						parallax.setMinX(0);
						parallax.setMinY(0);
						parallax.setMaxY(0);
						parallax.addChild(ts2, -1, 0.4f, 1f);
						parallax.addChild(ts1, -1, 0.7f, 1f);
						parallax.autoRelease();

						layer.addChild(parallax, 0);
						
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
	protected void removeTextures() {
		TextureManager tm = TextureManager.getInstance();
		
		tm.removeTexture(R.drawable.city_7_1);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		
	}

	/**
	 * Any id other than -1 is opened with entry state 2, so going back to city 6 puts the role at
	 * that city's right end. Only -1 opens ChooseBarrier_3 instead of another city.
	 */
	@Override
	protected void setRoleState(int roleState) {
		int _roleState;
		if(roleState != -1){
			
			if(roleState == 6){
				_roleState = 2;
			}else{
				_roleState = 2;
			}
			CityFactory.instance(layer, roleState,_roleState);
		}else{
			new ChooseBarrier_3(layer);
		}
	}

	@Override
	protected void addNpcs() {
		npcs = new ArrayList<>();
		
	}

	@Override
	protected void addGoods() {
		goods = new ArrayList<>();
	}

	/**
	 * With minX at 0, x falls in [0, w) and y in [0, h/2.6). The count comes from getRandom(2,4).
	 */
	@Override
	protected void addVirtualRoles() {
		virtualRoles = new ArrayList<VirtualRole>();
		Random random = new Random();
		VirtualRole virtualRole;
		int count = getRandom(2,4);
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
