/*
 * A monster that throws a flying knife, driven the same way as the other knife-throwing goblin.
 * The constructor builds its sprite and schedules the tick. generalFSM picks follow or attack. The
 * animation callbacks move the sprite by frame offsets, switch hit boxes and return to standby.
 * stone() launches the knife and reports its area to observers. This class has its own static
 * sound flag, so it does not share the injured-sound gate with the other class.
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

public class Monster_GBL_limingchuangdaoshi extends Monster
{
	
	// 受伤音效的播放开关，所有实例共用
	private static boolean canPlayEffect = true;
	
	public Monster_GBL_limingchuangdaoshi(Layer l) 
	{
		
		/*
		 * basic user defined attribute 
		 **/
		this.layer	= l;
		// This is the standing hit box. A fall turns it into 90 by 35, and getting up restores 30
		// by 77.
		this.width	= DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 1;
		this.boomScale = 0.5F;
		this.effectScale = 0.3F;
		this.headIndex = R.drawable.m_head_nimingchuandaoshi;
		/*
		 * 动画的顺序对应下面编号
		 */
		this.standby_right = 0;
		// The numbers follow the sprite file's animation order: left is always right plus six.
		// onAFCAnimationEnded and onAFCAnimationFrameChanged match these literal values.
		this.standby_left = 6;
		this.move_left = 7;
		this.move_right = 1;
		this.fall_right = 4;
		this.fall_left = 10;
		this.attack_right = 2;
		this.attack_left = 8;
		this.injured_right = 3;
		this.injured_left = 9;
		this.getup_right = 5;
		this.getup_left = 11;
		this.effect_shout = R.raw.m_gbl_shout;
		this.effect_attack = R.raw.m_gbl_attack;
		this.effect_injured = R.raw.m_gbl_injure;
		this.effect_dead = R.raw.m_gbl_dead;
		
		// 随机初始朝向：1 为右，2 为左
		if(Math.random() > 0.5)
			this.landscapeDirection = 1;	
		else
			this.landscapeDirection = 2;	
		
		// The sprite begins on standby 0 when facing right or on 6 when facing left.
		this.mwSprite = MWSprite.make(R.raw.m_gbl_liming, this.landscapeDirection == 1 ? standby_right : standby_left, (Texture2D)Texture2D.makePNG(R.drawable.m_limingchuangdaoshi).autoRelease());
		this.mwSprite.autoRelease(true);
		this.mwSprite.setAFCSpriteCallback(this);			// 设置帧间回调函数
		this.mwSprite.setIgnoreFrameOffset(true);			// 忽略精灵表中指定的坐标偏移
		this.layer.addChild(this.mwSprite, 1);
		
		this.delta_standby = 0.08F;
		
		// The state is set before the tick is scheduled, so generalFSM sees a standby state from
		// its first run.
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		this.layer.schedule(this.tickSelector);	// 始终调度
		
	}

	@Override
	public void onAFCAnimationEnded(int arg0) 
	{
		if(!isDead && this.mwSprite != null && this.mwSprite.isRunning())
		{
			this.preOffestX = 0;
			this.preOffestY = 0;
			
			switch(this.mwSprite.getCurrentAnimationIndex())
			{
				// When standby ends, the block is released. With no target, standby restarts in
				// the current facing and loops forever.
				case 0:
				case 6:
					if(this.state != null)
					{
						
						this.state.unBlock();
						
						if(this.biological == null)
						{
							if(this.landscapeDirection == 1)
								this.mwSprite.playAnimation(this.standby_right);
							else
								this.mwSprite.playAnimation(this.standby_left);
							this.mwSprite.setLoopCount(-1);
						}
					}
					break;
				// Move and attack endings both unblock the state and return to standby, so the
				// next tick decides again.
				case 1:
				case 7:
					if(this.state != null)
					{
						this.state.unBlock();
						this.standby();
					}
					break;
				case 2:
				case 8:
					if(this.state != null)
					{
						this.state.unBlock();
						this.standby();
					}
					break;
				// The injured ending goes back to standby without calling unBlock.
				case 9:
				case 3:
					this.standby();
					break;
				case 4:
				case 10:
					if(!isFling)
					{
						if(this.blood <= 0)
							this.dead();
						else
						{
							this.need_GetUp(this.flyDistance * 0.001F);
						}
					}
					break;
				// Getting up restores the standing box, clears the fall and fling flags, and
				// unblocks the state.
				case 5:
				case 11:
					this.width = DP(30);
					this.height = DP(77);
					this.isFall = false;
					this.isFling = false;
					this.state.unBlock();
					this.standby();
					break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) 
	{
		if(!isDead && this.mwSprite != null && this.mwSprite.isRunning())
		{
			float currentOffestX = this.mwSprite.getFrameOffset().x;
			float currentOffestY = this.mwSprite.getFrameOffset().y;
			if((currentOffestX - this.preOffestX != 0 || currentOffestY - this.preOffestY != 0) && (currentOffestX != 0 || currentOffestY != 0))
			{
				this.mwSprite.setPosition(this.mwSprite.getPositionX() + (currentOffestX - this.preOffestX), this.mwSprite.getPositionY() + (currentOffestY - this.preOffestY));
				this.preOffestX = currentOffestX;
				this.preOffestY = currentOffestY;
			}
			
			switch(this.mwSprite.getCurrentAnimationIndex())
			{
				case 2:
				case 8:
					// 让攻击动画与音效统一
					if(this.mwSprite.getCurrentFrame() == 2)
					{
						if(effect_attack != 0)
						{
							AudioManager.playEffect(effect_attack);
						}
						stone();
					}
					break;
				case 10:
				case 4:
					// 让下落动画与音效统一
					if(this.mwSprite.getCurrentFrame() == 3)
					{
						if(effect_injured != 0)
						{
							AudioManager.playEffect(effect_injured);
						}
						this.isFall = true;
						this.width = DP(90);
						this.height = DP(35);
					}
					break;
			}
		}
	}	

	
	@Override
	public void generalFSM(float arg0) 
	{
		// With no target, the monster re-enters standby on every tick and keeps it looping.
		if(this.biological == null)
		{
			this.standby();
			if(this.mwSprite != null)
				this.mwSprite.setLoopCount(-1);
		}
		else
		{
			if(this.state == null || this.state.isBlock())
				return ;
			
			// 计算距离差
			float distanceX = this.mwSprite.getPositionX() - this.biological.getPositionX();
			float distanceY = this.mwSprite.getPositionY() - this.biological.getPositionY();
			// 如果角色处于跳跃状态,那么怪物也要取角色跳跃前所在坐标点
			if(this.biological instanceof Role)
			{
				float jumpPosY = ((Role)this.biological).getJumpPosY();
				if(jumpPosY != 0)
					distanceY = this.mwSprite.getPositionY() - jumpPosY;
			}
			switch(this.state.getId())
			{
				case 1:	
					// 如果距离大于某个值，那么多半跟随角色，否则随机发起攻击
					if(Math.abs(distanceX) >= DP(100) || Math.abs(distanceY) >= DP(40))
					{
						if(Math.random() < 0.8)
							// 跟随
							this.follow(1);
						else
							// 攻击
							this.attack();
					}
					else if(Math.random() < 0.2)
						// 攻击
						this.attack();
					else
						// 沿X、Y轴跟随
						this.follow(2);
					break;
				// Only an attack happens here, and only once both distances are inside 100 by 40.
				// Otherwise nothing changes.
				case 2:
					// 如果距离比较接近了就发动攻击
					if(Math.abs(distanceX) <= DP(100) && Math.abs(distanceY) <= DP(40))
						this.attack();
					break;
				// The monster acts only when out of range. It attacks 20% of the time and follows
				// in mode 1 otherwise.
				case 3:
					if(Math.abs(distanceX) >= DP(100) || Math.abs(distanceY) >= DP(40))
					{
						if(Math.random() < 0.2)
							this.attack();
						else
							// 跟随
							this.follow(1);
					}
					break;
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect == true){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5F);
		}
	}
	@Override
	public void resumeEffect(float dt) {
		// This reopens the injured-sound gate for every instance of this class.
		canPlayEffect = true;
	}
	
	public void stone() 
	{
		// It reuses the shared knife sprite and texture. Animation 0 flies right and 1 flies left.
		final MWSprite stone = MWSprite.make(R.raw.m_feidao, 0, (Texture2D)Texture2D.makePNG(R.drawable.m_feidao).autoRelease());
		if(this.landscapeDirection == 1)
			stone.playAnimation(0);
		else
			stone.playAnimation(1);
		stone.autoRelease();
		// The knife loops forever, so only the MoveBy stopping ends its life.
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08F);
		stone.setPosition(this.mwSprite.getPositionX(), this.mwSprite.getPositionY() + this.height / 2);
		this.layer.addChild(stone, this.mwSprite.getZOrder());	// 与怪物的z坐标一致
		this.t_effects.add(stone);
		// 飞刀动作与移动分离
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) 
			{
				// 动态设置攻击框
				RangedInfo info = new RangedInfo();
				info.setMwSprite(stone);
				info.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				info.setZOrder(stone.getZOrder());	// 与飞刀的z坐标一致
				
				setChanged();
				notifyObservers(info);
				
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				
			}
		});
		
		MoveBy by = MoveBy.make(2, this.landscapeDirection == 1 ? DP(600) : -DP(600), 0);
		by.autoRelease();
		by.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
			
			}
			
			@Override
			public void onStop(int arg0) {
				Action a = Action.from(arg0);
				
				// 去除回调事件
				stone.setAFCSpriteCallback(null);
				
				// The last rect is stored in the inherited attackRect. It is sent as a type 1
				// AttackInfo on the knife's z order before the knife is removed.
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				AttackInfo info = new AttackInfo(Monster_GBL_limingchuangdaoshi.this, attackRect);
				info.setType(1);	// 标识是怪物的一般攻击范围
				info.setzOrder(stone.getZOrder());
				
				setChanged();
				notifyObservers(info);
				
				// A finished move removes the knife now. A stopped one is hidden and removed on
				// the next frame, on the game thread.
				if(a.isDone())
				{
					// 移除飞刀
					if(t_effects != null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				}
				else
				{
					stone.setVisible(false);	// 隐藏以对统一
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
				
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		
		stone.runAction(by);
	}
	
	
	// 移除飞刀
	class RemoveTask extends TimerTask
	{
		/**
		 * The knife that the deferred removal takes out of t_effects and the layer.
		 */
		private MWSprite stone;
		
		public RemoveTask(MWSprite m) {
			this.stone = m;
		}

		@Override
		public void run() {
			if(t_effects != null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}
	};
	
	/**
	 * Takes a knife out of t_effects and the layer after logging. The dt argument is not read.
	 */
	public void remove(float dt,MWSprite stone)
	{
		Log.i("info", "remove");
		if(t_effects != null)
			t_effects.remove(stone);
		layer.removeChild(stone, true);
	}
	
}
