/*
 * Door between barrier scenes, drawn as an animated sprite whose start frame, opening animation
 * and entry direction depend on a type code from 1 to 4. The constructor shows the door at rest;
 * open() schedules tick and loops the opening animation. Each tick advances the animation and,
 * until triggered once, checks the role's world collision rect against the door's, asking
 * currentBarrier to replace the scene with sceneId when the role moves the way the type requires.
 * setRole and setCurrentBarrier must be called before open(), because tick uses both without null
 * checks.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class Goods_Door {
	/**
	 * Calls tick(float) on this object; it is scheduled only by open() and unscheduled in clear().
	 */
	private TargetSelector tickSelector=new TargetSelector(this, "tick(float)", new Object[]{0f});
	private MWSprite mwSprite;
	private int type;
	private Layer gameLayer;
	private Role role;	//主角
	private Barrier currentBarrier;
	private int sceneId;
	/**
	 * Latched true once the scene switch is requested, so it fires once.
	 */
	private boolean isTrriger;	//是否已触发
	/**
	 * Window size, read once at construction and used for the z-order bands.
	 */
	private WYSize s=Director.getInstance().getWindowSize();
	
	/**
	 * 构造方法
	 */
	public Goods_Door(Layer layer, int type) {
		gameLayer=layer;
		
		this.type=type;
		Texture2D tex1=(Texture2D)Texture2D.makePNG(R.drawable.goods_door_1).autoRelease();
		Texture2D tex2=(Texture2D)Texture2D.makePNG(R.drawable.goods_door_2).autoRelease();
		
		int index=0;
		// Start animation index: types 1 and 2 use 0, type 3 uses 4, type 4 uses 2; any other type
		// keeps 0.
		switch (type) {
		case 1:
			index=0;
			break;
		case 2:
			index=0;
			break;
		case 3:
			index=4;
			break;
		case 4:
			index=2;
			break;	
		}
		mwSprite=MWSprite.make(R.raw.goods_door, index, tex1, tex2);
		// Loop count 0 while closed; open() switches it to -1 for a repeating animation.
		mwSprite.setLoopCount(0);
		mwSprite.setScale(0.75f);
		gameLayer.addChild(mwSprite);
		mwSprite.autoRelease(true);
	}
	
	/**
	 * 清理对象
	 */
	public void clear() {
		// Unschedule first so tick cannot run against the references nulled below.
		if(tickSelector!=null){
			gameLayer.unschedule(tickSelector);
			tickSelector=null;
		}
		
		if(mwSprite!=null){
			gameLayer.removeChild(mwSprite, true);
			mwSprite=null;
		}
		
		role=null;
		gameLayer=null;
		s=null;
		currentBarrier=null;
	}
	/*
	 * 开启动画
	 */
	public void open(){
		// From here on tick runs every frame, so role and currentBarrier must already be set.
		gameLayer.schedule(tickSelector);
		// Each type plays the animation one after its start index: 0→1, 4→5, 2→3; other types play
		// nothing new.
		switch (type) {
		case 1:
			mwSprite.playAnimation(1);
			break;
		case 2:
			mwSprite.playAnimation(1);
			break;
		case 3:
			mwSprite.playAnimation(5);
			break;
		case 4:
			mwSprite.playAnimation(3);
			break;
		}
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.08f);
	}
	/**
	 * 每帧刷新动画
	 */
	public void tick(float delta) {
		if(mwSprite!=null){
			mwSprite.tick(delta);
			// Only the first collision rect of each sprite is compared.
			if(isTrriger==false){
				MWSprite roleMwSprite=role.getMwSprite();
				WYRect rect=mwSprite.getCollisionRectRelativeToWorld(0);
				WYRect roleRect=roleMwSprite.getCollisionRectRelativeToWorld(0);
				if(rect.isIntersect(roleRect)){
					boolean flag=false;
					switch (type) {
					case 1:
						// Type 1 also needs the role's Y within 10 dp of the door's Y, not just
						// overlapping rects.
						if(role.isVerticalMoving() && role.getVerticalDirection()==1 && Math.abs(roleMwSprite.getPositionY()-mwSprite.getPositionY())<DP(10)){
							flag=true;
						}
						break;	
					case 2:
						if(role.isVerticalMoving() && role.getVerticalDirection()==2){
							flag=true;
						}
						break;
					case 3:
						// Types 3 and 4 check horizontal movement and direction codes 3 and 4,
						// while types 1 and 2 check vertical codes 1 and 2.
						if(role.isLandscapeMoving() && role.getLandscapeDirection()==3){
							flag=true;
						}
						break;
						
					case 4:
						if(role.isLandscapeMoving() && role.getLandscapeDirection()==4){
							flag=true;
						}
						break;
					}
					
					if(flag==true){
						//切换至某一章节
						isTrriger=true;
						currentBarrier.replaceScene(sceneId);
					}
				}
			}
		}
	}
	
	/**
	 * 动态改变Z轴
	 * @param delta
	 */
	public void changeZOrder(float delta){
		float goodsY=mwSprite.getPositionY();
		int zOrder=1;
		// Splits the screen height into twenty bands, with lower positions getting higher z and
		// drawing on top. For a height of 480 and Y 100, 96 < 100 <= 120 gives 16. Y at or below 0
		// gives 20, and Y above the window height keeps 1.
		if(goodsY<=s.height/20){
			zOrder=20;
		}else if(goodsY>s.height/20 && goodsY<=s.height/10){
			zOrder=19;
		}else if(goodsY>s.height/10 && goodsY<=s.height*3/20){
			zOrder=18;
		}else if(goodsY>s.height*3/20 && goodsY<=s.height/5){
			zOrder=17;
		}else if(goodsY>s.height/5 && goodsY<=s.height/4){
			zOrder=16;
		}else if(goodsY>s.height/4 && goodsY<=s.height*3/10){
			zOrder=15;
		}else if(goodsY>s.height*3/10 && goodsY<=s.height*7/20){
			zOrder=14;
		}else if(goodsY>s.height*7/20 && goodsY<=s.height*2/5){
			zOrder=13;
		}else if(goodsY>s.height*2/5 && goodsY<=s.height*9/20){
			zOrder=12;
		}else if(goodsY>s.height*9/20 && goodsY<=s.height/2){
			zOrder=11;
		}else if(goodsY>s.height/2 && goodsY<=s.height*11/20){
			zOrder=10;
		}else if(goodsY>s.height*11/20 && goodsY<=s.height*3/5){
			zOrder=9;
		}else if(goodsY>s.height*3/5 && goodsY<=s.height*13/20){
			zOrder=8;
		}else if(goodsY>s.height*13/20 && goodsY<=s.height*7/10){
			zOrder=7;
		}else if(goodsY>s.height*7/10 && goodsY<=s.height*3/4){
			zOrder=6;
		}else if(goodsY>s.height*3/4 && goodsY<=s.height*4/5){
			zOrder=5;
		}else if(goodsY>s.height*4/5 && goodsY<=s.height*17/20){
			zOrder=4;
		}else if(goodsY>s.height*17/20 && goodsY<=s.height*9/10){
			zOrder=3;
		}else if(goodsY>s.height*9/10 && goodsY<=s.height*19/20){
			zOrder=2;
		}else if(goodsY>s.height*19/20 && goodsY<=s.height){
			zOrder=1;
		}
		
		// Reorder only when the band changes, to avoid re-sorting the layer each call.
		if(zOrder!=mwSprite.getZOrder()){
			gameLayer.reorderChild(mwSprite, zOrder);
		}
	}
	
	
	
	/**
	 * Converts a density-independent length to pixels for the current screen.
	 */
	public float DP(float dp){
		return ResolutionIndependent.resolveDp(dp);
	}
	
	public MWSprite getMwSprite() {
		return mwSprite;
	}
	public void setMwSprite(MWSprite mwSprite) {
		this.mwSprite = mwSprite;
	}
	
	
	
	public Barrier getCurrentBarrier() {
		return currentBarrier;
	}
	public void setCurrentBarrier(Barrier currentBarrier) {
		this.currentBarrier = currentBarrier;
	}
	public int getSceneId() {
		return sceneId;
	}
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}
	
	
	
}
