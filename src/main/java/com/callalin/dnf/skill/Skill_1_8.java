/*
 * Runs a skill in two visual stages whose later steps are started from outside through
 * playEffect_1 and playEffect_2. use() checks its gates, sets isEnd to false, registers itself as
 * the role's current skill, starts the role animation and adds a first sprite at the role's
 * position. playEffect_1 moves that sprite to animation 1, and the end of that animation removes
 * it. playEffect_2 builds a second sprite ahead of the role that sends five hits and, when it
 * ends, clears the skill state and unpauses the role sprite. Both methods need state that use()
 * sets: playEffect_1 needs mwSprite and playEffect_2 needs roleSprite.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_8 extends Skill {

	private MWSprite effect;// 暴怒之效
	/**
	 * Role sprite kept from use() until the second effect ends; playEffect_2 reads its position
	 * and z-order.
	 */
	private MWSprite roleSprite;// 角色
	/**
	 * True while idle and false from use() until the second effect finishes, which blocks a new
	 * cast in between.
	 */
	private boolean isEnd = true;
	
	public Skill_1_8(Role role) {
		this.id = 8;
		this.role = role;
		this.layer = role.getGameLayer();	
		this.rightIndex = 29;
		this.leftIndex = 40;
		this.needLevel = 5;
		this.cd = 15f;
		this.needMagic = 67f;
	}
	
	@Override
	public void use(int i) {
		if(!isEnd){
			return;
		}
		
		if(!this.avaliable){
			return;
		}
		
		if(role.isSkilling()){
			return;
		}
		if(role.isAttacking()){
			return;
		}
		if (!isCanUse()) {
			return;
		}

		startCd(i);
		AudioManager.playEffect(R.raw.role1_skill_8_1);
		isEnd = false;// 技能开始使用
		// Registering as the current skill lets other code reach this instance; the role's current
		// skill is cleared again when the second effect ends.
		role.setCurrentSkill(this);
		// 设置角色的状态
		role.setAttacking(true);
		role.setSkilling(true);
		role.setCanStandby(false);
		int direction = role.getLandscapeDirection();
		role.setSkillDirection(direction);
		roleSprite = role.getMwSprite(); 
		roleSprite.setUnitInterval(0.08f);
		if(direction == 4){
			roleSprite.playAnimation(rightIndex);
		}else{
			roleSprite.playAnimation(leftIndex);
		}
		// 创建特效
		mwSprite = MWSprite.make(R.raw.skill1_9_1, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_1_1).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_1_2).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_1_3).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_1_4).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setUnitInterval(0.07f);
		mwSprite.setLoopCount(0);
		mwSprite.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
		mwSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				// Only the end of animation 1 removes the sprite; when animation 0 ends, the
				// sprite stays on the layer until playEffect_1 runs.
				if(mwSprite.getCurrentAnimationIndex() == 1){
					layer.getGameLayer().removeChild(mwSprite, true);
					mwSprite = null;
				}
			}
		});
		if(direction == 3){
			mwSprite.setFlipX(true);
			mwSprite.playAnimation(0);
		}
		layer.getGameLayer().addChild(mwSprite, roleSprite.getZOrder());
		this.layer.getGameLayer().schedule(tickSelector);
	}
	
	public void playEffect_1(){
		// Needs the mwSprite set by use() and not yet removed.
		mwSprite.playAnimation(1);
	}
	
	public void playEffect_2(){
		AudioManager.playEffect(R.raw.role1_skill_8_2);
		this.effect = MWSprite.make(R.raw.skill1_9_2, 0, 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_1).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_2).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_3).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_4).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_5).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_6).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_7).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_8).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_9).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_10).autoRelease(), 
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_12).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_13).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_14).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_15).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_16).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_17).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_18).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_9_2_19).autoRelease());
		effect.autoRelease();
		effect.setUnitInterval(0.07f);
		effect.setLoopCount(0);
		// Placed DP(150) ahead in the skill direction and one role height above the role sprite;
		// direction 4 adds the offset and any other value subtracts it.
		effect.setPosition(roleSprite.getPositionX() + (role.getSkillDirection() == 4? DP(150f) : -DP(150f)), 
				roleSprite.getPositionY() + role.getHeight());
		effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Frames 6, 8, 10, 12 and 14 each send one hit at multiple 1.5, so one play deals
				// five hits; the last one, on frame 14, uses type 3 instead of 2.
				switch(effect.getCurrentFrame()){
				case 6:
				case 8:
				case 10:
				case 12:
				case 14:
					role.changed();
					AttackInfo attackInfo = new AttackInfo(role, effect.getCollisionRectRelativeToWorld(0));
					attackInfo.setType(2);
					if(effect.getCurrentFrame() == 14){
						attackInfo.setType(3);
					}
					attackInfo.setMultiple(1.5f);
					role.notifyObservers(attackInfo);
					break;
				default:break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				// Resets all skill state so use() accepts a new cast; roleSprite is unpaused
				// before the field is cleared.
				isEnd = true;
				role.setCurrentSkill(null);
				if(tickSelector != null){
					layer.getGameLayer().unschedule(tickSelector);
				}
				layer.getGameLayer().removeChild(effect, true);
				roleSprite.setPaused(false);
				effect = null;
				roleSprite = null;
			}
		});
		if(role.getSkillDirection() == 3){
			effect.setFlipX(true);
			effect.playAnimation(0);
		}
		layer.getGameLayer().addChild(effect, roleSprite.getZOrder());
	}
	

	@Override
	public void tick(float dt) {
		// Steps both sprites by hand, each only while present.
		if(mwSprite != null){
			mwSprite.tick(dt);
		}
		if(effect != null){
			effect.tick(dt);
		}
	}
}
