/*
 * A ranged monster that stands, walks toward a target and fires a shell that travels straight
 * ahead. The constructor builds one sprite, picks a random facing, sets the standby state and
 * schedules the tick. Each tick, generalFSM picks follow or attack from the current state id and
 * the distance to the target. The sprite's animation callbacks then drive everything else. Frame
 * changes move the sprite by its frame offsets and launch the shell on frame 6 of the attack clip.
 * Clip ends unblock the state and return to standby. The shell reports RangedInfo on every frame
 * and one AttackInfo when its move stops.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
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

public class Monster_longtou_paodan extends Monster{
	/**
	 * Static, so the 1.5 s injured-sound cooldown is shared by every instance of this class, not
	 * kept per monster.
	 */
	private static boolean canPlayEffect = true;
	public Monster_longtou_paodan(Layer layer)
	{
		super();
		this.layer = layer;
		// Upright hitbox; onAFCAnimationEnded restores these values after a fall.
		width = DP(30);
		height = DP(77);
		//速度
		speed = DP(100);
		
		boomIndex = 0;
		boomScale = 0.6f;
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_huoyanlongtoupao;
		
		
		// Right-facing clips are 0-3 and left-facing clips are 4-7. Fall and get-up reuse the
		// standby clips, so a fall ends in case 0/4 of onAFCAnimationEnded.
		standby_right = 0;
		standby_left = 4;
		move_right = 1;
		move_left = 5;
		fall_right = 0;
		fall_left = 4;
		attack_right = 3;
		attack_left = 7;
		injured_right = 2;
		injured_left = 6;
		getup_right = 0;
		getup_left = 4;
		
		// One shout sound serves shout, attack and injured.
		effect_shout = R.raw.m_longtoupao_shout;
		effect_attack = R.raw.m_longtoupao_shout;
		effect_injured = R.raw.m_longtoupao_shout;
		effect_dead = R.raw.m_longtoupao_dead;
		
		
		// landscapeDirection 1 faces right and 2 faces left; it also picks the starting clip
		// below.
		if(Math.random()>0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		Texture2D landingTwo = Texture2D.makePNG(R.drawable.m_longtou_paodan);
		landingTwo.autoRelease();
		
		mwSprite = MWSprite.make(R.raw.m_longtou_paodan,landscapeDirection == 1?standby_right:standby_left,
				landingTwo);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Offsets are not applied by the sprite; onAFCAnimationFrameChanged adds them to the
		// position by hand.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite,1);
		
		delta_standby = 0.08f;
		
		// The state must exist before the tick is scheduled, because generalFSM reads it.
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int arg0) {
		if(isDead==false && mwSprite!=null && mwSprite.isRunning())
		{
			// Resetting to zero makes the next clip's offsets count from its own start, not from
			// the last offset of the finished clip.
			preOffestX = 0f;
			preOffestY = 0f;
			switch(mwSprite.getCurrentAnimationIndex())
			{
				case 0:
				case 4:
					// The clip that follows a fall has ended, so the upright size comes back, the
					// fall flags clear and the state is unblocked.
					if(ishavefall)
					{
						ishavefall = false;
						width = DP(30);
						height = DP(77);
						isFall = false;
						isFling = false;
						state.unBlock();	
						standby();
					}
					else if(state != null)
					{
						state.unBlock();	
						// With no target, the standby clip loops forever (loop count -1).
						if(biological==null)
						{
							if(landscapeDirection == 1)
								mwSprite.playAnimation(0);
							else
								mwSprite.playAnimation(4);
							mwSprite.setLoopCount(-1);
						}
					}
					break;
				case 1:
				case 5:
					if(state != null)
					{
						state.unBlock();
						standby();
					}
					break;
				case 2:
				case 6:
					// When the injured clip ends, the monster dies if blood is 0 or less,
					// otherwise it returns to standby.
					if(blood<=0)
						dead();
					else
					{
						standby();
					}
					break;
				case 3:
				case 7:
					if(state != null)
					{
						state.unBlock();
						standby();
					}
					break;
			}
		}
		
	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		if(isDead==false && mwSprite!=null && mwSprite.isRunning())
		{
			float newOffsetX = mwSprite.getFrameOffset().x;
			float newOffsetY = mwSprite.getFrameOffset().y;
			// Only the change since the last frame is applied, and a zero offset is skipped. For
			// example, offsets 10 then 14 move the sprite 4 px, while a (0,0) frame leaves both
			// the position and preOffest as they are.
			if((newOffsetX-preOffestX != 0f || newOffsetY-preOffestY != 0f) && (newOffsetX != 0f || newOffsetY != 0f))
			{
				mwSprite.setPosition(mwSprite.getPositionX()+(newOffsetX-preOffestX), mwSprite.getPositionY()+(newOffsetY-preOffestY));
				preOffestX = newOffsetX;
				preOffestY = newOffsetY;
			}
			switch(mwSprite.getCurrentAnimationIndex())
			{
				case 3:
				case 7:
					// Reaching frame 6 of the attack clip fires the shell and slows the rest of
					// the clip to 0.5 s per frame.
					if(mwSprite.getCurrentFrame() == 6)
					{
						if(effect_attack!=0)
							AudioManager.playEffect(effect_attack);
						mwSprite.setUnitInterval(0.5f);
						jiguangAttack();
					}
					break;
					
			}
		}
	}

	@Override
	public void generalFSM(float delta) {		
		if(biological!=null)
		{
			if(state != null && state.isBlock()==false)
			{
				// deltaX is positive when the monster is to the right of the target.
				float deltaX = mwSprite.getPositionX()-biological.getPositionX();
				float deltaY = mwSprite.getPositionY()-biological.getPositionY();
				
				if(biological instanceof Role)
				{
					Role role = (Role) biological;
					float roleY = role.getJumpPosY();
					// While the role is jumping, its jump height replaces its Y for the vertical
					// test.
					if(roleY!=0f)
					{
						deltaY = mwSprite.getPositionY()-roleY;
					}
				}
				switch(state.getId())
				{
					// In state 1, the target counts as far at 100 dp or more across or 40 dp or
					// more vertically. Far: follow 80% of the time, attack 20%. Near: attack or
					// follow(2) at 50/50.
					case 1:
						if(Math.abs(deltaX) >= DP(100) || Math.abs(deltaY)>= DP(40))
						{
							if(Math.random()<0.8f)
								follow(1);
							else
								attack();
						}
						else
						{
							if(Math.random()<0.5)
								attack();
							else
							    follow(2);
						}
						break;
					// In state 3, the monster acts only when the target is far, choosing attack or
					// follow at 50/50.
					case 3:
						if(Math.abs(deltaX) >= DP(100) || Math.abs(deltaY)>= DP(40))
						{
							if(Math.random()<0.5)
								attack();
							else
								follow(1);
						}
						break;
					// In state 2, the monster attacks only when the target is inside both ranges.
					case 2:
						if(Math.abs(deltaX) <= DP(100) && Math.abs(deltaY)<= DP(40))
						{
						   attack();	    						
						}
						break;
					}							
			}
		}
		else
		{
			standby();
			if(mwSprite!=null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect)
		{
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
	protected void jiguangAttack()
	{
		Texture2D leidian_1 = Texture2D.makePNG(R.drawable.m_paodan);
		leidian_1.autoRelease();
		final MWSprite stone = MWSprite.make(R.raw.m_paodan, 0, leidian_1);
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// The shell starts 70 dp ahead in the facing direction and height/2 + 5 dp up, which is
		// DP(77)/2 + DP(5) for this hitbox.
		float newX = landscapeDirection == 1?(mwSprite.getPositionX()+DP(70)):(mwSprite.getPositionX()-DP(70));
		stone.setPosition(newX,
				mwSprite.getPositionY()+height/2+DP(5));
		layer.addChild(stone,mwSprite.getZOrder());
		// The shell is tracked in t_effects until one of the removal paths takes it out.
		t_effects.add(stone);
		
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Each frame publishes the shell's current collision rect 0, so observers can test
				// hits while it flies.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(stone);
				info.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				info.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(info);
			}
			@Override
			public void onAFCAnimationEnded(int arg0) {
				
			}
		});
		// The shell moves 500 dp in 3 s, about 167 dp/s, in the direction fixed at launch.
		MoveBy moveBy = MoveBy.make(3f, landscapeDirection == 1?DP(500):-DP(500), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int ptr) {
				Action action = Action.from(ptr);
				// Detaching the callback stops further RangedInfo once the move has stopped.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				// A final AttackInfo uses the rect where the shell stopped.
				AttackInfo attackInfo = new AttackInfo(Monster_longtou_paodan.this, attackRect);
				attackInfo.setType(1);//远程攻击
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);
				// A finished move removes the shell now. A stopped one is hidden and removed on
				// the next frame by RemoveTask.
				if(action.isDone())
				{
					if(t_effects!=null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				}
				else
				{
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}
			
			@Override
			public void onStart(int arg0) {
			}
		});
		stone.runAction(moveBy);
	}
	/**
	 * RemoveTask is handed to Director.runOnGLThread rather than to a Timer. It removes the shell
	 * from t_effects and from the layer.
	 */
	class RemoveTask extends TimerTask{
		private MWSprite stone;
		public RemoveTask(MWSprite stone )
		{
			this.stone = stone;
		}
		@Override
		public void run() {
			if(t_effects!=null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
			
		}
	}
	/**
	 * Same removal as RemoveTask; the delta argument is not used.
	 */
	public void remove(float delta,MWSprite stone)
	{
		Log.i("info", "remove");
		if(t_effects!=null)
			t_effects.remove(stone);
		layer.removeChild(stone, true);
	}
}
