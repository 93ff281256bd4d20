/*
 * Casts a two-stage lightning skill for a role. use() checks its gates, starts the cooldown, marks
 * the role as attacking and skilling, freezes the role animation and places a lightning sprite
 * beside the role. The sprite's end callback drives the stages: when opening animation 0 ends, the
 * role animation resumes and the sprite plays animation 1 or 3 by the saved skill direction; when
 * that one ends, the sprite is removed and the tick is unscheduled. Frame 1 of animation 1 or 3
 * spawns a second, moving sprite whose own frame 1 sends the hit to the role's observers. tick()
 * steps both sprites by hand while the layer keeps it scheduled.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_7 extends Skill {

	/**
	 * Second sprite, spawned at frame 1 of animation 1 or 3; it is null when none is on the layer
	 * and is reset to null after its fade-out stops.
	 */
	private MWSprite effects;// 闪电
	
	public Skill_1_7(Role role) {
		this.id = 7;
		this.role = role;
		this.layer = role.getGameLayer();	
		this.rightIndex = 27;
		this.leftIndex = 38;
		this.isSkillMoving = true;
		this.needLevel = 5;
		this.cd = 30f;
		this.needMagic = 120f;
	}
	
	@Override
	public void use(int priority) {
		// A non-null mwSprite means a cast is still playing, so a new one is ignored until the end
		// callback clears the field.
		if(mwSprite == null){
			if(!avaliable){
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
			// 释放CD
			startCd(priority);
			AudioManager.playEffect(R.raw.role1_skill_7_1);
			// 设置角色的状态
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			MWSprite roleSprite = role.getMwSprite(); 
			roleSprite.setUnitInterval(0.03f);
			// Direction 4 plays rightIndex and any other value plays leftIndex; the value is also
			// stored as the skill direction so later stages keep it even if the role turns.
			if(direction == 4){
				roleSprite.playAnimation(rightIndex);
			}else{
				roleSprite.playAnimation(leftIndex);
			}
			// The role animation stays frozen until the lightning's opening animation ends and
			// onAFCAnimationEnded unpauses it.
			roleSprite.setPaused(true);
			role.setSkillMoving(false);
			// 创建闪电
			mwSprite = MWSprite.make(R.raw.skill1_6, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_1).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_2).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_3).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_4).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_5).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_6).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_7).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_8).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_9).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_10).autoRelease());
			this.mwSprite.autoRelease();
			this.mwSprite.setAFCSpriteCallback(this);
			this.mwSprite.setUnitInterval(0.1f);
			this.mwSprite.setLoopCount(0);	
			if(role.getLandscapeDirection() == 4){
				// The sprite is offset by a third of the role width toward the facing side and by
				// 1/1.8 of the role height upward; a role at (100, 50) that is 90 wide and 180
				// tall puts the sprite at (130, 150).
				mwSprite.setPosition(role.getPositionX() + role.getWidth() / 3f, role.getPositionY() + role.getHeight() / 1.8f);
			}else{
				mwSprite.setPosition(role.getPositionX() - role.getWidth() / 3f, role.getPositionY() + role.getHeight() / 1.8f);
			}
			layer.getGameLayer().addChild(this.mwSprite, role.getMwSprite().getZOrder());
			mwSprite.playAnimation(0);
			// The scheduled selector calls tick(), which steps the sprite animations forward.
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		// Branches on the sprite's current animation, not on the index argument.
		switch(this.mwSprite.getCurrentAnimationIndex()){
		case 0:
			// 角色动画开始
			this.role.getMwSprite().setPaused(false);
			this.mwSprite.setUnitInterval(0.06f);
			// Uses the direction saved in use(), not the role's current facing.
			if(role.getSkillDirection() == 4){
				this.mwSprite.playAnimation(1);
			}else{
				this.mwSprite.playAnimation(3);
			}
			AudioManager.playEffect(R.raw.role1_skill_7_2);
			break;
		case 1:
		case 3:
			// 闪电结束
			if(tickSelector != null){
				this.layer.getGameLayer().unschedule(tickSelector);
			}
			if(this.mwSprite != null){
				this.layer.getGameLayer().removeChild(this.mwSprite, true);
				// Clearing the field reopens the gate in use().
				this.mwSprite = null;
			}
			break;
		default:break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		switch(this.mwSprite.getCurrentAnimationIndex()){
		case 1:
		case 3:
			// Only frame 1 spawns the effects sprite, once per play of animation 1 or 3.
			if(mwSprite.getCurrentFrame() == 1){
				this.effects = MWSprite.make(R.raw.skill1_6_2, 0, 
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_6_11).autoRelease());
				this.effects.autoRelease();
				this.effects.setUnitInterval(0.03f);
				this.effects.setLoopCount(-1);
				this.effects.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
					
					@Override
					public void onAFCAnimationFrameChanged(int index) {
						// Each time the effects sprite reaches frame 1 it sends one hit: the
						// role's attack type is set to 4, then an AttackInfo of type 1 with
						// multiple 11.5 is built from collision rect 0 in world coordinates.
						if(effects.getCurrentFrame() == 1){
							role.setAttackType(4);
							AttackInfo attackInfo = new AttackInfo(role, effects.getCollisionRectRelativeToWorld(0));
							attackInfo.setType(1);
							attackInfo.setMultiple(11.5f);
							role.changed();
							role.notifyObservers(attackInfo);
						}
					}
					
					@Override
					public void onAFCAnimationEnded(int index) {
						
					}
				});
				if(role.getSkillDirection() == 4){
					// Starts two role widths ahead at half height; with a width of 90 that is 180
					// units in front.
					this.effects.setPosition(role.getPositionX() + role.getWidth() * 2, role.getPositionY() + role.getHeight() / 2);
					this.effects.playAnimation(0);
				}else{
					this.effects.setPosition(role.getPositionX() - role.getWidth() * 2, role.getPositionY() + role.getHeight() / 2);
					this.effects.playAnimation(1);
				}
				this.layer.getGameLayer().addChild(effects, mwSprite.getZOrder());
				MoveBy moveBy = null;
				if(role.getSkillDirection() == 4){
					// Slides DP(120) along the skill direction over 0.5 s while the ScaleBy below
					// runs alongside it.
					moveBy = MoveBy.make(0.5f, DP(120f), 0);
				}else{
					moveBy = MoveBy.make(0.5f, -DP(120f), 0);
				}
				moveBy.autoRelease();
				effects.runAction(moveBy);
				ScaleBy scaleBy = ScaleBy.make(0.3f, 1.5f);
				scaleBy.autoRelease();
				// Scaling by 1.5 lasts 0.3 s; its onStop chains a 0.2 s fade-out, which starts
				// while the 0.5 s move is still running.
				scaleBy.setCallback(new Action.Callback() {
					
					@Override
					public void onUpdate(int tag, float dt) {
						
					}
					
					@Override
					public void onStop(int tag) {
						// 渐渐消失
						FadeOut fadeOut = FadeOut.make(0.2f);
						fadeOut.autoRelease();
						fadeOut.setCallback(new Action.Callback() {
							
							@Override
							public void onUpdate(int tag, float dt) {
								
							}
							
							@Override
							public void onStop(int tag) {
								// The null check skips removal if effects was already cleared.
								if(effects != null){
									layer.getGameLayer().removeChild(effects, true);
									effects = null;
								}
							}
							
							@Override
							public void onStart(int tag) {
								
							}
						});
						effects.runAction(fadeOut);
					}
					
					@Override
					public void onStart(int tag) {
						
					}
				});
				this.effects.runAction(scaleBy);
			}
			break;
		default: break;
		}
	}

	@Override
	public void tick(float dt) {
		// Each sprite is stepped only while it exists, since either one may be removed before the
		// other.
		if(this.mwSprite != null){
			this.mwSprite.tick(dt);
		}
		if(effects != null){
			effects.tick(dt);
		}
	}
}
