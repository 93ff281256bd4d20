/*
 * Builds and tears down one City scene, id 15, with no left or right neighbour. The constructor
 * preloads textures and sounds on a background thread, then on the GL thread starts the music,
 * creates the game layer and a fixed stretched background, adds one NPC and a down door, places
 * the role and fades out any loading cover. replaceScene reverses this: it covers the screen,
 * clears the city, frees resources on a background thread, then asks CityFactory for the next city
 * on the GL thread.
 */
package com.callalin.dnf.city;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_ArchiveRoom_Down;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Sailiya;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;

//档案室
public class ArchiveRoom extends City
{	
	/**
	 * Destination for the down door; addGoods copies it when the GL-thread setup runs, so it must
	 * be set before then or the door gets 0.
	 */
	private int preCityId;
	
	public ArchiveRoom(GameLayer layer, int roleState)
	{
		this.layer = layer;
		id = 15;
		leftCity = 0;
		rightCity = 0;
		this.roleState = roleState;
		
		//后台线程加载资源
		Director.getInstance().runThread(new Runnable() 
		{
			public void run()
			{
				((Texture2D)Texture2D.makePNG(R.drawable.city_archiveroom).autoRelease()).loadTexture();
				((Texture2D)Texture2D.makePNG(R.drawable.npc_saliya).autoRelease()).loadTexture();
				AudioManager.preloadBackgroundMusic(R.raw.music_city_sailiyafangjian, 3);
				AudioManager.preloadEffect(R.raw.effect_sailiya_2, 3);
				AudioManager.preloadEffect(R.raw.effect_sailiya_3, 3);
				//将一个Runnable对象post到GLThread消息队列中，使其运行在OpenGL线程中
				Director.getInstance().runOnGLThread(new Runnable() 
				{
					public void run()
					{
						// Everything below touches scene nodes, so it runs on the GL thread after
						// preloading finishes.
						AudioManager.playBackgroundMusic(R.raw.music_city_sailiyafangjian);
						Layer gameLayer = Layer.make();
						ArchiveRoom.this.layer.addChild(gameLayer, 1);
						gameLayer.autoRelease();
						// The new layer becomes the game layer before addNpcs, addGoods and
						// initRole, which all add children to it.
						ArchiveRoom.this.layer.setGameLayer(gameLayer);
						ArchiveRoom.this.tiledSprites = new ArrayList<TiledSprite>();
						TiledSprite bg1 = TiledSprite.make((Texture2D)Texture2D.makePNG(R.drawable.city_archiveroom).autoRelease());
						bg1.setTileDirection(false, false);
						bg1.setAnchor(0, 0);
						bg1.setPosition(0, 0);
						bg1.setStretch(true);
						// Stretched to the window size, so the room fills the screen at any
						// resolution.
						bg1.setContentSize(s.width, s.height);
						bg1.autoRelease(true);

						parallax = ParallaxNode.make();
						// All parallax limits are 0, so the background stays fixed however the
						// role moves.
						parallax.setMaxX(0.0f);
						parallax.setMinX(0.0f);
						parallax.setMinY(0.0f);
						parallax.setMaxY(0.0f);
						parallax.addChild(bg1, -1, 1.0f, 1.0f);	
						parallax.autoRelease();	
						ArchiveRoom.this.layer.addChild(parallax, 0);

						addNpcs();
						addGoods();
						initRole();
						
						// Tag 120 is the loading cover as replaceScene adds it; it fades over 0.5
						// s, then is removed and its texture freed.
						if (ArchiveRoom.this.layer.getChild(120) != null)
						{						
							Node loadingBg = ArchiveRoom.this.layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() 
							{	
								public void onUpdate(int paramInt, float paramFloat)
								{
									
								}					
								public void onStop(int paramInt) 
								{	
									ArchiveRoom.this.layer.removeChild(120, true);
									TextureManager.getInstance().removeTexture(R.drawable.scene_replace_bg);
								}					
								public void onStart(int paramInt) 
								{
									
								}
							});
							loadingBg.runAction(fadeOut);		
						}
					}
				});
			}
		});
	}
	
	//替换场景
	public void replaceScene(final int nextId)
	{
		// The cover is scaled to fill the window: an 800x480 window over a 400x240 image gives
		// scale 2 on both axes. Tag and z order 120 let the next city find and fade it.
		LoadingSprite loadingBg = new LoadingSprite((Texture2D)Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease());
		loadingBg.autoRelease();
		loadingBg.setPosition(s.width / 2, s.height / 2);
		loadingBg.setScale(s.width * 1.0f / loadingBg.getWidth(), s.height * 1.0f / loadingBg.getHeight());
		layer.addChild(loadingBg, 120, 120);
		
		Label loading = Label.make("Loading...", 18.0f, 1, null, 0.0f);
		loading.autoRelease();
		loading.setPosition(loadingBg.getWidth() / 2, loadingBg.getHeight() / 2);
		loadingBg.addChild(loading);
		
		// clear runs first on the GL thread; textures are freed afterwards on the background
		// thread.
		clear();
		//后台线程释放资源
		Director.getInstance().runThread(new Runnable() 
		{
			public void run()
			{
				removeTextures();
				//将一个Runnable对象post到GLThread消息队列中，使其运行在OpenGL线程中
				Director.getInstance().runOnGLThread(new Runnable() 
				{
					public void run()
					{
						Log.i("info", "setRoleState");
						// The next city is built on the GL thread only after this room's textures
						// are freed.
						setRoleState(nextId);
					}		
				});
			}		
		});	
	}
	
	//主角初始化
	protected void initRole()
	{
		// The role joins this city's game layer and is observed by it; its Z order is set once
		// from its start position, centred horizontally at DP(50).
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.role.setParallaxNode(parallax);
		layer.role.setPosition(s.width / 2, DP(50));
		layer.role.changeZOrder(0f);
		layer.role.start();
	}
	
	//移除纹理
	protected void removeTextures()
	{		
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.city_archiveroom);
		tm.removeTexture(R.drawable.city_updoor);
		tm.removeTexture(R.drawable.npc_saliya);
		
		AudioManager.stopBackgroundMusic();
		AudioManager.removeEffect(R.raw.effect_sailiya_2);
		AudioManager.removeEffect(R.raw.effect_sailiya_3);
	}
	
	protected void setRoleState(final int nextId)
	{
		// Every move out of this room passes the fixed role state 5 to CityFactory.
		final int roleState = 5;
		CityFactory.instance(layer, nextId, roleState);
	}
	
	//添加NPC
	protected void addNpcs()
	{
		npcs = new ArrayList<Npc>();
		//Npc_Sailiya
		Npc npc1 = new Npc_Sailiya(layer);
		npc1.setPosition(s.width / 2, s.height / 2.5f);
		npc1.changeZOrder(0f);
		MWSprite mwSprite = npc1.getMwSprite();
		Label label = npc1.getNameLabel();
		// The name label takes the NPC sprite's Z order and sits DP(10) above the sprite's
		// position plus the NPC height.
		layer.getGameLayer().reorderChild(label, npc1.getMwSprite().getZOrder());
		label.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + npc1.getHeight() + DP(10));
		npcs.add(npc1);
	}
	
	//添加物品
	protected void addGoods()
	{
		goods = new ArrayList<>();
		Goods_CityDoor_ArchiveRoom_Down door_Down = new Goods_CityDoor_ArchiveRoom_Down(
				layer.getGameLayer());
		door_Down.changeZOrder(0f);
		door_Down.setRole(layer.role);
		door_Down.setCityId(preCityId);
		door_Down.setCurrentCity(this);
		// The door sits at the bottom centre of the window and leads to preCityId.
		door_Down.getSprite().setPosition(s.width / 2, 0);
		goods.add(door_Down);
	}
	
	public int getPreCityId()
	{
		return preCityId;
	}

	public void setPreCityId(int preCityId)
	{
		this.preCityId = preCityId;
	}
}
