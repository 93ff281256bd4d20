/*
 * Drives one monster type that fights with a close attack and a spit projectile, animated by a
 * six-texture sprite. The constructor maps each action to a right/left animation index pair, picks
 * a random facing, and schedules the tick selector. Each tick, generalFSM compares the sprite's
 * position with its target and, through random draws, chooses follow or one of two attacks.
 * Animation callbacks move the sprite by frame offsets, report hit rectangles to observers, and
 * unblock the state when an animation ends. The second attack chains two effect sprites, tracked
 * in t_effects until they are removed from the layer.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.TimerTask;

public class Monster_yecha extends Monster{
	
	/**
	 * Animation indices for the second attack, keeping the same right-to-left gap of 7 as every
	 * pair set in the constructor.
	 */
	private int attack2_right=2;
	private int attack2_left=9;
	
	/**
	 * Static, so the flag is shared by every instance: one injured sound blocks the others until
	 * resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect=true;
	
	public Monster_yecha(Layer layer) {
		this.layer = layer;
		
		width = DP(30);
		height = DP(77);
		speed = DP(100);      
		boomIndex =3;         //爆炸效果
		boomScale=1.1f;        //死亡爆炸特效
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_yecha;
		standby_right=0;
		standby_left=7;
		
		
		move_right=4;
		move_left=11;
		
		fall_right=5;
		fall_left=12;
		
		attack_right=3;
		attack_left=10;
		
		injured_right=1;
		injured_left=8;
		
		getup_right=6;
		getup_left=13;

		effect_shout = R.raw.m_yecha_shout;
		effect_attack = R.raw.m_yecha_attack;
		effect_injured = R.raw.m_yecha_injured;
		effect_dead = R.raw.m_yecha_dead;

		// Facing 1 is right and 2 is left; it also picks the first animation, 0 or 7, passed to
		// MWSprite.make below.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D temp1 = Texture2D
				.makePNG(R.drawable.m_yecha_1);
		Texture2D temp2 = Texture2D
				.makePNG(R.drawable.m_yecha_2);
		Texture2D temp3 = Texture2D
				.makePNG(R.drawable.m_yecha_3);
		Texture2D temp4 = Texture2D
				.makePNG(R.drawable.m_yecha_4);
		Texture2D temp5 = Texture2D
				.makePNG(R.drawable.m_yecha_5);
		Texture2D temp6 = Texture2D
				.makePNG(R.drawable.m_yecha_6);
		temp1.autoRelease();
		temp2.autoRelease();
		temp3.autoRelease();
		temp4.autoRelease();
		temp5.autoRelease();
		temp6.autoRelease();

		mwSprite = MWSprite.make(R.raw.m_yecha,
				landscapeDirection == 1 ? 0 : 7, temp1, temp2, temp3, temp4,
				temp5, temp6);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby=0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);

	}
	
	@Override
	protected void playInjuredSoundEffect(){
		// Throttles the sound: after one play, later calls are silent until the selector scheduled
		// 1.5 s later runs.
		if (canPlayEffect) {
			canPlayEffect=false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
		
	}
	
	@Override
	public void resumeEffect(float dt){
		canPlayEffect=true;
	}
	
	@Override
	public void onAFCAnimationEnded(int indesx) {
		if(isDead||mwSprite==null||!mwSprite.isRunning()){
			return;
		}
		// Frame offsets of the next animation are measured from zero, since
		// onAFCAnimationFrameChanged moves the sprite by their change.
		preOffestX=0;
		preOffestY=0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		// 站立
		case 0:
		case 7:
			if (state!=null){
				state.unBlock();
				// With no target, standby replays forever (loop count -1) instead of waiting for
				// the FSM.
				if (biological==null) {
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(7);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		// 受伤
		case 1:
		case 8:
			standby();
			break;

		case 2:
		case 3:
		case 9:
		case 10:
			if (state!=null){
				state.unBlock();
				standby();
			}
			
			break;

		// 跑
		case 4:
		case 11:
			if (state!=null){
			state.unBlock();
			standby();
			}
			break;

		// 倒地
		case 5:
		case 12:
			// A flung monster does nothing here; otherwise it dies at zero blood or gets up, e.g.
			// flyDistance 500 gives need_GetUp(0.5).
			if(!isFling){
				if(blood<=0){
					dead();
				}else{
					need_GetUp(flyDistance*0.001f);
				}
			
			}
			break;

		// 起身
		case 6:
		case 13:
			// Restores the standing hitbox that frame 3 of the fall animation shrank to 90 by 35.
			this.width=DP(30);
			this.height=DP(77);
			isFall=false;
			isFling=false;
			state.unBlock();
			standby();
			break;
		}

	}
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if(isDead||mwSprite==null||!mwSprite.isRunning()){
			return;
		}
		
		float offestX=mwSprite.getFrameOffset().x;
		float offestY=mwSprite.getFrameOffset().y;
		
		// The sprite shifts by the change in frame offset, e.g. previous x offset 10 and new 25
		// moves it 15 right; an offset of (0,0) leaves both position and stored offsets unchanged.
		if(offestX-preOffestX!=0||offestY-preOffestY!=0){
			if (offestX==0&&offestY==0){
				
			}else{
				float x=mwSprite.getPositionX()+(offestX-preOffestX);
				float y=mwSprite.getPositionY()+(offestY-preOffestY);
				mwSprite.setPosition(x, y);
				preOffestX=offestX;
				preOffestY=offestY;
			}
			
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		
		case 2:
		case 9:	
			// Frame 4 of the second attack starts the spit wind-up effect.
			if(mwSprite.getCurrentFrame()==4){
				attackreading();
			}
			break;
		case 3://攻击1
		case 10://攻击1
			// Only frame 3 carries a hit, from collision rect 1; every other frame clears
			// attackRect.
			if (mwSprite.getCurrentFrame() == 3) {
				if(effect_attack!=0)AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(Monster_yecha.this, attackRect));
				
			}else{
				attackRect = null;
			}
			break;
		case 5:
		case 12:
			if(mwSprite.getCurrentFrame() ==3){
				isFall=true;
				this.width=DP(90);
				this.height=DP(35);
			}
			break;
			
		}
	}
	
	
	
	
	

	@Override
	public void generalFSM(float arg0) {
		if(biological!=null){
		if (state != null&&!state.isBlock()) {

			// Distances are monster minus target; a Role's nonzero jump Y replaces its position Y.
			float x = mwSprite.getPositionX() - biological.getPositionX();
			float y = mwSprite.getPositionY() - biological.getPositionY();
			
			if(biological instanceof Role){
				Role tmp_role=(Role) biological;
				float tmp_bind_y=tmp_role.getJumpPosY();
				if(tmp_bind_y!=0){
					y = mwSprite.getPositionY() - tmp_bind_y;
				}
			}
			switch (state.getId()) {
			case 1:// standby
				// Far away (|x| at least 90 DP or |y| at least 20 DP): 80% follow(1), 14% second
				// attack, 6% first attack. Close: 14% first attack, 6% second attack, 80%
				// follow(2).
				if (Math.abs(x) >= DP(90) || Math.abs(y) >= DP(20)) {
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						if (Math.random() < 0.7f) {
							attack2();
						} else {
							attack();
						}
					}

				} else {
					if (Math.random() < 0.2f) {
						if (Math.random() < 0.7f) {
							attack();
						} else {
							attack2();
						}
					} else {
						follow(2);
					}
				}
				break;
			case 2://普通攻击
				// While attacking, a new attack is chosen 50/50 only when the target is within
				// range; otherwise nothing changes.
				if (!(Math.abs(x) <= DP(90) && Math.abs(y) <= DP(20))) {
					
				} else {
					if(Math.random()<0.5){
						attack2();
					}else{
						attack();
					}
					
				}
				break;
			case 3://跑
				if (Math.abs(x) >= DP(90) || Math.abs(y) >= DP(20)) {
					follow(1);
				} 
				break;
			default:
				
				break;

			}
		
		}
		}else{
			// Without a target the monster idles, looping its standby animation.
			standby();
			if (mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
			return;
		}
	}

	protected void attack2() {
		if(mwSprite==null||isDead){
			return;
		}
		// The state is blocked only when the switch is accepted, so the FSM waits until the
		// animation end unblocks it.
		boolean flag = setCurrentState(new MonsterState_Attack());
		if (flag) {
			
			state.block();
			float mx = mwSprite.getPositionX();
			float rx = biological.getPositionX();
			// 人在右侧
			if (rx - mx > 0) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}
			// 右
			if (landscapeDirection == 1) {
				mwSprite.playAnimation(attack2_right);
			} else {
				mwSprite.playAnimation(attack2_left);
			}
		}
	}
	
	protected void attackreading() {
		// Wind-up sprite plays once at 0.08 s per frame, placed 90 DP ahead when facing right or
		// 50 DP behind when facing left.
		final MWSprite koushui = MWSprite.make(R.raw.m_koushui_qian,
				landscapeDirection == 1 ? 0 : 1,
				(Texture2D) Texture2D.makePNG(
						R.drawable.m_koushui_qian).autoRelease());
		koushui.autoRelease();
		koushui.setLoopCount(0);
		koushui.setUnitInterval(0.08f);
		if (landscapeDirection == 1) {
			koushui.setPosition(mwSprite.getPositionX() + DP(90),
					mwSprite.getPositionY());
		} else {
			koushui.setPosition(mwSprite.getPositionX() - DP(50),
					mwSprite.getPositionY());
		}
		layer.addChild(koushui, mwSprite.getZOrder());
		// Tracked in t_effects until its animation ends, when the callback detaches and removes
		// it.
		t_effects.add(koushui);
		koushui.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Frame 3 of the wind-up launches the projectile.
				if (koushui.getCurrentFrame() == 3) {
					attackfuck();
				}
			}

			@Override
			public void onAFCAnimationEnded(int arg0) {
				koushui.setAFCSpriteCallback(null);
				if (Monster_yecha.this.t_effects != null) {
					Monster_yecha.this.t_effects.remove(koushui);
				}
				layer.removeChild(koushui, true);

			}
		});
	}

	protected void attackfuck() {

		final MWSprite tandan = MWSprite.make(R.raw.m_koushui_hou,
				landscapeDirection == 1 ? 0 : 1,
				(Texture2D) Texture2D.makePNG(
						R.drawable.m_koushui_hou).autoRelease());
		tandan.autoRelease();
		// Loops forever, so only the MoveBy stop handler below ends it.
		tandan.setLoopCount(-1);
		tandan.setUnitInterval(0.08f);
		if (landscapeDirection == 1) {
			tandan.setPosition(mwSprite.getPositionX() + DP(140),
					mwSprite.getPositionY() + DP(70));
		} else {
			tandan.setPosition(mwSprite.getPositionX() - DP(100),
					mwSprite.getPositionY() + DP(70));
		}
		layer.addChild(tandan, mwSprite.getZOrder());
		t_effects.add(tandan);
		tandan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Every frame reports the projectile's collision rect 0 as ranged info.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(tandan);
				info.setAttackRect(tandan.getCollisionRectRelativeToWorld(0));
				info.setZOrder(tandan.getZOrder());// 因为zorder可能变化，这里最好记录一下
				setChanged();
				notifyObservers(info);

			}

			@Override
			public void onAFCAnimationEnded(int arg0) {

			}
		});

		// Travels 600 DP in the facing direction over one second.
		MoveBy mb = MoveBy.make(1.0f, landscapeDirection == 1 ? DP(600)
				: -DP(600), 0);
		mb.autoRelease();
		mb.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {

			}

			@Override
			public void onStop(int arg0) {

				// On stop, the projectile sends a final AttackInfo of type 1 at its last
				// rectangle, then is removed at once if the move finished.
				Action action = Action.from(arg0);
				tandan.setAFCSpriteCallback(null);
				attackRect = tandan
						.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo mAttackInfo = new AttackInfo(
						Monster_yecha.this, attackRect);
				mAttackInfo.setType(1);
				mAttackInfo.setzOrder(tandan.getZOrder());
				notifyObservers(mAttackInfo);
				if (action.isDone()) {
					if (Monster_yecha.this.t_effects != null) {
						Monster_yecha.this.t_effects.remove(tandan);
					}
					layer.removeChild(tandan, true);
				} else {
					// If the move did not finish, the projectile is hidden now and removed on
					// the next frame, on the game thread.
					tandan.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(tandan));
				}

			}

			@Override
			public void onStart(int arg0) {

			}

		});
		tandan.runAction(mb);

	}
	
	/**
	 * Drops the given effect sprite from t_effects and from the layer.
	 */
	public void remove(float arg0, MWSprite tremor) {
		Log.i("info", "remove");
		if (Monster_yecha.this.t_effects != null) {
			Monster_yecha.this.t_effects.remove(tremor);
		}
		
		layer.removeChild(tremor, true);

	}
	
	/**
	 * Run through runOnGLThread rather than a Timer, so the removal happens on the GL thread.
	 */
	class RemoveTask extends TimerTask {

		private MWSprite stone;

		public RemoveTask(MWSprite stone) {
			this.stone = stone;
		}

		@Override
		public void run() {
			if (Monster_yecha.this.t_effects != null) {
				Monster_yecha.this.t_effects.remove(stone);
			}
			layer.removeChild(stone, true);

		}

	}

}
