/*
 * Runs a two-stage skill. use() plays the role's cast animation and a first effect sprite. At that
 * effect's frame 2 the role sprite pauses and a hit with multiple 4.4 is sent; at frame 5 use2()
 * spawns the second effect. At its frame 3 the second effect sends a MoveInfo, and when it ends it
 * resumes the role sprite, unschedules tickSelector and sets isEnd. The single tickSelector
 * advances whichever of the two sprites is not null, and isEnd blocks reuse until the second stage
 * has finished.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.MoveInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * Fourth skill of the second role.
 */
public class Skill_2_4 extends Skill{
	
	/**
	 * Set false in use() and set true again only when the second effect ends with mwSprite still
	 * present.
	 */
	private boolean isEnd = true;
	private MWSprite skillSprite;
	private MWSprite roleSprite;
	private int skillDirection;
	
	/**
	 * Sets a 5 second cooldown, a cost of 59 magic and level 1, and uses role animations 25
	 * (right) and 37 (left).
	 */
	public Skill_2_4(Role role){
		this.id = 4;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 25;
		this.leftIndex = 37;
		this.needLevel = 1;
		this.cd = 5.0f;
		this.needMagic = 59;
		
		AudioManager.preloadEffect(R.raw.role2_skill_2_4, 3);
	}

	@Override
	public void use(int posIndex) {
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(posIndex);
			AudioManager.playEffect(R.raw.role2_skill_2_4,3);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setCanStandby(false);				

			skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);

			roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.06f);
			if(skillDirection == 4){
				roleSprite.playAnimation(rightIndex);
			} else{
				roleSprite.playAnimation(leftIndex);
			}	
			role.setSkillMoving(false);
			
			skillSprite = MWSprite.make(R.raw.skill2_4_2, 0,(Texture2D) Texture2D.makePNG(R.drawable.skill2_4_4).autoRelease());
			skillSprite.autoRelease();
			skillSprite.setLoopCount(0);
			skillSprite.setUnitInterval(0.1f);
			skillSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback(){
				
				@Override
				public void onAFCAnimationFrameChanged(int ani) {
					switch(skillSprite.getCurrentFrame()){
					case 2:
						// The role animation freezes on this frame until the second effect's end
						// callback unpauses it.
						roleSprite.setPaused(true);
						role.changed();
						AttackInfo attackInfo = new AttackInfo(role,
								skillSprite.getCollisionRectRelativeToWorld(0));
						attackInfo.setzOrder(roleSprite.getZOrder());
						attackInfo.setMultiple(4.4f);
						role.notifyObservers(attackInfo);
						break;
					case 5:
						// start the second stage of the skill
						use2();
						break;
					}
				}

				@Override
				public void onAFCAnimationEnded(int ani) {
					if(skillSprite != null){
						layer.getGameLayer().removeChild(skillSprite, true);
						skillSprite = null;
					}
				}
				
			});
			// Both branches use the role's position; only the animation index (0 or 1) depends on
			// facing.
			if(skillDirection == 4){
				skillSprite.setPosition(role.getPositionX(), role.getPositionY());
				skillSprite.playAnimation(0);
			} else{
				skillSprite.setPosition(role.getPositionX(), role.getPositionY());
				skillSprite.playAnimation(1);
			}

			layer.getGameLayer().addChild(skillSprite, roleSprite.getZOrder());
			layer.getGameLayer().schedule(tickSelector);
		}
	}
	
	protected void use2(){
		mwSprite = MWSprite.make(R.raw.skill2_4, 0, 
				(Texture2D) Texture2D.makePNG(R.drawable.skill2_4_1).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill2_4_2).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill2_4_3).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(0);
		mwSprite.setUnitInterval(0.1f);
		mwSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback(){

			@Override
			public void onAFCAnimationFrameChanged(int ani) {
				switch(mwSprite.getCurrentFrame()){
				case 3:
					role.changed();
	               
	                // The MoveInfo carries the effect's collision rectangle, the role's z-order,
	                // DP(800.0f) and a target x. The target is the sprite x plus or minus
	                // DP(300.0f), depending on the skill direction: if DP(300.0f) gives 300 and
	                // the sprite is at x 500, the target is 800 facing direction 4 and 200
	                // otherwise.
	                MoveInfo moveInfo = new MoveInfo(mwSprite
                           .getCollisionRectRelativeToWorld(0),roleSprite
		                       .getZOrder(),DP(800.0f),
		                       mwSprite.getPositionX()
			                  +(role.getSkillDirection()==4 ? DP(300.0f):-DP(300.0f))
		                       ,false);
		               role.notifyObservers(moveInfo);
		               break;
				}
			}

			@Override
			public void onAFCAnimationEnded(int ani) {
				// Resumes the role sprite that was paused at frame 2 of the first effect.
				roleSprite.setPaused(false);
				layer.getGameLayer().unschedule(tickSelector);
				if(mwSprite != null){	
					
					layer.getGameLayer().removeChild(mwSprite, true);
					mwSprite = null;
					isEnd = true;
				}
			}
		});
		if(skillDirection == 4){
			mwSprite.setPosition(role.getPositionX(), role.getPositionY());
			mwSprite.playAnimation(0);
		} else{
			mwSprite.setPosition(role.getPositionX(), role.getPositionY());
			mwSprite.playAnimation(1);
		}
		layer.getGameLayer().addChild(mwSprite, roleSprite.getZOrder());
	}

	
	/**
	 * Both effects share this one tick, and each is skipped once its end callback has nulled it.
	 */
	@Override
	public void tick(float delta) {
		if(skillSprite != null){
			skillSprite.tick(delta);
		}
		if(mwSprite != null){
			mwSprite.tick(delta);
		}
	}

}
