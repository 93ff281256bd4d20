/*
 * Builds a town three screens wide, connected to town 8 on the left and to two doors leading to
 * cities 5 and 14. On the GL thread it starts a camera Follow on the role and lays out three
 * full-screen backgrounds side by side. It also adds a ParallaxNode whose minimum X of -2 screen
 * widths lets the sky strips scroll across the extra width. It then adds NPCs, doors, the role and
 * wandering virtual roles, in that order. initRole places the role according to the arrival state
 * and pre-scrolls the parallax to match. setRoleState chooses the state passed to the next city.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_CityDoor_Down;
import com.callalin.dnf.goods.Goods_CityDoor_Up;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.npc.Npc_Aolanlailai;
import com.callalin.dnf.npc.Npc_GSD;
import com.callalin.dnf.npc.Npc_Kanila;
import com.callalin.dnf.npc.Npc_Xinda;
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

/**
 * 赫顿玛尔
 */
public class City_9 extends City {
	
	public City_9(GameLayer layer,int roleState){
		
		this.layer=layer;
		this.id = 9;
		this.name="赫顿玛尔";
		this.leftCity = 8;
		this.rightCity=0;
		this.roleState=roleState;
		this.mapPositionX = DP(226);
		this.mapPositionY = DP(153);
		
		Director.getInstance().runThread(new Runnable(){
			   @Override
			   public void run() {
				    loadEffects();
					// Scene building is posted to the GL thread after the effects are preloaded on
					// the worker thread.
					Director.getInstance().runOnGLThread(new Runnable() {

						@Override
						public void run() {
							AudioManager.playBackgroundMusic(R.raw.music_city_hedunmaer);
							
							Layer gameLayer = Layer.make();
							layer.addChild(gameLayer,1);
							gameLayer.autoRelease();
							layer.setGameLayer(gameLayer);
							
							// 镜头跟随人物
							Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width*3), (int)s.height);
							// Tag 1 lets this action be looked up on the game layer by tag.
							fAction.setTag(1);
							fAction.autoRelease();
							layer.getGameLayer().runAction(fAction);
							
							
							//背景
							tiledSprites = new ArrayList<TiledSprite>();
							
							Texture2D t_bg1 = (Texture2D) Texture2D.makePNG(R.drawable.city_9_1).autoRelease();
							TiledSprite bg1 = TiledSprite.make(t_bg1);
							bg1.setTileDirection(false, false);
							bg1.setAnchor(0f, 0f);
							bg1.setPosition(0, 0);  
							bg1.setStretch(true);
							bg1.setContentSize(s.width, s.height);
							bg1.autoRelease(true);
							layer.getGameLayer().addChild(bg1);
							tiledSprites.add(bg1);
							
							Texture2D t_bg2 = (Texture2D) Texture2D.makePNG(R.drawable.city_9_2).autoRelease();
							TiledSprite bg2 = TiledSprite.make(t_bg2);
							bg2.setTileDirection(false, false);
							bg2.setAnchor(0f, 0f);
							// The second backdrop starts one screen to the right. The third,
							// below, starts at 2*s.width, so together they span [0, 3*s.width).
							bg2.setPosition(s.width, 0);  
							bg2.setStretch(true);
							bg2.setContentSize(s.width, s.height);
							bg2.autoRelease(true);
							layer.getGameLayer().addChild(bg2);
							tiledSprites.add(bg2);
							
							// This backdrop reuses the city_6_3 texture, which removeTextures
							// below also frees.
							Texture2D t_bg3 = (Texture2D) Texture2D.makePNG(R.drawable.city_6_3).autoRelease();
							TiledSprite bg3 = TiledSprite.make(t_bg3);
							bg3.setTileDirection(false, false);
							bg3.setAnchor(0f, 0f);
							bg3.setPosition(s.width*2, 0);  
							bg3.setStretch(true);
							bg3.setContentSize(s.width, s.height);
							bg3.autoRelease(true);
							layer.getGameLayer().addChild(bg3);
							tiledSprites.add(bg3);
							
							
							/**可滚动的背景*/
							Texture2D t_bg4 = (Texture2D) Texture2D.makePNG(R.drawable.citybg_2_1).autoRelease();
							TiledSprite ts1 = TiledSprite.make(t_bg4);
							ts1.setTileDirection(true, false);
							ts1.setAnchor(0f, 0f);
							ts1.setPosition(0, s.height/2);
							ts1.setStretch(true);
							ts1.setContentSize(s.width, s.height/2);
							ts1.autoRelease(true);
							
							Texture2D t_bg5 = (Texture2D) Texture2D.makePNG(R.drawable.citybg_2_2).autoRelease();
							TiledSprite ts2 = TiledSprite.make(t_bg5);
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
							parallax.setMinX(-(int)(s.width*2));
							parallax.setMinY(0);
							parallax.setMaxY(0);
							
							//添加子背景
							parallax.addChild(ts2, -1, 0.4f, 1);
							parallax.addChild(ts1, -1, 0.7f, 1);
							parallax.autoRelease();
							
							layer.addChild(parallax, 0);
							addNpcs();
							addGoods();
							// initRole must follow parallax creation because it passes parallax to
							// the role and may offset it. addVirtualRoles also reads
							// parallax.getMinX().
							initRole();
							addVirtualRoles();
							
							initPet();
							
							removeLoading();
						}						
					});
				}
		});
	}
	
	
	/**
	 * 初始化Role人物对象
	 */
	@Override
	protected void initRole(){
		// The role's sprite, shadow and halo are attached to this town's game layer, with shadow
		// and halo at z 0. The role is registered as observed by this city.
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		
		layer.getGameLayer().addChild(layer.role.getShadow(),0);
		layer.getGameLayer().addChild(layer.role.getHalo(),0);
		
		layer.role.setParallaxNode(parallax);
		switch (this.roleState) {
		case 1:
			// State 1 places the role just inside the left edge at DP(30), keeping its current Y.
			layer.role.setPosition(DP(30),layer.role.getPositionY());
			break;
		case 2:
			// State 2 places the role just inside the right edge. x = 2w + w - DP(10), so with
			// w=800 that is 2400-DP(10). The parallax is shifted by minX (-1600), scrolled fully
			// left to match.
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10),layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX(), 0);
			break;
		case 3:
			// State 3 places the role at the x of the down door (2.4w), and the parallax is offset
			// so the role sits mid-screen. With w=800, x=1920 and the offset is -1920+400=-1520,
			// inside the -1600 limit.
			layer.role.setPosition(s.width*2.4f,s.height/5);
			parallax.offsetBy(-(s.width*2.4f)+s.width/2, 0);
			break;
		case 4:
			// State 4 uses the up door's x (1.67w). With w=800, x=1336 and the offset is
			// -1336+400=-936.
			layer.role.setPosition(s.width*1.67f,s.height/3);
			parallax.offsetBy(-(s.width*1.67f)+s.width/2, 0);
			break;
		default:
			break;
		}
		
		// The halo is positioned after the switch so it follows whichever spot was chosen, DP(10)
		// above the role.
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY()+DP(10));
		layer.role.changeZOrder(0);
		layer.role.start();
		layer.displayCityMap();
		checkTask();
	}
	
	
	/**
	 * 移除所有纹理
	 */
	@Override
	protected void removeTextures(){
		
		TextureManager tm = TextureManager.getInstance();
		// Frees every texture this town loads: the three backdrops, the two sky strips, the
		// down-door image and the four NPC images.
		tm.removeTexture(R.drawable.city_9_1);
		tm.removeTexture(R.drawable.city_9_2);
		tm.removeTexture(R.drawable.city_6_3);
		tm.removeTexture(R.drawable.citybg_2_1);
		tm.removeTexture(R.drawable.citybg_2_2);
		tm.removeTexture(R.drawable.city_downdoor);
		tm.removeTexture(R.drawable.npc_aolanlailai);
		tm.removeTexture(R.drawable.npc_kanila);
		tm.removeTexture(R.drawable.npc_xinda);
		tm.removeTexture(R.drawable.npc_gsd);
		
	}
	
	
	/**
	 * 预加载音效
	 */
	@Override
	protected void loadEffects(){
		// Two effects are preloaded for each of the four NPCs. This runs on the worker thread
		// started by the constructor.
		AudioManager.preloadEffect(R.raw.effect_aolannainai_1);
		AudioManager.preloadEffect(R.raw.effect_aolannainai_2);
		AudioManager.preloadEffect(R.raw.effect_kanina_1);
		AudioManager.preloadEffect(R.raw.effect_kanina_2);
		AudioManager.preloadEffect(R.raw.effect_xinda_1);
		AudioManager.preloadEffect(R.raw.effect_xinda_2);
		AudioManager.preloadEffect(R.raw.effect_gsd_1);
		AudioManager.preloadEffect(R.raw.effect_gsd_2);
	}
	
	@Override
	protected void setRoleState(int nextCityId) {
		int nextState;
		// 14 is checked first because 14-9>0 would otherwise give state 1.
		if(nextCityId==14){
			nextState = 3;
		}else if((nextCityId-this.id)>0){
			nextState = 1;
		}else if((this.id-nextCityId)==1){
			nextState = 2;
		}else{
			// Every remaining id falls here. Example: the door to 5 gives 5-9<0 and 9-5=4≠1, so
			// state 4.
			nextState = 4;
		}
		CityFactory.instance(layer, nextCityId, nextState);
	}
	
	/**
	 * 添加Npc
	 */
	@Override
	protected void addNpcs(){
		 npcs = new ArrayList<Npc>();
	
		Npc npc1 = new Npc_Aolanlailai(layer);
		// The four NPCs spread across the three screens at x = w/3, 1.3w, 2.5w and 2.8w, all at
		// 0.42 of the height.
		npc1.setPosition(s.width / 3, s.height * 0.42f);
		npc1.changeZOrder(0);
		MWSprite mwSprite1 = npc1.getMwSprite();
		Label label1 = npc1.getNameLabel();
		// The sprite's z order is read after changeZOrder, so the name label is reordered to the
		// sprite's current depth.
		layer.getGameLayer().reorderChild(label1, npc1.getMwSprite().getZOrder());
		// The label is centred over the sprite, DP(10) above its top (sprite Y plus NPC height).
		label1.setPosition(mwSprite1.getPositionX(), mwSprite1.getPositionY() + npc1.getHeight() + DP(10));
		npcs.add(npc1);
		
		Npc npc2 = new Npc_Kanila(layer);
		npc2.setPosition(s.width + s.width * 0.3f, s.height * 0.42f);
		npc2.changeZOrder(0);
		MWSprite mwSprite2 = npc2.getMwSprite();
		Label label2 = npc2.getNameLabel();
		layer.getGameLayer().reorderChild(label2, npc2.getMwSprite().getZOrder());
		label2.setPosition(mwSprite2.getPositionX(), mwSprite2.getPositionY() + npc2.getHeight() + DP(10));
		npcs.add(npc2);
		
		Npc npc3 = new Npc_Xinda(layer);
		npc3.setPosition(s.width * 2 + s.width * 0.5f, s.height * 0.42f);
		npc3.changeZOrder(0);
		MWSprite mwSprite3 = npc3.getMwSprite();
		Label label3 = npc3.getNameLabel();
		layer.getGameLayer().reorderChild(label3, npc3.getMwSprite().getZOrder());
		label3.setPosition(mwSprite3.getPositionX(), mwSprite3.getPositionY() + npc3.getHeight() + DP(10));
		npcs.add(npc3);
		
		Npc npc4 = new Npc_GSD(layer);
		npc4.setPosition(s.width * 2 + s.width * 0.8f, s.height * 0.42f);
		npc4.changeZOrder(0);
		MWSprite mwSprite4 = npc4.getMwSprite();
		Label label4 = npc4.getNameLabel();
		layer.getGameLayer().reorderChild(label4, npc4.getMwSprite().getZOrder());
		label4.setPosition(mwSprite4.getPositionX(), mwSprite4.getPositionY() + npc4.getHeight() + DP(10));
		npcs.add(npc4);
		
	}
	
	@Override
	protected void addGoods() {
		
		goods = new ArrayList<>();
		
		// The down door, leading to city 5, sits on the bottom edge at x 2.4w, the same x that
		// arrival state 3 uses.
		Goods_CityDoor_Down goods1=new Goods_CityDoor_Down(layer.getGameLayer());
		goods1.setRole(layer.role);
		goods1.setCityId(5);
		goods1.setCurrentCity(this);
		goods1.getSprite().setPosition(s.width*2.4f, 0);
		goods1.changeZOrder(0);
		goods.add(goods1);
		
		
		// The up door, leading to city 14, sits at (1.67w, h/2.2), the x used by arrival state 4.
		// Unlike the down door, it gets no changeZOrder call.
		Goods_CityDoor_Up goods2=new Goods_CityDoor_Up(layer.getGameLayer());
		goods2.setRole(layer.role);
		goods2.setCityId(14);
		goods2.setCurrentCity(this);
		goods2.getSprite().setPosition(s.width*1.67f, s.height/2.2f);
		goods.add(goods2);
	}

	@Override
	protected void addVirtualRoles() {
		
		virtualRoles = new ArrayList<VirtualRole>();
		
		Random random = new Random();
		
		// The count is drawn once here, unlike City_8's loop, which redraws on every check.
		int count = getRandom(3, 5);
		for(int i=0;i<count;i++){
			
			// With minX = -2w, posX spans [0, 3w), so with w=800 that is [0, 2400), covering the
			// whole town.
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
