/*
 * Runs a timed skill effect for a role: use checks that the skill is idle and allowed, starts its
 * cooldown, sets the role's skill flags and animation, then adds an effect sprite at the role and
 * schedules tick. tick advances the effect each frame and, when the role was running as the skill
 * began, keeps it and a trailing sprite on the role's position. When effect animation 3 or 7 ends,
 * skillEnd unschedules tick, removes the sprites and marks the skill idle again, so isEnd guards
 * against starting it twice.
 */
package com.callalin.dnf.skill;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_1 extends Skill{
	private MWSprite t_effect;
	/**
	 * True while no cast is in progress; use sets it false and only skillEnd sets it back.
	 */
	private boolean isEnd = true;
	/**
	 * Captured once in use from whether the role was moving sideways, and read by tick to decide
	 * whether the sprites follow the role.
	 */
	private boolean isMoving;
	public Skill_1_1(Role role){
		this.id = 1;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 22;
		this.leftIndex = 33;
		this.needLevel = 0;
		this.cd = 8;
		this.needMagic = 50;
	}
	public void use(int posIndex) {
		if(isEnd && avaliable){
			if(!role.isSkilling() && !role.isAttacking()){
				if(isCanUse()){
					this.startCd(posIndex);
					AudioManager.playEffect(R.raw.role1_skill_1_1, 3);
					isEnd = false;
					role.setCurrentSkill(this);
					role.setAttacking(true);
					role.setSkilling(true);
					role.setCanStandby(false);
					int skillDirection = role.getLandscapeDirection();
					role.setSkillDirection(skillDirection);

					MWSprite roleSprite = role.getMwSprite();
					roleSprite.setUnitInterval(0.04f);
					// direction 4 faces right
					if(skillDirection==4){
						roleSprite.playAnimation(rightIndex);
					}else{
						roleSprite.playAnimation(leftIndex);
					}
					//是否处于奔跑
					if(role.isPreLandscapeMoving()){
						isMoving = true;
						role.setSkillMoving(true);
					}else{
						role.setSkillMoving(false);
						isMoving = false;
					}
					mwSprite = MWSprite.make(R.raw.skill1_1, 0, 
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_1).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_2).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_3).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_4).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_5).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_7).autoRelease(),
		    				(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_8).autoRelease());
		    		mwSprite.autoRelease();
		    		mwSprite.setUnitInterval(0.05f);
		    		mwSprite.setLoopCount(0);
		    		mwSprite.setPosition(role.getPositionX(), role.getPositionY());
					mwSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
						@Override
						public void onAFCAnimationFrameChanged(
								int animationIndex) {
						}
						@Override
						public void onAFCAnimationEnded(int animationIndex) {
							switch(mwSprite.getCurrentAnimationIndex()){
							case 3:
							case 7:
								skillEnd();
								break;
							}
						}
					});
					if(isMoving){
						// The trailing sprite starts at animation 0 when facing right (direction
						// 4) and 1 otherwise, repeats with loop count -1, and is removed in
						// skillEnd.
						t_effect = MWSprite.make(R.raw.skill1_1_2,
								role.getSkillDirection()==4?0:1, 
								(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_8).autoRelease(),
								(Texture2D)Texture2D.makePNG(R.drawable.skill1_1_9).autoRelease()
								);
						t_effect.autoRelease();
						t_effect.setUnitInterval(0.06f);
						t_effect.setLoopCount(-1);
						t_effect.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
						layer.getGameLayer().addChild(t_effect,  roleSprite.getZOrder());
					}
					layer.getGameLayer().addChild(mwSprite,  roleSprite.getZOrder());
					
					layer.getGameLayer().schedule(tickSelector);
				}
			}
		}
	}
	
	/**
	 * Right-facing casts play the given index, others play index + 4, so playEffect(3) plays 3
	 * facing right and 7 facing left, the two animations whose end triggers skillEnd.
	 */
	public void playEffect(int index){
		if(role.getSkillDirection()==4){
			mwSprite.playAnimation(index);
		}else{
			mwSprite.playAnimation(index+4);
		}
	}
	
	public void skillEnd(){
		Log.i("info", "skill1 end");
		layer.getGameLayer().unschedule(tickSelector);
		if(mwSprite!=null){
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
		}
		if(t_effect!=null){
			layer.getGameLayer().removeChild(t_effect, true);
			t_effect = null;
		}
		isEnd = true;
		role.setCurrentSkill(null);
	}
	@Override
	public void tick(float delta) {
		if(mwSprite!=null){
			mwSprite.tick(delta);
			if(isMoving){
				// Checked again because the tick above can fire the end callback, whose skillEnd
				// sets mwSprite to null.
				if(mwSprite!=null){
					mwSprite.setPosition(role.getMwSprite().getPositionX(), role.getMwSprite().getPositionY());
				}
				if(t_effect!=null){
					t_effect.tick(delta);
					t_effect.setPosition(role.getMwSprite().getPositionX(), role.getMwSprite().getPositionY());
				}
			}
		}
		
	}
}
