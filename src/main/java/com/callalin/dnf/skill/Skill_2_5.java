/*
 * Runs a looping charge skill. use() sets the role attacking, skilling, colliding and
 * skill-moving, and spawns an effect in front of the role. tick() advances the effect and, while
 * the role is colliding, places it in front of the role again on every call. Each handled frame of
 * animation 0 or 1 sends a hit at multiple 2.4, with a sound on frames 1 and 3. collideEnd()
 * unschedules the tick, removes the effect and clears the current skill, and isEnd keeps use()
 * from starting again before that.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * Fifth skill of the second role.
 */
public class Skill_2_5 extends Skill{
	
	/**
	 * False from use() until collideEnd() runs with tickSelector present.
	 */
	private boolean isEnd = true;
	
	/**
	 * Sets a 12 second cooldown, a cost of 62 magic and level 1, and uses role animations 26
	 * (right) and 38 (left).
	 */
	public Skill_2_5(Role role){
		this.id = 5;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 26;
		this.leftIndex = 38;
		this.needLevel = 1;
		this.cd = 12.0f;
		this.needMagic = 62;
		
		AudioManager.preloadEffect(R.raw.role2_skill_5_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_5_2, 3);
	}

	@Override
	public void use(int posIndex) {
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {	
			startCd(posIndex);
			AudioManager.playEffect(R.raw.role2_skill_5_1);
			role.setCurrentSkill(this);		
					
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			// While the role stays colliding, tick() keeps moving the effect along with it.
			role.setColliding(true);
			
			int skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.06f);
			if(skillDirection == 4){
				roleSprite.playAnimation(rightIndex);
			}else{
				roleSprite.playAnimation(leftIndex);
			}
			role.setSkillMoving(true);
			
			mwSprite = MWSprite.make(R.raw.skill2_5, 0,(Texture2D) Texture2D.makePNG(R.drawable.skill2_5_1).autoRelease());	
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setUnitInterval(0.06f);
			mwSprite.setLoopCount(-1);
			if (role.getLandscapeDirection() == 4) {
				// Sits half a role width ahead and an eighth of the role height below; with width
				// 40 and height 80, that is 20 ahead and 10 down.
				mwSprite.setPosition(role.getPositionX() + role.getWidth()
						/ 2, role.getPositionY() - role.getHeight() / 8);
				mwSprite.playAnimation(0);
			} else {
				mwSprite.setPosition(role.getPositionX() - role.getWidth()
						/ 2, role.getPositionY() - role.getHeight() / 8);
				mwSprite.playAnimation(1);
			}
			isEnd = false;
			layer.getGameLayer().addChild(mwSprite,role.getMwSprite().getZOrder());
			layer.getGameLayer().schedule(tickSelector);

		}
	}
	
	// ends the looping effect once the role's charge stops
	public void collideEnd(){
		// isEnd is reset only here, so use() stays blocked if tickSelector is null.
		if (tickSelector != null) {
			isEnd = true;
			layer.getGameLayer().unschedule(tickSelector);
		}
		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			role.setCurrentSkill(null);
		}
	}

	@Override
	public void onAFCAnimationEnded(int ani) {
		
		
	}

	@Override
	public void onAFCAnimationFrameChanged(int ani) {
		// Only animations 0 and 1, the two facings, send hits.
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 1:
			switch(mwSprite.getCurrentFrame()){
			// Frames 0 and 2 hit silently, while frames 1 and 3 also play the second sound. Each
			// hit uses the effect's z-order, which equals the role's z-order it was added at.
			case 0:
			case 2:
				role.changed();
				AttackInfo attackInfo = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(2.4f);
				role.notifyObservers(attackInfo);
				break;
			case 1:
			case 3:
				AudioManager.playEffect(R.raw.role2_skill_5_2);
				role.changed();
				AttackInfo attackInfo2 = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attackInfo2.setzOrder(mwSprite.getZOrder());
				attackInfo2.setMultiple(2.4f);
				role.notifyObservers(attackInfo2);
				break;
			}	
			
			break;
		}
		
	}

	@Override
	public void tick(float delta) {
		// The effect is skipped once isEnd is set, even if the sprite still exists.
		if(mwSprite != null && !isEnd){
			mwSprite.tick(delta);	
			// keep the effect in front of the role while it moves
			if(role.isColliding()){
				if(role.getSkillDirection() == 4){
					mwSprite.setPosition(role.getPositionX() + role.getWidth()/2, role.getPositionY() - role.getHeight()/8);
				}else{
					mwSprite.setPosition(role.getPositionX() - role.getWidth()/2, role.getPositionY() - role.getHeight()/8);
				}	
			}
		}
	}

}
