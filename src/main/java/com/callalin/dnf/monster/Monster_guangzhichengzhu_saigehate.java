/*
 * Runs a boss monster that picks at random between three attacks: a melee swing, a laser effect
 * and a lightning barrage. Each attack clears onlyonce and blocks the state, so generalFSM starts
 * nothing new until the state is unblocked. The melee path reopens onlyonce when its animation
 * ends and the laser path when the laser sprite ends. The lightning path reopens it only after the
 * monster has risen in upmove, dropped ten markers that each become a strike, and sunk back in
 * move_fall. Frame callbacks report hit rectangles to observers as AttackInfo.
 */
package com.callalin.dnf.monster;

import android.util.Log;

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
import com.wiyun.engine.utils.TargetSelector;

/**
 * 怪物动画顺序（右向0-5，左向6-11）：站立，移动，受击，普通攻击，激光攻击，落雷攻击
 */
public class Monster_guangzhichengzhu_saigehate extends Monster {
	/**
	 * Ten lightning marker sprites; the index v sets each marker's placement in addluolei, and
	 * leidian reads it back to place the strike.
	 */
	private MWSprite[]	luolei2	= new MWSprite[10];
	private TargetSelector up;
	/**
	 * Climb steps taken by upmove; reaching 8 ends the climb.
	 */
	private int 		upmove_num;
	/**
	 * Strikes finished so far; reaching 9 starts the descent in move_fall.
	 */
	private int 		fallmove_num = 0;
	private TargetSelector down;
	/**
	 * Descent steps taken by move_fall; reaching 8 ends the lightning attack.
	 */
	private int 		downdown = 0;
	/**
	 * Gate shared by all three attacks; false while any attack is still running.
	 */
	private boolean		onlyonce = true;

	public Monster_guangzhichengzhu_saigehate(Layer layer) {
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 0;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_guangzhichengzhu;
		standby_right = 0;
		standby_left = 6;
		move_right = 1; 
		move_left = 7;
		fall_right = 0;
		fall_left = 6;
		attack_right = 3;
		attack_left = 9;
		injured_right = 2;
		injured_left = 8;
		getup_right = 0;
		getup_left = 6;
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		// Facing 1 is right and 2 is left, with even odds; it also picks start animation 0 or 6
		// below.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} 
		else {
			landscapeDirection = 2;
		}
		Texture2D r1 = Texture2D.makePNG(R.drawable.m_chengzhu_1);
		Texture2D r2 = Texture2D.makePNG(R.drawable.m_chengzhu_2);
		Texture2D r3 = Texture2D.makePNG(R.drawable.m_chengzhu_3);
		Texture2D r4 = Texture2D.makePNG(R.drawable.m_chengzhu_4);
		Texture2D r5 = Texture2D.makePNG(R.drawable.m_chengzhu_5);
		Texture2D r6 = Texture2D.makePNG(R.drawable.m_chengzhu_6);
		Texture2D r7 = Texture2D.makePNG(R.drawable.m_chengzhu_7);
		Texture2D r8 = Texture2D.makePNG(R.drawable.m_chengzhu_8);
		r1.autoRelease();
		r2.autoRelease();
		r3.autoRelease();
		r4.autoRelease();
		r5.autoRelease();
		r6.autoRelease();
		r7.autoRelease();
		r8.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_guangzhichengzhu,
				landscapeDirection == 1 ? 0 : 6,
				r1, r2, r3, r4, r5, r6, r7, r8);
		mwSprite.autoRelease(true);
		// These callbacks drive the state machine: animation ends return to standby and frame
		// changes emit hits.
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged through preOffestX/Y.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int user_data) {

		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}

		// The next animation starts its offsets at zero, so the stored offsets must be reset or
		// its first frame would move by a stale delta.
		preOffestX = 0f;
		preOffestY = 0f;

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6: {
			// Standing after a fall restores the DP(30)×DP(77) box and clears the fall and fling
			// flags.
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			} else {
				if (state != null) {
					state.unBlock();
					// With no target, keep the standing animation looping in the current facing.
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(6);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			}
			break;
		}
		case 1:
		case 7: {
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		case 2:
		case 8: {
			// The end of the injured animation is where death is checked.
			if (blood <= 0) {
				dead();
				return;
			}
			standby();
			break;
		}
		case 3:
		case 9: {
			if (state != null) {
				// Only the melee attack reopens onlyonce here; the laser and lightning attacks
				// reopen it in their own callbacks.
				onlyonce = true;
				state.unBlock();
				standby();
			}
			break;
		}
		case 4:
		case 10: {
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		case 5:
		case 11: {
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		default:
			break;
		}
	}
	

	@Override
	public void onAFCAnimationFrameChanged(int user_data) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		float x = mwSprite.getFrameOffset().x;
		float y = mwSprite.getFrameOffset().y;
		// The sprite moves by the change in frame offset. For example, going from (0,0) to (5,0)
		// moves it 5 right and stores 5. An offset back at (0,0) is skipped.
		if (x - preOffestX != 0 || y - preOffestY != 0) {
			if (x != 0 || y != 0) {
				mwSprite.setPosition(mwSprite.getPositionX() + (x -
						preOffestX), mwSprite.getPositionY() + (y - preOffestY));
				preOffestX = x;
				preOffestY = y;
			}
		}
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 9: {
			switch (mwSprite.getCurrentFrame()) {
			// Melee hit frames 4 and 5 play the sound and broadcast collision rect 1 in world
			// coordinates; other frames clear attackRect.
			case 4:
			case 5:
				if (effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
					attackRect = mwSprite
							.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect=null;
				break;
			}
			break;
		}
		case 4:
		case 10: {
			switch (mwSprite.getCurrentFrame()) {
			// The laser effect is spawned once, on frame 1 of the laser animation.
			case 1:
					addjiguang();
				break;
			default:
				break;
			}
			break;
		}
		case 5:
		case 11: {
			switch (mwSprite.getCurrentFrame()) {
			// Frame 2 of the lightning animation drops all ten markers at once.
			case 2:
				for (int i = 0; i < 10; i++) {
					addluolei(i);
				}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void generalFSM(float deltaTime) {
		if (biological != null) {
			if (state == null || state.isBlock()) {
				return;
			}
			float offestX = mwSprite.getPositionX() - biological.getPositionX();
			float offestY = mwSprite.getPositionY() - biological.getPositionY();
			// 主角跳跃时以其跳跃高度计算纵向距离
			if(biological instanceof Role){
				Role role = (Role)biological;
				float maxY = role.getJumpPosY();
				// While the role is jumping (non-zero jump Y), vertical distance is measured to
				// its jump height instead.
				if(maxY != 0){
					offestY = mwSprite.getPositionY() - maxY;
				}
			}

			switch (state.getId()) {
			case 1: {
					// 距离主角较远时大多跟随，偶尔主动攻击
					if (Math.abs(offestX) >= DP(100)
							|| Math.abs(offestY) >= DP(40)) {
						if (Math.random() < 0.8) {
							follow(1);
						} else {
							double demo = Math.random();
							// Attack pick: demo < 0.5 gives melee, 0.5–0.9 gives laser and the
							// rest gives lightning, i.e. 50/40/10.
							if (0 <= demo && demo < 0.5) {
								attack();
							}
							else if(0.5 <= demo && demo < 0.9){
								jiguanAttack();
							}
							else{
								luoleiAttack();
							}
						}
					} 
					else {
						// 一半的机率主动攻击或者跟随
							if (Math.random() < 0.5) {
								double demo = Math.random();
								if (0 <= demo && demo < 0.5) {
									attack();
								}
								else if(0.5 <= demo && demo < 0.9){
									jiguanAttack();
								}
								else{
									luoleiAttack();
								}
							} 
							else {
								follow(2);
							}
					}
					break;
				}
				// State 2 attacks only within range and otherwise leaves the state alone.
				case 2: {
					if ((Math.abs(offestX) <= DP(100))
							&& (Math.abs(offestY) <= DP(40))) {
						double demo = Math.random();
						if (0 <= demo && demo < 0.5) {
							attack();
						}
						else if(0.5 <= demo && demo < 0.9){
							jiguanAttack();
						}
						else{
							luoleiAttack();
						}
					}
					break;
				}
				// State 3 acts only when out of range: half the time it attacks, otherwise it
				// follows with 1.
				case 3: {
					if (Math.abs(offestX) >= DP(100)
							|| Math.abs(offestY) >= DP(40)) {
						// 一半的机率主动攻击或者跟随
							if (Math.random() < 0.5) {
								double demo = Math.random();
								if (0 <= demo && demo < 0.5) {
									attack();
								}
								else if(0.5 <= demo && demo < 0.9){
									jiguanAttack();
								}
								else{
									luoleiAttack();
								}
							} 
							else {
								follow(1);
							}
					}
					break;
				}
			}
		} else {
			// With no target, stand by and loop forever.
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}
	
	@Override
	protected void attack() {
		// biological is only non-null here through generalFSM, which checks it before calling.
		if (mwSprite == null || isDead) {
			return;
		}
		if(!onlyonce){
			return;
		}
		if (!setCurrentState(new MonsterState_Attack())) {
			return;
		}
		onlyonce = false;
		// Blocking makes generalFSM return early until an animation end unblocks the state.
		state.block();
		float myX = mwSprite.getPositionX();
		float roleX = biological.getPositionX();
		// A tie on x faces left (2).
		if (roleX - myX > 0) {
			landscapeDirection = 1;
		} 
		else {
			landscapeDirection = 2;
		}
		if (landscapeDirection == 1) {
			mwSprite.playAnimation(attack_right);
		} 
		else {
			mwSprite.playAnimation(attack_left);
		}
	}
	
	protected void luoleiAttack(){
		if (mwSprite == null || isDead) {
			return;
		}
		if(!onlyonce){
			return;
		}
		if (!setCurrentState(new MonsterState_Attack())) {
			return;
		}
		onlyonce = false;
		state.block();
		float myX = mwSprite.getPositionX();
		float roleX = biological.getPositionX();
		if (roleX - myX > 0) {
			landscapeDirection = 1;
		} 
		else {
			landscapeDirection = 2;
		}
		// No animation starts yet; upmove raises the monster first and then plays the lightning
		// animation.
		up = new TargetSelector(this, "upmove(float)", new Object[]{50.0f});
		layer.schedule(up);
	}
	
	public void upmove(float dt){
		upmove_num++;
		mwSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ DP(12));
		// After the climb is cancelled, the lightning animation plays in the current facing.
		if(upmove_num == 8){
			// The reset to -1 is needed before the next lightning attack, since a count left at 8
			// would not match on later steps.
			upmove_num=-1;
			layer.unschedule(up);
			if (landscapeDirection == 1) {
				mwSprite.playAnimation(5);
			} 
			else {
				mwSprite.playAnimation(11);
			}
		}
	}
	
	/**
	 * Markers 0–4 go right at DP(40)·v and markers 5–9 go left at DP(40)·(v−4). Even v sits DP(90)
	 * below the monster and odd v DP(120) below. Example: v=6 → (x−DP(80), y−DP(90)).
	 */
	protected void addluolei(final int v){
		luolei2[v] = MWSprite.make(R.raw.m_luoleiyinji,0, 
				((Texture2D)Texture2D.makePNG(R.drawable.m_luoleiyinji).autoRelease()));
		luolei2[v].autoRelease();
		luolei2[v].setLoopCount(0);
		luolei2[v].setUnitInterval(0.05f);
		int kk=v%2;
		if(v<5){
			if(kk==0){
				luolei2[v].setPosition(mwSprite.getPositionX()+DP(40)*v, mwSprite.getPositionY()-DP(90));
			}
			else{
				luolei2[v].setPosition(mwSprite.getPositionX()+DP(40)*v, mwSprite.getPositionY()-DP(120));
			}
		}
		else{
			if(kk==0){
				luolei2[v].setPosition(mwSprite.getPositionX()-DP(40)*(v-4), mwSprite.getPositionY()-DP(90));
			}
			else{
				luolei2[v].setPosition(mwSprite.getPositionX()-DP(40)*(v-4), mwSprite.getPositionY()-DP(120));
			}
		}
		// Even markers sit one z below the monster and odd markers at its z; the strike later
		// copies this depth.
		layer.addChild(luolei2[v], v%2==0 ? mwSprite.getZOrder()-1:mwSprite.getZOrder());
		t_effects.add(luolei2[v]);
		luolei2[v].setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				// The strike is spawned before the marker is removed, because leidian reads
				// luolei2[v]'s position and z order.
				luolei2[v].setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(luolei2[v]);
				}
				leidian(v);
				layer.removeChild(luolei2[v], true);
			}
		});
	}
	
	protected void leidian(final int x){
		final MWSprite leidian = MWSprite.make(R.raw.m_leidian,0, 
				((Texture2D)Texture2D.makePNG(R.drawable.m_leidian).autoRelease()));
		leidian.autoRelease();
		leidian.setLoopCount(0);
		leidian.setUnitInterval(0.08f);
		leidian.setPosition(luolei2[x].getPositionX(), luolei2[x].getPositionY());
		layer.addChild(leidian, luolei2[x].getZOrder());
		t_effects.add(leidian);
		leidian.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Every frame of a strike reports its world rect, tagged with its z order so
				// observers can compare depth.
				attackRect = leidian.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_guangzhichengzhu_saigehate.this,
						attackRect);
				attackInfo.setzOrder(leidian.getZOrder());
				notifyObservers(attackInfo);		
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				if (t_effects != null) {
					t_effects.remove(leidian);
				}
				layer.removeChild(leidian, true);
				// The ninth finished strike schedules the descent.
				fallmove_num++;
				if(fallmove_num==9){
					down = new TargetSelector(Monster_guangzhichengzhu_saigehate.this, "move_fall(float)", new Object[]{50.0f});
					layer.schedule(down);
				}
			}
		});
	}

	public void move_fall(float dy){
		// Setting this to -1 on each tick keeps the strike counter from matching 9 again during
		// the descent.
		fallmove_num=-1;
		downdown++;
		// Each tick lowers the monster by DP(12), matching the climb step in upmove.
		mwSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				- DP(12));
		Log.d("test", "下移动"+downdown);
		if(downdown == 8){
			downdown=-1;
			layer.unschedule(down);
			// The lightning attack only counts as finished, and onlyonce reopens, once the descent
			// completes.
			onlyonce = true;
		}
	}
	
	protected void jiguanAttack() {
		if (mwSprite == null || isDead) {
			return;
		}
		if(!onlyonce){
			return;
		}
		if (!setCurrentState(new MonsterState_Attack())) {
			return;
		}
		onlyonce = false;
		state.block();
		float myX = mwSprite.getPositionX();
		float roleX = biological.getPositionX();
		if (roleX - myX > 0) {
			landscapeDirection = 1;
		} 
		else {
			landscapeDirection = 2;
		}
		// Slows the monster's own animation during the laser; the laser end callback restores it
		// to 0.06.
		mwSprite.setUnitInterval(0.5f);
		if (landscapeDirection == 1) {
			mwSprite.playAnimation(4);
		} 
		else {
			mwSprite.playAnimation(10);
		}
	}	
	
	protected void addjiguang(){
		Log.d("test", "激光攻击");
		Texture2D j1 = Texture2D.makePNG(R.drawable.m_jiguang_1);
		Texture2D j2 = Texture2D.makePNG(R.drawable.m_jiguang_2);
		Texture2D j3 = Texture2D.makePNG(R.drawable.m_jiguang_3);
		Texture2D j4 = Texture2D.makePNG(R.drawable.m_jiguang_4);
		Texture2D j5 = Texture2D.makePNG(R.drawable.m_jiguang_5);
		Texture2D j6 = Texture2D.makePNG(R.drawable.m_jiguang_6);
		Texture2D j7 = Texture2D.makePNG(R.drawable.m_jiguang_7);
		Texture2D j8 = Texture2D.makePNG(R.drawable.m_jiguang_8);
		Texture2D j9 = Texture2D.makePNG(R.drawable.m_jiguang_9);
		j1.autoRelease();
		j2.autoRelease();
		j3.autoRelease();
		j4.autoRelease();
		j5.autoRelease();
		j6.autoRelease();
		j7.autoRelease();
		j8.autoRelease();
		j9.autoRelease();
		final MWSprite jiguang = MWSprite.make(R.raw.m_jiguang,
				0, j1, j2, j3, j4, j5, j6,j7,j8,j9);
		// Animation 0 faces right and 1 faces left.
		if(landscapeDirection == 1){
			jiguang.playAnimation(0);
		}
		else{
			jiguang.playAnimation(1);
		}
		jiguang.autoRelease();
		jiguang.setLoopCount(0);
		jiguang.setUnitInterval(0.04f);
		float r_x;
		if (landscapeDirection == 1) {
			r_x = mwSprite.getPositionX() + DP(60);
		}else{
			r_x = mwSprite.getPositionX() - DP(60);
		}
	    // The laser is placed DP(60) ahead of the monster in its facing and DP(100) above it.
	    jiguang.setPosition(r_x,mwSprite.getPositionY()+DP(100));
		layer.addChild(jiguang, mwSprite.getZOrder());
		t_effects.add(jiguang);
		jiguang.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Frames 20–27 fall through to 28, so every frame from 20 to 28 reports a hit;
				// other frames clear attackRect.
				switch (jiguang.getCurrentFrame()) {
				case 20: {
					
				}
				case 21: {
					
				}
				case 22: {
					
				}
				case 23: {
					
				}
				case 24: {
					
				}
				case 25: {
					
				}
				case 26: {
					
				}
				case 27: {
					
				}
				case 28: {
					attackRect = jiguang.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo = new AttackInfo(Monster_guangzhichengzhu_saigehate.this,
							attackRect);
					attackInfo.setzOrder(jiguang.getZOrder());
					notifyObservers(attackInfo);
					break;
				}
				default:
					attackRect = null;
					break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				jiguang.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(jiguang);
				}
				layer.removeChild(jiguang, true);
				// Restores the monster's animation speed and reopens onlyonce, ending the laser
				// attack.
				mwSprite.setUnitInterval(0.06f);
				onlyonce = true;
			}
		});
	}

	/**
	 * Static, so it is shared by every instance: at most one injured sound per 1.5 s across all of
	 * them.
	 */
	private static boolean canPlayEffect = true;
	
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			// resumeEffect clears the lock.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float deltaTime){
		canPlayEffect = true;
	}
}
