/*
 * Drives one ice-casting monster. The constructor builds a five-texture animated sprite facing a
 * random side and starts the tick. generalFSM picks between following, a melee swing and a spell,
 * but only while the state is unblocked, and the two sprite callbacks move the sprite, raise hits
 * and hand control back. Each attack blocks the state when it starts, and its animation-ended case
 * unblocks it and returns to standby, so generalFSM can choose again. Hits are only published:
 * each active frame sends an AttackInfo with a world-space rect to observers. A spell also spawns
 * a short-lived effect sprite that publishes its own rects and removes itself when done.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_bingshuang_bing extends Monster{
	
	/**
	 * Animation indices for the spell cast, paired right/left like the inherited indices. Both
	 * callbacks handle them as cases 1 and 8.
	 */
	private int Magicattack_right = 1;
	private int Magicattack_left = 8;
	/**
	 * Static, so one injured-sound gate is shared by every instance of this class: a hit on one
	 * instance silences the others until resumeEffect reopens it.
	 */
	private static boolean canPlayEffect = true;

	public Monster_bingshuang_bing(Layer layer) {
		
		this.layer = layer;
		width = DP(30f);
		height = DP(77f);
		speed = DP(100);
		boomIndex = 1;
		boomScale = 0.5f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_bingshuanghelake;
		
		standby_right = 0;
		standby_left = 7;
		move_right = 3;
		move_left = 10;
		fall_right = 5;
		fall_left = 12;
		attack_right = 2;
		attack_left = 9;
		injured_right = 4;
		injured_left = 11;
		getup_right = 6;
		getup_left = 13;
		
		effect_shout = R.raw.m_nvwu_shout;
		effect_attack = R.raw.m_nvwu_attack;
		effect_injured= R.raw.m_nvwu_injured;
		effect_dead= R.raw.m_nvwu_dead;
		
		// Direction 1 selects the *_right animations and direction 2 the *_left ones, everywhere
		// below.
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		
		Texture2D t1=
			Texture2D.makePNG(R.drawable.m_bingshuang_1);
		
		Texture2D t2=
			Texture2D.makePNG(R.drawable.m_bingshuang_2);

		Texture2D t3=
			Texture2D.makePNG(R.drawable.m_bingshuang_3);

		Texture2D t4=
			Texture2D.makePNG(R.drawable.m_bingshuang_4);

		Texture2D t5=
			Texture2D.makePNG(R.drawable.m_bingshuang_5);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		
		// The sprite starts on the standby animation for the chosen side; for example, direction 2
		// starts at index 7.
		mwSprite=
			MWSprite.make(
					R.raw.m_bingshuang_bing,
					(landscapeDirection==1)?standby_right:standby_left,
					t1, t2, t3, t4, t5);
			
			mwSprite.autoRelease(true);
			mwSprite.setAFCSpriteCallback(this);
			// With frame offsets ignored, the offsets no longer move the sprite on their own;
			// onAFCAnimationFrameChanged applies their changes by hand instead.
			mwSprite.setIgnoreFrameOffset(true);
			layer.addChild(mwSprite, 1);
			
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}
	

 
	@Override
	public void onAFCAnimationEnded(int prevAnimationId) {
		
		// Callbacks do nothing once the monster is dead or the sprite has stopped. The stored
		// offsets reset here so the next animation's first offset is measured from zero.
		if(isDead==false&&mwSprite!=null&&mwSprite.isRunning()){
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 7:
				// When standby ends, the state is unblocked. With no target, standby restarts on
				// the facing side and loops forever (-1); with a target, generalFSM picks the next
				// move.
				if(state!=null){
					state.unBlock();
					if(biological==null){
								
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(7);
						}
						
						mwSprite.setLoopCount(-1);
					}
				}
				break;
			// The spell (1/8) and the melee swing (2/9) end here, which releases the block set
			// when they started.
			case 1:
			case 8:	
			case 2:
			case 9:
				if(state!=null){
					state.unBlock();
					standby();
				}
				break;
			case 3:
			case 10:
				if(state!=null){
					state.unBlock();
					standby();
				}
				break;
			// When the injured animation ends, the monster returns to standby without an unBlock
			// call.
			case 4:
			case 11:
				
					standby();
				
				
				break;
			case 5:
			case 12:
				
				// Nothing happens while the monster is flung. Otherwise it dies at blood <= 0, or
				// gets up after need_GetUp with flyDistance scaled by 0.001; for example, a
				// flyDistance of 400 gives 0.4f.
				if(isFling==false){
					if(blood<=0){
						dead();
					}else{
						need_GetUp(flyDistance*0.001f);
					}
				}
				break;
			case 6:
			case 13:
				// The get-up end restores the standing 30x77 box that fall frame 6 replaced.
				width = DP(30f);
				height = DP(77f);
				
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
				
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		
		if(isDead==false&&mwSprite!=null&&mwSprite.isRunning()){
			float offestX = mwSprite.getFrameOffset().x;
			float offestY = mwSprite.getFrameOffset().y;
			// Moves the sprite by the change in frame offset since the last frame. For example,
			// offsets of 0, 12 and 18 move it +12 and then +6. Frames whose offset is zero or
			// unchanged leave it in place.
			if ((offestX - preOffestX != 0 || offestY - preOffestY != 0)
					&& (offestX != 0 || offestY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (offestX - preOffestX), mwSprite.getPositionY()
						+ (offestY - preOffestY));

				preOffestX = offestX;
				preOffestY = offestY;
			}
			
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 1:
			case 8:
				// Frame 4 of the cast is where the spell effect spawns.
				switch(mwSprite.getCurrentFrame()){
				case 4:
					if(!isDead){
						magicAttack();
					}
					break;
				}
				break;
			case 2:
			case 9:	
				// Only frame 9 of the swing hits: it plays the sound and publishes collision rect
				// 1 in world space. Every other frame clears attackRect.
				switch(mwSprite.getCurrentFrame()){
				case 9:
					if(effect_attack!=0){
						AudioManager.playEffect(effect_attack);
					}
					
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 5:
			case 12:
				switch(mwSprite.getCurrentFrame()){
				// From frame 6 of the fall the body lies flat, so the box becomes 90x35 and isFall
				// is set.
				case 6:
					isFall = true;
					width = DP(90f);
					height = DP(35f);
					break;
				}
				break;
			}
		}
	}

	
	@Override
	public void generalFSM(float delta) {
		
		if(biological!=null){
			
			if(state!=null&&!state.isBlock()){
				
				// If the role is in the air (getJumpPosY is non-zero), the vertical gap is
				// measured to that height instead of to its position.
				float disX = mwSprite.getPositionX() - biological.getPositionX();
				float disY = mwSprite.getPositionY() - biological.getPositionY();
				if(biological instanceof Role){
					Role role = (Role)biological;
					
					float tempH = role.getJumpPosY();
					if(tempH!=0){
						disY = mwSprite.getPositionY() - tempH;
					}
				}
				// For state id 1, out of range means |disX| >= DP(90) or |disY| >= DP(20). Out of
				// range it gives 80% follow(1) and 20% attack, split 30/70 melee/spell, which is
				// 6% melee and 14% spell overall. In range it gives 24% melee, 56% spell and 20%
				// follow(2).
				switch(state.getId()){
				case 1:
					
						// 移动攻击区域
						if (Math.abs(disX) >= DP(90f)
								|| Math.abs(disY) >= DP(20f)) {
							if (Math.random() < 0.8f) {
								follow(1);
							} else {
								// 攻击
								if (Math.random() < 0.3f) {
									attack();
								} else {
									attackMagic();
								}
							}

						}
						// 攻击区域
						else {
							if (Math.random() < 0.8f) {
								// 攻击
								if (Math.random() < 0.3f) {
									attack();
								} else {
									attackMagic();
								}
							} else {
								follow(2);
							}
						
						}
					
					break;
				// Id 3 only closes in, and only when out of range.
				case 3:
					if (Math.abs(disX) >= DP(90f)
							|| Math.abs(disY) >= DP(20f)) {
							follow(1);
						} 
					
					break;
				// Id 2 attacks only within range, using the same 30/70 melee/spell split.
				case 2:
					if (Math.abs(disX) <= DP(90f)
							&& Math.abs(disY) <= DP(20f)) {
						if (Math.random() < 0.3f) {
							attack();
						} else {
							attackMagic();
						}
					}
					break;
				}
			}
		}else{
			// With no target, the monster keeps looping standby.
			standby();
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	
	}
	
	//魔法攻击
		private void attackMagic(){
			// setCurrentState can refuse the change. Only when it succeeds is the state blocked
			// and the cast played.
			if(isDead)return;
			if(setCurrentState(new MonsterState_Attack())){
				state.block();
				float selfX =mwSprite.getPositionX();
				float roleX = biological.getPositionX();
				//与目标的水平距离
				float dis = roleX-selfX;
				// Turns toward the target: a positive gap means the target is to the right, and a
				// zero gap counts as left.
				if(dis>0){
					landscapeDirection = 1;
				}else{
					landscapeDirection = 2;
				}
				
				if(landscapeDirection==1){
					mwSprite.playAnimation(Magicattack_right);
				}else{
					mwSprite.playAnimation(Magicattack_left);
				}
				
			}
		}
	
	//魔法攻击
			protected void magicAttack(){
				
				// Each cast makes a fresh effect sprite with its own textures. It is placed on the
				// target, or on the caster when there is none, at the caster's z-order, and plays
				// once (loop count 0) at 0.08 per frame.
				Texture2D t1 = Texture2D.makePNG(R.drawable.m_bingzheng_1);
				Texture2D t2 = Texture2D.makePNG(R.drawable.m_bingzheng_2);
				Texture2D t3 = Texture2D.makePNG(R.drawable.m_bingzheng_3);
				Texture2D t4 = Texture2D.makePNG(R.drawable.m_bingzheng_4);
				t1.autoRelease();
				t2.autoRelease();
				t3.autoRelease();
				t4.autoRelease();
				
				
				final MWSprite bingzheng = MWSprite.make(R.raw.m_bingzheng, 0, t1,t2,t3,t4);
				bingzheng.autoRelease();
				bingzheng.setLoopCount(0);
				bingzheng.setUnitInterval(0.08f);
				
			    float px = biological==null?mwSprite.getPositionX():biological.getPositionX();
			    float py = biological==null?mwSprite.getPositionY():biological.getPositionY();
			    
				bingzheng.setPosition(px, py);
				layer.addChild(bingzheng, mwSprite.getZOrder());
				// t_effects holds the live effect sprite until its end callback removes it.
				t_effects.add(bingzheng);
				
				bingzheng.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

					@Override
					public void onAFCAnimationFrameChanged(int index) {
						
						// On frames 3 to 13, every collision rect of the effect is published, each
						// tagged with the effect's z-order. attackRect is left holding the last
						// one.
						switch(bingzheng.getCurrentFrame()){
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:	
						case 9:	
						case 10:
						case 11:
						case 12:
						case 13:
							int c = bingzheng.getCollisionRectCount();
							for(int i=0;i<c;i++){
								attackRect = bingzheng.getCollisionRectRelativeToWorld(i);
								setChanged();
								AttackInfo attackInfo = new AttackInfo(Monster_bingshuang_bing.this,attackRect); 
								attackInfo.setzOrder(bingzheng.getZOrder());
								notifyObservers(attackInfo);
							}
							break;
						default:
							
							break;
						}
						
					}

					@Override
					public void onAFCAnimationEnded(int arg0) {
						
						// Detaches the callback, untracks the sprite and removes it from the layer
						// with cleanup, so each effect ends only once.
						bingzheng.setAFCSpriteCallback(null);
						if(t_effects!=null){
							t_effects.remove(bingzheng);
						}
						layer.removeChild(bingzheng, true);
					}
					
				});
			}
			
			@Override
			protected void playInjuredSoundEffect(){
				// Plays at most one injured sound per gate cycle. The gate stays closed until
				// resumeEffect runs; a one-shot playEffectSelector is scheduled 1.5 seconds out.
				if(canPlayEffect){
					canPlayEffect = false;
					AudioManager.playEffect(effect_injured);
					layer.scheduleOnce(playEffectSelector, 1.5f);
				}
			}
			@Override
			public void resumeEffect(float dt){
				canPlayEffect = true;
			}

}
