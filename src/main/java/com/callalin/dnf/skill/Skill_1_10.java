/*
 * Runs a skill in which an effect animation drives the role's timing and its hits. use poses the
 * role on frame 1 of its skill animation and pauses it, places the effect sprite DP(12f) to one
 * side of the role with a shadow fading in beneath it, and registers this object as the effect's
 * callback. As effect frames advance, onAFCAnimationFrameChanged resumes the role, fades the
 * shadow and sends attack info to the role's observers; when animation 0 ends, onAFCAnimationEnded
 * removes both sprites and nulls mwSprite, which is what lets use start the skill again.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_10 extends Skill{
	
	private MWSprite roleSprite;
	private Sprite shadow;
	public Skill_1_10(Role role){
		this.id = 10;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 30;
		this.leftIndex = 41;
		this.needLevel = 5;
		this.cd = 15;
		this.needMagic = 87;
	}
	
	public void use(int posIndex) {
		if(mwSprite==null && avaliable){
			if(!role.isSkilling() && !role.isAttacking()){
				if(isCanUse()){
					this.startCd(posIndex);
					AudioManager.playEffect(R.raw.role1_skill_10_1);
					role.setAttacking(true);
					role.setSkilling(true);
					role.setCanStandby(false);
					int skillDirection = role.getLandscapeDirection();
					role.setSkillDirection(skillDirection);

					roleSprite = role.getMwSprite();
					roleSprite.setUnitInterval(0.03f);
					// direction 4 faces right
					if(skillDirection==4){
						roleSprite.playAnimation(rightIndex);
					}else{
						roleSprite.playAnimation(leftIndex);
					}
					// The role is frozen on frame 1 here and only resumes when the effect reaches
					// frame 5 or 13.
					roleSprite.setPaused(true);
					roleSprite.setFrameIndex(1);
					role.setSkillMoving(false);
					mwSprite = MWSprite.make(R.raw.skill1_10, 0, 
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_1).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_2).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_3).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_4).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_5).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_6).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_7).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_8).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_9).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_10_10).autoRelease()
		    				);
		    		mwSprite.autoRelease();
		    		mwSprite.setUnitInterval(0.05f);
		    		mwSprite.setLoopCount(0);
		    		mwSprite.setAFCSpriteCallback(this);
		    		// Offset of DP(-12f) when facing right (direction 4) and DP(12f) otherwise;
		    		// the shadow then copies this position.
		    		mwSprite.setPosition(role.getPositionX()+(skillDirection==4?DP(-12f):DP(12f)), role.getPositionY());
		    		layer.getGameLayer().addChild(mwSprite,  role.getMwSprite().getZOrder());
		    		
		    		shadow = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.skill1_10_shadow).autoRelease());
		    		shadow.autoRelease();
		    		shadow.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		    		layer.getGameLayer().addChild(shadow);
		    		FadeIn fadeIn = FadeIn.make(0.3f);
					fadeIn.autoRelease();
					shadow.runAction(fadeIn);
					layer.getGameLayer().schedule(tickSelector);
				}
			}
		}
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
			if(tickSelector!=null){
				layer.getGameLayer().unschedule(tickSelector);
			}
			layer.getGameLayer().removeChild(mwSprite, true);
			layer.getGameLayer().removeChild(shadow, true);
			mwSprite = null;
			shadow = null;
			roleSprite = null;
			break;
		}
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
			int frameIndex = mwSprite.getCurrentFrame();
			// Frame 13 starts the 0.3 s shadow fade-out, matching the 0.3 s fade-in started in
			// use.
			if(frameIndex==13){
				FadeOut fadeOut = FadeOut.make(0.3f);
				fadeOut.autoRelease();
				shadow.runAction(fadeOut);
			}
			if(frameIndex==5 || frameIndex==13){
				roleSprite.setPaused(false);
				AudioManager.playEffect(R.raw.role1_skill_10_2);
			}
			switch(mwSprite.getCurrentFrame()){
			// Frame 1 sends one hit with attack type 6, the role's z-order and a multiple of 4,
			// taken from collision rect 0 in world coordinates.
			case 1:
				role.setAttackType(6);
				role.changed();
				AttackInfo attackInfo = new AttackInfo(role, mwSprite.getCollisionRectRelativeToWorld(0));
				attackInfo.setzOrder(roleSprite.getZOrder());
				attackInfo.setMultiple(4f);
				role.notifyObservers(attackInfo);
				break;
			// Frames 13 to 16 each send a hit of type 2 with multiple 4; on frame 16 the type is
			// overwritten to 4, so the last hit differs.
			case 13:
			case 14:
			case 15:
			case 16:
				role.setAttackType(0);
				role.changed();
				attackInfo = new AttackInfo(role, mwSprite.getCollisionRectRelativeToWorld(0));
				attackInfo.setType(2);
				if(mwSprite.getCurrentFrame()==16){
					attackInfo.setType(4);
				}
				attackInfo.setMultiple(4f);
				role.notifyObservers(attackInfo);
				break;
			// Other frames only reset the attack type to 0 and notify no one.
			default:
				role.setAttackType(0);
				break;
			}
			break;
		}
	}

}
