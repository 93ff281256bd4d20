/*
 * Gives monsters an armored mode. While isHegemony is set, injured pushes the role back and takes
 * a flat 20 blood, instead of the base reaction. A looping overlay sprite follows the monster on
 * every tick, matching its z order and switching animation when the facing changes. addHegemony
 * starts the mode, except after a fall; cancelHegemony removes it, and clear and dead call it
 * first.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class Monster_hegemony extends Monster{
	protected boolean 	isHegemony;
	protected MWSprite 	t_hegemony;
	protected int 		startDirection;
	protected float 	scale_hegemony = 1.0f;
	
	@Override
	public void clear(){
		cancelHegemony();
		super.clear();
	}
	
	@Override
	public void dead(){
		cancelHegemony();
		super.dead();
	}
	
	@Override
	protected void injured(Biological biological, float value){
		if (!isHegemony) {
			super.injured(biological, value);
			return;
		}
		
		if (isDead || !isCanInjured) {
			return;
		}
		
		// The attacker is cast to Role, so only a Role may injure a monster in this mode.
		Role role = (Role) biological;
		role.displayRepel();
		
		damageCalculation(role, value);
		displayBlood(random.nextInt(1000), Math.random() > 0.5);
		
		playInjuredSoundEffect();
		
		int cutType = role.getCutType();
		playInjuredEffect(cutType);
		
		// Blood drops by a flat 20 whatever value is.
		blood -= 20;
		
		gameLayer.displayMonsterInfo(headIndex, blood,maxblood);
		
		if (blood <= 0) {
			dead();
		}
	}
	
	protected void addHegemony() {
		if (ishavefall) {				// 被击倒后不放技能
			return;
		}
		startDirection = landscapeDirection;
		isHegemony = true;				// 释放
		t_hegemony = MWSprite.make(R.raw.t_hegemony,
				landscapeDirection == 1 ? 0 : 1, 
				(Texture2D)Texture2D.makePNG(R.drawable.t_hegemony_1).autoRelease(),
				(Texture2D)Texture2D.makePNG(R.drawable.t_hegemony_2).autoRelease(),
				(Texture2D)Texture2D.makePNG(R.drawable.t_hegemony_3).autoRelease());
		t_hegemony.autoRelease();
		t_hegemony.setLoopCount(-1);			// 运行次数
		t_hegemony.setUnitInterval(0.08f);	// 单位时间，以秒为单位
		t_hegemony.setScale(scale_hegemony);
		t_hegemony.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		layer.addChild(t_hegemony, mwSprite.getZOrder());		// 添加特效地图层，并且使得特效地图层的Z值和怪物的相同
	}
	
	protected void cancelHegemony() {
		if (isHegemony) {
			isHegemony = false;
			layer.removeChild(t_hegemony, true);
			t_hegemony = null;
		}
	}
	
	@Override
	public void tick(final float deltaTime) {
		super.tick(deltaTime);
		if (isHegemony) {
			t_hegemony.tick(deltaTime);
			t_hegemony.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
			// Reordering keeps the overlay at the monster's z as that depth changes.
			layer.reorderChild(t_hegemony, mwSprite.getZOrder());
			// When the facing changes, the overlay restarts on animation 0 for right or 1 for
			// left.
			if (startDirection != landscapeDirection) {
				t_hegemony.playAnimation(landscapeDirection == 1 ? 0 : 1);
				startDirection = landscapeDirection;
			}
		}
	}
}
