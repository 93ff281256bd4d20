/*
 * Runs a skill that plays the role's cast animation and spawns effect sprites, which are kept in
 * t_effects and advanced by the skill's own scheduled tick. use checks that the skill is idle and
 * usable, starts the cooldown and schedules tickSelector. playEffect_1 and playEffect_2 add
 * one-shot sprites that fade out and remove themselves. playEffect_4 adds a looping sprite that
 * slides forward, reports movement and damage on each frame, and ends the skill when its slide
 * stops. roleSprite is cached in use and read by every playEffect method, so those methods must
 * run after use and before playEffect_4's slide finishes.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.MoveInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;

public class Skill_1_11 extends Skill {
	/**
	 * False from a successful use until playEffect_4's slide stops; while it is false, use does
	 * nothing and tick does its work.
	 */
	private boolean isEnd = true;
	private MWSprite roleSprite;
	/**
	 * Live effect sprites: each is added when it is created and removed once it finishes, and tick
	 * advances every entry.
	 */
	private ArrayList<MWSprite> t_effects;

	public Skill_1_11(Role role) {
		id = 11;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 31;
		leftIndex = 42;
		needLevel = 0;
		cd = 20f;
		needMagic = 90;
		t_effects = new ArrayList<MWSprite>();
	}
	@Override
	public void use(int keyIndex) {
		// All five checks must pass, so a press while this skill or any attack is running is
		// ignored.
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()) {
			startCd(keyIndex);
			AudioManager.playEffect(R.raw.role1_skill_11_1);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			roleSprite = role.getMwSprite();
			// 0.04 is the per-frame interval for the role's cast animation; every playEffect
			// sprite uses the same interval.
			roleSprite.setUnitInterval(0.04f);
			// A skill direction of 4 plays rightIndex; any other value plays leftIndex.
			if(direction == 4)
				roleSprite.playAnimation(rightIndex);
			else
				roleSprite.playAnimation(leftIndex);
			// The scheduled tick drives the sprites in t_effects; it is unscheduled only in
			// playEffect_4's slide-stop callback.
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	public void playEffect_1() {
		// The sprite starts on animation 0 and sits at the role's position and z-order, so it
		// draws alongside the role.
		MWSprite t_effect = MWSprite.make(R.raw.skill1_11_1, 0, (Texture2D) Texture2D.makePNG(R.drawable.skill1_11_1)
				.autoRelease());
		t_effect.autoRelease();
		t_effect.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
		t_effect.setUnitInterval(0.04f);
		// Loop count 0 lets the animation end, and that end triggers the fade and removal below.
		t_effect.setLoopCount(0);
		t_effects.add(t_effect);
		layer.getGameLayer().addChild(t_effect, roleSprite.getZOrder());
		// Direction 3 mirrors the sprite and restarts animation 0 after the flip.
		if(role.getSkillDirection() == 3){
			t_effect.setFlipX(true);
			t_effect.playAnimation(0);
		}
		// The native pointer is captured instead of the Java object, and the callbacks rebuild a
		// wrapper with MWSprite.from_2 to reach the same sprite.
		final int pointer = t_effect.getPointer();
		t_effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				// When the animation ends the sprite fades over 0.5 seconds; it is dropped from
				// t_effects and the layer only once the fade stops.
				FadeOut fadeOut = FadeOut.make(0.5f);
				fadeOut.autoRelease();
				fadeOut.setCallback(new Action.Callback() {
					
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					
					@Override
					public void onStop(int arg0) {
						MWSprite s = MWSprite.from_2(pointer);
						t_effects.remove(s);
						layer.getGameLayer().removeChild(s, true);
					}
					
					@Override
					public void onStart(int arg0) {
					}
				});
				MWSprite s = MWSprite.from_2(pointer);
				s.runAction(fadeOut);
			}
		});
	}
	public void playEffect_2() {
		// Same flow as playEffect_1 but with a different animation resource over the same texture.
		MWSprite t_effect = MWSprite.make(R.raw.skill1_11_2, 0, (Texture2D) Texture2D.makePNG(R.drawable.skill1_11_1)
				.autoRelease());
		t_effect.autoRelease();
		t_effect.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
		t_effect.setUnitInterval(0.04f);
		t_effect.setLoopCount(0);
		t_effects.add(t_effect);
		layer.getGameLayer().addChild(t_effect, roleSprite.getZOrder());
		if(role.getSkillDirection() == 3){
			t_effect.setFlipX(true);
			t_effect.playAnimation(0);
		}
		final int pointer = t_effect.getPointer();
		t_effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				FadeOut fadeOut = FadeOut.make(0.5f);
				fadeOut.autoRelease();
				fadeOut.setCallback(new Action.Callback() {
					
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					
					@Override
					public void onStop(int arg0) {
						MWSprite s = MWSprite.from_2(pointer);
						t_effects.remove(s);
						layer.getGameLayer().removeChild(s, true);
					}
					
					@Override
					public void onStart(int arg0) {
					}
				});
				MWSprite s = MWSprite.from_2(pointer);
				s.runAction(fadeOut);
			}
		});
	}
	public void playEffect_4() {
		AudioManager.playEffect(R.raw.role1_skill_11_2);
		// Built from three textures; the second skill sound plays as this stage starts.
		MWSprite t_effect = MWSprite.make(R.raw.skill1_11_4, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_11_2).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_11_3).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.skill1_11_4).autoRelease());
		t_effect.autoRelease();
		t_effect.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
		t_effect.setUnitInterval(0.04f);
		// Loop count -1 repeats the animation for as long as the slide lasts, so frame changes
		// keep firing until the move stops.
		t_effect.setLoopCount(-1);
		t_effects.add(t_effect);
		layer.getGameLayer().addChild(t_effect, roleSprite.getZOrder());
		if(role.getSkillDirection() == 3){
			t_effect.setFlipX(true);
			t_effect.playAnimation(0);
		}
		final int pointer = t_effect.getPointer();
		// Slides DP(220) along x over 0.7 seconds: positive x for direction 4, negative x for any
		// other direction.
		MoveBy moveBy = MoveBy.make(0.7f, role.getSkillDirection() == 4 ? DP(220) : DP(-220), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {
				// The end of the slide ends the whole skill. It re-enables use, releases the
				// role's current skill, resumes the role sprite, stops the tick and discards this
				// sprite.
				isEnd = true;
				role.setCurrentSkill(null);
				roleSprite.setPaused(false);
				if(tickSelector != null)
					layer.getGameLayer().unschedule(tickSelector);
				MWSprite s = MWSprite.from_2(pointer);
				t_effects.remove(s);
				layer.getGameLayer().removeChild(s, true);
				roleSprite = null;
			}

			@Override
			public void onStart(int arg0) {
			}
		});
		t_effect.runAction(moveBy);
		t_effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int frameIndex) {
				// Each frame change reports the sprite's current collision box twice, once as
				// movement and once as a hit.
				MWSprite s = MWSprite.from_2(pointer);
				//发射箭头以及伤害信息
				role.changed();
				// The speed is DP(220) / 0.7, the slide distance per second; with DP(220) at 330
				// pixels that is about 471 pixels per second. The target x is the sprite's current
				// x plus or minus DP(220), so the target stays one full slide ahead as the sprite
				// moves.
				MoveInfo moveInfo = new MoveInfo(s.getCollisionRectRelativeToWorld(0), s.getZOrder(), DP(220) / 0.7f, s.getPositionX() + (role.getSkillDirection() == 4? DP(220) : -DP(220)), true);
				role.notifyObservers(moveInfo);
				role.changed();
				AttackInfo attackInfo = new AttackInfo(role, s.getCollisionRectRelativeToWorld(0));
				attackInfo.setzOrder(s.getZOrder());
				// Each frame's hit is sent with a multiple of 2.
				attackInfo.setMultiple(2);
				role.notifyObservers(attackInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
			}
		});
	}
	@Override
	public void tick(float dt) {
		// Skips all work when the skill has ended or no effect sprite is live.
		if(isEnd == true || t_effects.isEmpty())
			return;
		// Sprites are advanced by hand here, in list order, using the scheduler's delta time.
		for (int i = 0; i < t_effects.size(); i++) {
			if(i < t_effects.size()){
				t_effects.get(i).tick(dt);
			}
		}
	}
}
