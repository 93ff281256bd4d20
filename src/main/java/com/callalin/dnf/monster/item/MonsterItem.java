/*
 * Models one dropped item with an id, a name, a sprite, the barrier it lies on and the layer that
 * shows its name tag. The caller must set the sprite, layer and currBarrier before calling drop().
 * drop() adds the item to the barrier's item list and starts a jump animation. When the jump
 * stops, a name background and a label are placed above the landed sprite and the item becomes
 * pickable. clear() removes whichever of the three nodes still exist from the layer and drops the
 * references.
 */
package com.callalin.dnf.monster.item;

import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

public class MonsterItem {
	
	/**
	 * Parent node for the name background and label, and the node whose child sprite is reordered,
	 * so it must be set before the jump in drop() ends.
	 */
	protected Layer layer;
	
	// 道具ID
	protected int id;
	// 道具名称
	protected String name;
	// 道具
	protected Sprite sprite; 
	// 道具所在的壁障
	protected Barrier currBarrier;
	
	protected NinePatchSprite nameBg;
	protected Label nameLabel;
	
	/**
	 * Stays false through the whole jump and only turns true in the jump's onStop.
	 */
	protected boolean canPickUp;
	
	/* 构造器 */
	
	public MonsterItem(){
	}
	
	public MonsterItem(int id, String name, Sprite sprite) {
		super();
		this.id = id;
		this.name = name;
		this.sprite = sprite;
	}
	
	/* 其他方法 */
	
	// 道具掉落
	public void drop(){
		// 将道具添加至壁障上
		currBarrier.getMonsterItems().add(this);
		// 道具掉落动画
		JumpBy jumpBy = JumpBy.make(0.8f, (Math.random()>0.5 ? DP(120) : DP(-120)), 0, DP(80), 1);
		jumpBy.autoRelease();
		// The jump lasts 0.8 s and rises 80 dp in one hop, and it moves 120 dp right or left, each
		// with a 50% chance from Math.random().
		sprite.runAction(jumpBy);
		jumpBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			@Override
			public void onStop(int arg0) {
				// 道具背景
				nameBg = NinePatchSprite.make((Texture2D) Texture2D.makePNG(R.drawable.m_itembg).autoRelease(), ResolutionIndependent.resolve(WYRect.make(2, 2, 82, 23)));
				nameBg.autoRelease();
				// This runs in onStop, so it reads the sprite's landed position and puts the tag
				// 30 dp above it.
				nameBg.setPosition(sprite.getPositionX(), sprite.getPositionY() + DP(30));
				layer.addChild(nameBg,21);
				// 道具名称
				nameLabel = Label.make(name, 13, 0, null, 0);
				nameLabel.autoRelease();
				nameLabel.setPosition(nameBg.getPositionX(), nameBg.getPositionY());
				// The label is added before the background is resized because the width comes from
				// it: a label 60 px wide gives a background of 60 px plus DP(20).
				layer.addChild(nameLabel,21);
				// 动态设置道具背景宽度
				nameBg.setContentSize(nameLabel.getWidth() + DP(20), nameBg.getHeight());
				// 调整Z轴值
				layer.reorderChild(sprite, 1);
				// 标识道具可拾取
				canPickUp = true;
			}
			@Override
			public void onStart(int arg0) {
			}
		});
	}
	
	// 清空方法
	public void clear(){
		// Each node is removed only if still present and then nulled, so a repeated call skips the
		// removals and only resets currBarrier and name.
		if(sprite != null){
			layer.removeChild(sprite, true);
			sprite = null;
		}
		if(nameBg != null){
			layer.removeChild(nameBg, true);
			nameBg = null;
		}
		if(nameLabel != null){
			layer.removeChild(nameLabel, true);
			nameLabel = null;
		}
		currBarrier = null;
		name = null;
	}
	
	/**
	 * Converts a density-independent value to pixels through ResolutionIndependent.resolveDp, so
	 * offsets scale with screen density.
	 */
	public float DP(float dp){
		return ResolutionIndependent.resolveDp(dp);
	}
	
	/* 访问器 */
	
	public int getId() {
		return id;
	}

	public Layer getLayer() {
		return layer;
	}

	public void setLayer(Layer layer) {
		this.layer = layer;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public Barrier getCurrBarrier() {
		return currBarrier;
	}

	public void setCurrBarrier(Barrier currBarrier) {
		this.currBarrier = currBarrier;
	}

	public boolean isCanPickUp() {
		return canPickUp;
	}

	public void setCanPickUp(boolean canPickUp) {
		this.canPickUp = canPickUp;
	}
	
}
