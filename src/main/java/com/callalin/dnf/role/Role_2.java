/*
 * Role_2 is one playable character that builds its animated sprite from one of three nine-texture
 * sets and reacts to the animation engine's callbacks. On each frame change it moves the sprite by
 * the change in the frame's own offset and scrolls the parallax background. At set animation and
 * frame pairs it publishes AttackInfo or CollideInfo to observers, or drives the current skill
 * object. When an animation ends it clears combat flags and either returns to standby or schedules
 * a short rest timer. changeRole rebuilds the sprite in place with another texture set, keeping
 * its position and playback state, then swaps textures off the GL thread and rebuilds the shadow
 * back on it.
 */
package com.callalin.dnf.role;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.CollideInfo;
import com.callalin.dnf.role.state.RoleState_Attack;
import com.callalin.dnf.role.state.RoleState_Standby;
import com.callalin.dnf.skill.SkillManager;
import com.callalin.dnf.skill.Skill_2_10;
import com.callalin.dnf.skill.Skill_2_11;
import com.callalin.dnf.skill.Skill_2_3;
import com.callalin.dnf.skill.Skill_2_5;
import com.callalin.dnf.skill.Skill_2_6;
import com.callalin.dnf.skill.Skill_2_9;
import com.wiyun.engine.actions.Follow;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.filters.LightingColorFilter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

/**
 * Most fields used here (mwSprite, shadow, layer, parallaxNode, timer, currentSkill and the state
 * flags) are inherited from Role, and this class only fills them in.
 */
public class Role_2 extends Role {

	/**
	 * The order of steps matters here: initRoleAnimation assigns mwSprite, so the callback and
	 * position calls must come after it, and initShadow reads mwSprite's position, so it must come
	 * after setPosition.
	 */
	public Role_2(GameLayer gameLayer) {
		
		this.gameLayer = gameLayer;
		
		id = 4;
		
		
		name = "格斗家";
		
		width = 69f;
		height = 107f;
		
		standby_delta = 0.08f;
		movement_delta = 0.06f;
		walk_delta = 0.06f;
		attack_delta_1 = 0.02f;
		attack_delta_2 = 0.02f;
		attack_delta_3 = 0.02f;
		attack_delta_4 = 0.02f;
		
		// Walk and squat animation indices for this character; 48 and 49 are also handled in
		// onAFCAnimationEnded, which returns to standby when a squat finishes.
		rightWalk = 46;
		leftWalk = 47;
		
		rightSquat = 48;
		leftSquat = 49;
		
		speed = DP(180);
		
		maxHP = 100;
		currentHP = 100;
		
		// Slot 4 of the wear array picks the texture set: 91 becomes 2 and 92 becomes 1, and any
		// other value is passed on unchanged. For example, 91 becomes 2, which loads the r_role2_3
		// animation with the role2_3_* textures.
		int wearId = gameLayer.getWear()[4];
		if (wearId == 91) wearId = 2;
		else if (wearId == 92) wearId = 1;

		initRoleAnimation(wearId);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setPosition(s.width / 3, s.height / 3);
		// Because inCity is set to true on the line before the check, the constructor always
		// builds a shadow.
		inCity = true;
		
		if (inCity) initShadow(wearId);

		
		setCurrentState(new RoleState_Standby());
		
		landscapeDirection = 4;

		
		skillManager = new SkillManager();
		
		init();

	}

	@Override
	public void initRoleAnimation(int index) {
		
		// Index 1 picks the role2_2 files and index 2 picks the role2_3 files; any other index
		// keeps the role2_1 defaults set up here. The nine entries must stay in this order because
		// they are passed positionally to MWSprite.make.
		int animationIndex = R.raw.r_role2_1;
		int [] textures = new int []{
				
				R.drawable.role2_1_1, R.drawable.role2_1_2,
				R.drawable.role2_1_3, R.drawable.role2_1_4,
				R.drawable.role2_1_5, R.drawable.role2_1_6,
				R.drawable.role2_1_7, R.drawable.role2_1_8,
				R.drawable.role2_1_9
				
		};
		
		if (index == 1) {
			animationIndex = R.raw.r_role2_2;
			
			textures[0] = R.drawable.role2_2_1;
			textures[1] = R.drawable.role2_2_2;
			textures[2] = R.drawable.role2_2_3;
			
			textures[3] = R.drawable.role2_2_4;
			textures[4] = R.drawable.role2_2_5;
			textures[5] = R.drawable.role2_2_6;
			
			textures[6] = R.drawable.role2_2_7;
			textures[7] = R.drawable.role2_2_8;
			textures[8] = R.drawable.role2_2_9;
		}
		else if (index == 2) {
			animationIndex = R.raw.r_role2_3;
			
			textures[0] = R.drawable.role2_3_1;
			textures[1] = R.drawable.role2_3_2;
			textures[2] = R.drawable.role2_3_3;
			
			textures[3] = R.drawable.role2_3_4;
			textures[4] = R.drawable.role2_3_5;
			textures[5] = R.drawable.role2_3_6;
			
			textures[6] = R.drawable.role2_3_7;
			textures[7] = R.drawable.role2_3_8;
			textures[8] = R.drawable.role2_3_9;
		}
		
		// The second argument 0 starts the new sprite on animation 0, and every texture is
		// autoReleased as it is passed in.
		mwSprite = MWSprite.make(animationIndex,0,
				
				(Texture2D) (Texture2D.makePNG(textures[0]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[1]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[2]) ).autoRelease(),
				
				(Texture2D) (Texture2D.makePNG(textures[3]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[4]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[5]) ).autoRelease(),
				
				(Texture2D) (Texture2D.makePNG(textures[6]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[7]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[8]) ).autoRelease()
				
		);
		
		
				
	}

	@Override
	public void loadTextures(int roleIndex) {
		
		// Preloads the nine textures of one set, using the same numbering as initRoleAnimation: 0
		// is role2_1, 1 is role2_2 and 2 is role2_3. Any other index loads nothing.
		switch (roleIndex) {
		
		case 0 :
			Texture2D.makePNG(R.drawable.role2_1_1).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_2).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_3).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_4).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_5).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_6).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_7).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_8).loadTexture();
			Texture2D.makePNG(R.drawable.role2_1_9).loadTexture();
			break;
			
		case 1 :
			Texture2D.makePNG(R.drawable.role2_2_1).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_2).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_3).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_4).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_5).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_6).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_7).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_8).loadTexture();
			Texture2D.makePNG(R.drawable.role2_2_9).loadTexture();
			break;
			
		case 2 :
			Texture2D.makePNG(R.drawable.role2_3_1).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_2).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_3).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_4).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_5).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_6).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_7).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_8).loadTexture();
			Texture2D.makePNG(R.drawable.role2_3_9).loadTexture();
			break;		
		
			
		}
		
	}
	
	@Override
	public void removeTextures(int roleIndex) {
		
		// Mirrors loadTextures with the same 0, 1, 2 numbering, dropping the nine textures of that
		// set from the TextureManager; other indices remove nothing.
		final TextureManager tm = TextureManager.getInstance();
		
		switch (roleIndex) {
		
		
		case 0 :
			tm.removeTexture(R.drawable.role2_1_1);
			tm.removeTexture(R.drawable.role2_1_2);
			tm.removeTexture(R.drawable.role2_1_3);
			
			tm.removeTexture(R.drawable.role2_1_4);
			tm.removeTexture(R.drawable.role2_1_5);
			tm.removeTexture(R.drawable.role2_1_6);
			
			tm.removeTexture(R.drawable.role2_1_7);
			tm.removeTexture(R.drawable.role2_1_8);
			tm.removeTexture(R.drawable.role2_1_9);
			break;
			
			
		case 1 :
			tm.removeTexture(R.drawable.role2_2_1);
			tm.removeTexture(R.drawable.role2_2_2);
			tm.removeTexture(R.drawable.role2_2_3);
			
			tm.removeTexture(R.drawable.role2_2_4);
			tm.removeTexture(R.drawable.role2_2_5);
			tm.removeTexture(R.drawable.role2_2_6);
			
			tm.removeTexture(R.drawable.role2_2_7);
			tm.removeTexture(R.drawable.role2_2_8);
			tm.removeTexture(R.drawable.role2_2_9);
			break;
			
			
		case 2 :
			
			tm.removeTexture(R.drawable.role2_3_1);
			tm.removeTexture(R.drawable.role2_3_2);
			tm.removeTexture(R.drawable.role2_3_3);
			
			tm.removeTexture(R.drawable.role2_3_4);
			tm.removeTexture(R.drawable.role2_3_5);
			tm.removeTexture(R.drawable.role2_3_6);
			
			tm.removeTexture(R.drawable.role2_3_7);
			tm.removeTexture(R.drawable.role2_3_8);
			tm.removeTexture(R.drawable.role2_3_9);
			break;
			
			
		}
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {

		// Frame offsets are measured from the start of each animation, so they are reset here.
		// Otherwise the first frame of the next animation would be moved by a delta taken from the
		// last frame of this one.
		preOffestX = 0;
		preOffestY = 0;
		// Despite the variable's name, this switches on the sprite's current animation index, not
		// on the callback argument. Each behaviour is listed for a pair of indices, 9 apart for
		// the basic moves (2/11, 5/14) and 12 apart for skills (22/34 through 33/45). Indices not
		// listed, such as 0, 1, 9, 10, 31 and 43, change nothing when they end.
		int currentFrame = mwSprite.getCurrentAnimationIndex();

		switch(currentFrame) {
		case 2 :
		case 11: 
			canStandby = true;
			standby(0.f);
			break;
		case 3 :
		case 12: 
			// For 3 and 12, the return to normal is left to GetUp_Timer, which runs 700 ms later,
			// instead of going to standby at once.
			timer.schedule(new GetUp_Timer(), 700l);
			break;
		case 4 :
		case 13: 
			canStandby = true;
			standby(0.f);
			break;
		// When a step of the basic attack chain (5 to 8, or 14 to 17) ends, it clears the hit data
		// and starts a 200 ms AttackRest_Timer. Any pending rest timer is cancelled first, so at
		// most one is outstanding.
		case 5 : case 6 : case 7 : case 8 :
		case 14 : case 15 : case 16 : case 17 :
			attackRect = null;
			attackType = 0;
			isAttacking = false;
			if (attackRest_Timer != null) {
				attackRest_Timer.cancel();
				attackRest_Timer = null;
			}

			attackRest_Timer = new AttackRest_Timer();
			timer.schedule(attackRest_Timer, 200l);
			
			// After the last step (8 or 17), if movement input was held, the rest timer just
			// scheduled is cancelled again and the role goes straight to standby.
			if (currentFrame == 8 || currentFrame == 17) {
				if (preLandscapeMoving || preVerticalMoving) {
					if (attackRest_Timer != null) {
						attackRest_Timer.cancel();
						attackRest_Timer = null;
					}
					
					canStandby = true;
					isAttacking = true;
					standby(0.f);
					
				}
				
			}
			
			break;
		case 18 :
		case 19 : 
			isJumpMoving = false;
			canStandby = true;
			standby(0.f);
			break;
		case 20 :
		case 21 : 
			canStandby = true;
			standby(0.f);
			break;
		// When one of these skill animations ends, it clears the attack and skill flags and starts
		// a 200 ms SkillRest_Timer.
		case 22 : case 23 : case 24 : case 28 : case 29 : case 30 :
		case 33 : case 34 : case 35 : case 36 : case 40 : case 41 :
		case 42 : case 45 :
			isAttacking = false;
			isSkilling = false;
			timer.schedule(new SkillRest_Timer(), 200l);
			break;
		case 25 : case 37 :
			// This pair also clears cutType, attackType and attackRect, which the other skill
			// endings leave as they are.
			cutType = 0;
			isAttacking = false;
			isSkilling = false;
			attackType = 0;
			attackRect = null;
			timer.schedule(new SkillRest_Timer(), 200l);
			break;
		case 26 : case 38 :
			isAttacking = false;
			isSkilling = false;
			timer.schedule(new SkillRest_Timer(), 200l);
			break;
		// Precondition: currentSkill must be a Skill_2_6 whenever animation 27 or 39 ends, or this
		// cast throws ClassCastException. Calling change(-1) here pairs with the change(2) made at
		// frame 5 of the same animation.
		case 27 : case 39 :
			((Skill_2_6)currentSkill).change(-1);
			isAttacking = false;
			isSkilling = false;
			timer.schedule(new SkillRest_Timer(), 200l);
			break;
		case 32 : case 44 :
			// As with 27 and 39, currentSkill must be a Skill_2_11 here; collideEnd is called
			// before the flags are cleared.
			Skill_2_11 skill_2_11 = (Skill_2_11) currentSkill;
			skill_2_11.collideEnd();
			isAttacking = false;
			isSkilling = false;
			timer.schedule(new SkillRest_Timer(), 200l);
			break;
			
		case 48: case 49 :
			canStandby = true;
			standby(0.f);
			break;
		};
		
	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		
		// The offset is cumulative within an animation, so the per-frame movement is the
		// difference from the last stored offset. For example, x offsets of 0, 12 and 30 move the
		// sprite by 12 and then by 18.
		float offsetX =  mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		
		float dx = offsetX - preOffestX;
		float dy = offestY - preOffestY;
		
		if (dx != 0 || dy != 0) {
			
			// With no parallaxNode nothing moves and the stored offsets are not updated.
			if (parallaxNode != null) {
				float posX = mwSprite.getPositionX();
				// In the attack state the horizontal part is dropped, so attack frames neither
				// slide the sprite nor scroll the background.
				if (state instanceof RoleState_Attack) dx = 0;
				// The background scrolls against the motion only while posX lies between s.width /
				// 2 and 1.5 × s.width; if s.width is 800, that is from 400 to 1200.
				if (posX >= s.width / 2 && posX <= s.width * 1.5f ) parallaxNode.offsetBy(-dx, 0);
				// The horizontal move is applied only if the new x stays within 0 and
				// -parallaxNode.getMinX() + s.width. With a minX of -1600 and a width of 800, x
				// may reach 2400.
				if (posX + dx >= 0 && posX + dx <= -parallaxNode.getMinX() + s.width) mwSprite.setPosition(posX + dx, mwSprite.getPositionY());
				// The vertical delta is always applied, with no bounds check.
				mwSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + ( offestY - preOffestY ) );
				preOffestX = offsetX;
				preOffestY = offestY;
			}
			
		};
		
		// Hit frames: on the listed frame the role takes collision rect 1 in world coordinates,
		// stores it in attackRect and sends it to observers, with setChanged called just before
		// each notifyObservers. On every other frame attackRect is set to null, so it is non-null
		// only during a hit frame.
		switch (mwSprite.getCurrentAnimationIndex()) {
		

		
		case 5 : case 14 :
			switch (mwSprite.getCurrentFrame()) {
			case 3 :
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				
				notifyObservers(attackInfo);
				break;
			default :	
				attackRect = null;
				break;
			};
			break;
			
		case 6 : case 15 :
			switch (mwSprite.getCurrentFrame()) {
			case 1 :
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				
				notifyObservers(attackInfo);
				break;
			default :
				attackRect = null;
				break;
			};
			
			break;
			
		case 7 : case 16 :
			switch (mwSprite.getCurrentFrame()) {
			case 3 :
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				
				notifyObservers(attackInfo);
				break;
			default :
				attackRect = null;
				break;
			};
			break;
			
		case 8 : case 17 :
			switch (mwSprite.getCurrentFrame()) {
			case 2 :
				// Only this step sets attackType to 1. It goes back to 0 on the other frames and
				// again when the animation ends.
				attackType = 1;
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				notifyObservers(attackInfo);
				
				break;
			default :attackType = 0;
				attackRect = null;
				break;
			};
			break;
		case 20 : case 21 :
			
			switch (mwSprite.getCurrentFrame()) {
			case 7 :
				// The shout sound plays on the same frame as the hit.
				AudioManager.playEffect(R.raw.role2_attack1_shout);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				
				notifyObservers(attackInfo);
				
				break;
			default :
				attackRect = null;
				break;
			};
			
			break;
			
		case 22 : case 34 :
			if (mwSprite.getCurrentFrame() == 2) {
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				// The skill hits below set different multiples on AttackInfo: 3.1, 4.14, 2, 2.4
				// and 8.
				attackInfo.setMultiple(3.1f);
				
				notifyObservers(attackInfo);
			}
			
			break;
		case 23 : case 35 :
			
			if (mwSprite.getCurrentFrame() == 1) {
				// Pauses this animation at frame 1; the hit on frame 3 comes only once playback
				// goes on.
				mwSprite.setPaused(true);
			}
			
			if (mwSprite.getCurrentFrame() == 3) {
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(4.14f);
				
				notifyObservers(attackInfo);
				
				// A second notification needs its own setChanged. The CollideInfo carries DP(22)
				// when skillDirection is 4 and -DP(22) otherwise, along with the same rect and z
				// order as the hit.
				setChanged();
				notifyObservers(new CollideInfo(mwSprite.getCollisionRectRelativeToWorld(1),
						(skillDirection == 4 ) ? DP(22) : -DP(22),
								mwSprite.getZOrder()));
				
			} else attackRect = null;

			break;
		case 24 : case 36 :
			
			// Precondition: currentSkill must be a Skill_2_3 for this animation, since the cast
			// runs on every one of its frame changes. Frame 1 starts the skill's movement, frame 2
			// stops it and calls texiao2, and frame 5 calls texiao.
			Skill_2_3 skill_2_3 = (Skill_2_3) currentSkill;
			
			switch (mwSprite.getCurrentFrame()) {
			case 1 :
				isSkillMoving = true;
				break;
				
			case 2 :
				isSkillMoving = false;
				skill_2_3.texiao2();
				break;
				
			case 5 :
				skill_2_3.texiao();
				break;
			}
			break;
			
		case 26 : case 38 :
			
			switch (mwSprite.getCurrentFrame()) {
			case 8 :
				// At frame 8 the Skill_2_5 collision ends and movement and collision flags are
				// cleared; the animation's end later starts the skill rest timer.
				Skill_2_5 skill_2_5 = (Skill_2_5) currentSkill;
				skill_2_5.collideEnd();
				isSkillMoving = false;
				isColliding = false;
				break;
			}
			
			break;
			
		case 27 : case 39 :
			
			switch (mwSprite.getCurrentFrame()) {
			// This gives three hits, on frames 1, 4 and 6, and the animation pauses after the hit
			// on frame 4.
			case 1 : case 4 : case 6 :
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(2.f);
				
				notifyObservers(attackInfo);
				
				if (mwSprite.getCurrentFrame() == 4) mwSprite.setPaused(true);
				
				break;
			case 5 :
				Skill_2_6 skill_2_6 = (Skill_2_6) currentSkill;
				// Sets change(2) partway through; the animation's end calls change(-1) on the same
				// skill.
				skill_2_6.change(2);
				break;
			}
			
			
			
			break;
			
		case 29 : case 41 :

			if (mwSprite.getCurrentFrame() == 1) {
				mwSprite.setPaused(true);
				
			}
			
			break;
			
		case 30 : case 42 :
			// The Skill_2_9 cast runs on every frame change of this animation, not only on frames
			// 1 and 9.
			Skill_2_9 skill_2_9 = (Skill_2_9) currentSkill;
			
			switch (mwSprite.getCurrentFrame()) {
			case 1 : 
				skill_2_9.addtexiao2();
				break;
			case 9 : 
				skill_2_9.collideEnd();
				isSkillMoving = false;
				isColliding = false;
				break;
			};
			
			
			break;
			
		case 31 : case 43 :
			// The local is named skill_2_11 but holds a Skill_2_10. Frame 4 calls addjump, and
			// frame 7 ends the collision and clears isColliding.
			Skill_2_10 skill_2_11 = (Skill_2_10) currentSkill;
			
			switch (mwSprite.getCurrentFrame()) {
			case 4 : 
				skill_2_11.addjump();
				break;
			case 7 : 
				skill_2_11.collideEnd();
				isColliding = false;
				break;
			};
			
			break;
			
		case 32 : case 44 :
			
			switch (mwSprite.getCurrentFrame()) {
				
			// This gives eight hits, one on each of frames 2 to 9; any other frame clears
			// attackRect.
			case 2 : case 3 : case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : 
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				
				setChanged();
				AttackInfo attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(2.4f);
				
				notifyObservers(attackInfo);
				
				break;
			default :
				attackRect = null;
			}
			
			break;
		case 33 : case 45 :
		{	
			// Unlike the other hits, this one uses collision rect 0 and fires on every frame
			// change of the animation, and nothing here clears attackRect for it.
			attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
			setChanged();
			AttackInfo attackInfo = new AttackInfo(this, attackRect);
			attackInfo.setzOrder(mwSprite.getZOrder());
			attackInfo.setMultiple(8.f);
			
			notifyObservers(attackInfo);}
			break;
			
		};
	

	}

	@Override
	public void changeRole(final int preRoleIndex,final int roleIndex) {
		
		// The old sprite's position, z order, animation, frame, loop count and interval are saved
		// first, because the sprite is released on the next lines and rebuilt from these values.
		final float posX = mwSprite.getPositionX();
		final float posY = mwSprite.getPositionY();
		final int zOrder = mwSprite.getZOrder();
		final int currentAnimationIndex = mwSprite.getCurrentAnimationIndex();
		final int currentFrame = mwSprite.getCurrentFrame();
		final int loopCount = mwSprite.getLoopCount();
		final float delta = mwSprite.getUnitInterval();
		
		mwSprite.autoRelease();
		layer.removeChild(mwSprite, true);
		
		// The shadow is dropped now and set to null; it is rebuilt later on the GL thread, but
		// only when inCity is true.
		if (shadow != null) {
			shadow.autoRelease();
			layer.removeChild(shadow, true);
			shadow = null;
		}
		
		int animationIndex = R.raw.r_role2_1;
		int [] textures = new int []{
				
				R.drawable.role2_1_1, R.drawable.role2_1_2,
				R.drawable.role2_1_3, R.drawable.role2_1_4,
				R.drawable.role2_1_5, R.drawable.role2_1_6,
				R.drawable.role2_1_7, R.drawable.role2_1_8,
				R.drawable.role2_1_9
				
		};
		
		// roleIndex here uses the opposite numbering from initRoleAnimation and initShadow: 1
		// picks the role2_3 files and 2 picks the role2_2 files.
		if (roleIndex == 1) {
			animationIndex = R.raw.r_role2_3;
			
			textures[0] = R.drawable.role2_3_1;
			textures[1] = R.drawable.role2_3_2;
			textures[2] = R.drawable.role2_3_3;
			
			textures[3] = R.drawable.role2_3_4;
			textures[4] = R.drawable.role2_3_5;
			textures[5] = R.drawable.role2_3_6;
			
			textures[6] = R.drawable.role2_3_7;
			textures[7] = R.drawable.role2_3_8;
			textures[8] = R.drawable.role2_3_9;
		}
		else if (roleIndex == 2) {
			animationIndex = R.raw.r_role2_2;
			
			textures[0] = R.drawable.role2_2_1;
			textures[1] = R.drawable.role2_2_2;
			textures[2] = R.drawable.role2_2_3;
			
			textures[3] = R.drawable.role2_2_4;
			textures[4] = R.drawable.role2_2_5;
			textures[5] = R.drawable.role2_2_6;
			
			textures[6] = R.drawable.role2_2_7;
			textures[7] = R.drawable.role2_2_8;
			textures[8] = R.drawable.role2_2_9;
		}
		
		// The new sprite starts on the same animation index as the old one, and the lines after
		// this restore loop count, interval and frame. The callback must be set again on the new
		// sprite, or frame and end events would no longer reach this object.
		mwSprite = MWSprite.make(animationIndex,currentAnimationIndex,
				
				(Texture2D) (Texture2D.makePNG(textures[0]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[1]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[2]) ).autoRelease(),
				
				(Texture2D) (Texture2D.makePNG(textures[3]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[4]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[5]) ).autoRelease(),
				
				(Texture2D) (Texture2D.makePNG(textures[6]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[7]) ).autoRelease(),
				(Texture2D) (Texture2D.makePNG(textures[8]) ).autoRelease()
				
		);
		
		mwSprite.setLoopCount(loopCount);
		mwSprite.setUnitInterval(delta);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setFrameIndex(currentFrame);

		
		mwSprite.setPosition(posX, posY);
		layer.addChild(mwSprite,zOrder);
		

		// The layer is made to follow the new sprite within 0 to -parallaxNode.getMinX() + s.width
		// across and 0 to s.height up; parallaxNode must not be null here.
		final Follow fAction = Follow.make(mwSprite, 0, 0, (int)(-parallaxNode.getMinX() + s.width), (int)s.height);
		fAction.autoRelease();
		layer.runAction(fAction);
		
		Director.getInstance().runThread(new Runnable(){

			@Override
			public void run() {

				// On a background thread this maps roleIndex numbers to texture-set numbers (-90
				// to 0, 1 to 2, 2 to 1, anything else to 0), unloads the previous set and preloads
				// the new one.
				int removeIndex = 0;
				if (preRoleIndex == -90) {
					removeIndex = 0;
				} else if (preRoleIndex == 1) {
					removeIndex = 2;
				} else if (preRoleIndex == 2) {
					removeIndex = 1;
				}
				
				removeTextures(removeIndex);
				
				int loadIndex = 0;
				if (roleIndex == -90) {
					loadIndex = 0;
				} else if (roleIndex == 1) {
					loadIndex = 2;
				} else if (roleIndex == 2) {
					loadIndex = 1;
				}

				loadTextures(loadIndex);
				
				// The shadow is built back on the GL thread after loading. initShadow places it at
				// the new sprite's position, and it is added at z order 0.
				Director.getInstance().runOnGLThread(new Runnable() {

					@Override
					public void run() {
						
						if (inCity) {
							int shadowIndex = 0;
							if (roleIndex == -90) {
								shadowIndex = 0;
							} else if (roleIndex == 1) {
								shadowIndex = 2;
							} else if (roleIndex == 2) {
								shadowIndex = 1;
							}
							
							initShadow(shadowIndex);
							layer.addChild(shadow, 0);
							
							
						}
						
					}
					
				});
				
			}
			
		});		

	
	}
	
	@Override
	public void initShadow(int index) {
		
		// Uses the same numbering as initRoleAnimation: 1 is role2_2 and 2 is role2_3, with
		// role2_1 as the default.
		int animationIndex = R.raw.r_role2_1;
		int [] textures = new int []{
				
				R.drawable.role2_1_1, R.drawable.role2_1_2,
				R.drawable.role2_1_3, R.drawable.role2_1_4,
				R.drawable.role2_1_5, R.drawable.role2_1_6,
				R.drawable.role2_1_7, R.drawable.role2_1_8,
				R.drawable.role2_1_9
				
		};
		
		if (index == 1) {
			animationIndex = R.raw.r_role2_2;
			
			textures[0] = R.drawable.role2_2_1;
			textures[1] = R.drawable.role2_2_2;
			textures[2] = R.drawable.role2_2_3;
			
			textures[3] = R.drawable.role2_2_4;
			textures[4] = R.drawable.role2_2_5;
			textures[5] = R.drawable.role2_2_6;
			
			textures[6] = R.drawable.role2_2_7;
			textures[7] = R.drawable.role2_2_8;
			textures[8] = R.drawable.role2_2_9;
		}
		else if (index == 2) {
			animationIndex = R.raw.r_role2_3;
			
			textures[0] = R.drawable.role2_3_1;
			textures[1] = R.drawable.role2_3_2;
			textures[2] = R.drawable.role2_3_3;
			
			textures[3] = R.drawable.role2_3_4;
			textures[4] = R.drawable.role2_3_5;
			textures[5] = R.drawable.role2_3_6;
			
			textures[6] = R.drawable.role2_3_7;
			textures[7] = R.drawable.role2_3_8;
			textures[8] = R.drawable.role2_3_9;
		}
		
		// Each of the nine blocks below works the same way. It fetches the texture and tries
		// switchToClone(0); when that returns false, it uses clone(0) of the texture instead. A
		// null texture is passed on to MWSprite.make as null.
		Texture2D texture2d_clone_01 = Texture2D.makePNG(textures[0]);
		if (texture2d_clone_01 != null)
			if (!texture2d_clone_01.switchToClone(0)) {
				texture2d_clone_01 = Texture2D.makePNG(textures[0]).clone(0);
			}

		if (texture2d_clone_01 != null)
			texture2d_clone_01.autoRelease();

		Texture2D texture2d_clone_02 = Texture2D.makePNG(textures[1]);
		if (texture2d_clone_02 != null)
			if (!texture2d_clone_02.switchToClone(0)) {
				texture2d_clone_02 = Texture2D.makePNG(textures[1]).clone(0);
			}

		if (texture2d_clone_02 != null)
			texture2d_clone_02.autoRelease();

		Texture2D texture2d_clone_03 = Texture2D.makePNG(textures[2]);
		if (texture2d_clone_03 != null)
			if (!texture2d_clone_03.switchToClone(0)) {
				texture2d_clone_03 = Texture2D.makePNG(textures[2]).clone(0);
			}

		if (texture2d_clone_03 != null)
			texture2d_clone_03.autoRelease();

		Texture2D texture2d_clone_04 = Texture2D.makePNG(textures[3]);
		if (texture2d_clone_04 != null)
			if (!texture2d_clone_04.switchToClone(0)) {
				texture2d_clone_04 = Texture2D.makePNG(textures[3]).clone(0);
			}

		if (texture2d_clone_04 != null)
			texture2d_clone_04.autoRelease();

		Texture2D texture2d_clone_05 = Texture2D.makePNG(textures[4]);
		if (texture2d_clone_05 != null)
			if (!texture2d_clone_05.switchToClone(0)) {
				texture2d_clone_05 = Texture2D.makePNG(textures[4]).clone(0);
			}

		if (texture2d_clone_05 != null)
			texture2d_clone_05.autoRelease();

		Texture2D texture2d_clone_06 = Texture2D.makePNG(textures[5]);
		if (texture2d_clone_06 != null)
			if (!texture2d_clone_06.switchToClone(0)) {
				texture2d_clone_06 = Texture2D.makePNG(textures[5]).clone(0);
			}

		if (texture2d_clone_06 != null)
			texture2d_clone_06.autoRelease();

		Texture2D texture2d_clone_07 = Texture2D.makePNG(textures[6]);
		if (texture2d_clone_07 != null)
			if (!texture2d_clone_07.switchToClone(0)) {
				texture2d_clone_07 = Texture2D.makePNG(textures[6]).clone(0);
			}

		if (texture2d_clone_07 != null)
			texture2d_clone_07.autoRelease();

		Texture2D texture2d_clone_08 = Texture2D.makePNG(textures[7]);
		if (texture2d_clone_08 != null)
			if (!texture2d_clone_08.switchToClone(0)) {
				texture2d_clone_08 = Texture2D.makePNG(textures[7]).clone(0);
			}

		if (texture2d_clone_08 != null)
			texture2d_clone_08.autoRelease();

		Texture2D texture2d_clone_09 = Texture2D.makePNG(textures[8]);
		if (texture2d_clone_09 != null)
			if (!texture2d_clone_09.switchToClone(0)) {
				texture2d_clone_09 = Texture2D.makePNG(textures[8]).clone(0);
			}

		if (texture2d_clone_09 != null)
			texture2d_clone_09.autoRelease();
		
		shadow = MWSprite.make(animationIndex,0,
				
				texture2d_clone_01,
				texture2d_clone_02,
				texture2d_clone_03,
				texture2d_clone_04,
				texture2d_clone_05,
				texture2d_clone_06,
				texture2d_clone_07,
				texture2d_clone_08,
				texture2d_clone_09
				
		);
		
	
		
		// The shadow is smaller than the role, skewed, drawn semi-transparent and squashed in
		// height, and it loops while the role animates.
		shadow.setUnitInterval(0.12f);
		shadow.setScale(0.8f);
		shadow.setLoopCount(-1);
		shadow.setAlpha(150);
		shadow.setSkewX(-55);
		shadow.setScaleY(0.4f);
		// The shadow sits at the role sprite's x, offset by DP(10) in y, so mwSprite must already
		// be positioned.
		shadow.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(10) );
		
		// darkens the cloned textures so the shadow renders as a grey silhouette
		LightingColorFilter filter = LightingColorFilter.make(0xFF000000,0xFF4D4D4D);
		filter.autoRelease();

		// The filter is set on every non-null texture first, and applyFilter is called on each
		// afterwards.
		if (texture2d_clone_01 != null) {
			texture2d_clone_01.setColorFilter(filter);
		}

		if (texture2d_clone_02 != null) {
			texture2d_clone_02.setColorFilter(filter);
		}
		
		if (texture2d_clone_03 != null) {
			texture2d_clone_03.setColorFilter(filter);
		}
		
		if (texture2d_clone_04 != null) {
			texture2d_clone_04.setColorFilter(filter);
		}
		
		if (texture2d_clone_05 != null) {
			texture2d_clone_05.setColorFilter(filter);
		}
		
		if (texture2d_clone_06 != null) {
			texture2d_clone_06.setColorFilter(filter);
		}
		
		if (texture2d_clone_07 != null) {
			texture2d_clone_07.setColorFilter(filter);
		}
		
		if (texture2d_clone_08 != null) {
			texture2d_clone_08.setColorFilter(filter);
		}
		
		if (texture2d_clone_09 != null) {
			texture2d_clone_09.setColorFilter(filter);
		}

		if (texture2d_clone_01 != null)
			texture2d_clone_01.applyFilter();

		if (texture2d_clone_02 != null)
			texture2d_clone_02.applyFilter();

		if (texture2d_clone_03 != null)
			texture2d_clone_03.applyFilter();

		if (texture2d_clone_04 != null)
			texture2d_clone_04.applyFilter();

		if (texture2d_clone_05 != null)
			texture2d_clone_05.applyFilter();

		if (texture2d_clone_06 != null)
			texture2d_clone_06.applyFilter();

		if (texture2d_clone_07 != null)
			texture2d_clone_07.applyFilter();

		if (texture2d_clone_08 != null)
			texture2d_clone_08.applyFilter();

		if (texture2d_clone_09 != null)
			texture2d_clone_09.applyFilter();
		
	}

	/**
	 * Does not detach the shadow node; it only deletes clone 0 from each texture of one set, on a
	 * background thread.
	 */
	@Override
	public void removeShadow() {
		
		// Maps the wear id the way changeRole does: -90 gives set 0, 1 gives set 2, 2 gives set 1.
		// As in the constructor, 91 gives set 2 and 92 gives set 1. Any other id gives set 0.
		int wearId = gameLayer.getWear()[4];
		int shadowIndex = 0;
		if (wearId == -90) {
			shadowIndex = 0;
		} else if (wearId == 1 || wearId == 91) {
			shadowIndex = 2;
		} else if (wearId == 2 || wearId == 92) {
			shadowIndex = 1;
		}
		
		// A final copy is needed because the anonymous Runnable below captures it.
		final int index = shadowIndex;

		Director.getInstance().runThread(new Runnable(){


			@Override
			public void run() {
				
				// Index 0, 1 and 2 delete the clones of the role2_1, role2_2 and role2_3 textures;
				// any other value deletes nothing.
				switch (index) {
				
				case 0 :
					Texture2D.makePNG(R.drawable.role2_1_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_1_9).deleteClone(0);
					break;
				case 1 :
					Texture2D.makePNG(R.drawable.role2_2_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_2_9).deleteClone(0);
					break;
				case 2 :
					Texture2D.makePNG(R.drawable.role2_3_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role2_3_9).deleteClone(0);
					break;
					
				}
				
			}
			
		});
		
		
	}
	

}
