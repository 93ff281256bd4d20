/*
 * Abstract base for the player character: it loads stats from the stored person record, drives a
 * RoleState machine whose states approve or refuse each transition, and on every tick plays the
 * sprite animation and moves it by the direction flags. Movement is clamped to the scene, scrolls
 * the parallax node, and in a city also shifts the city map. The role both observes attack
 * broadcasts (update) and publishes its own events through setChanged/notifyObservers: collisions,
 * city edge crossings and, every 300 ms outside a city, itself. gameLayer must be set before init,
 * then start schedules tick and notification, stop undoes that, and clear releases effects and the
 * shared Timer.
 */
package com.callalin.dnf.role;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.barrier.Barrier5_1;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.biological.CollideInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.city.City;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.item.MonsterItem;
import com.callalin.dnf.monster.item.MonsterItem_Gold;
import com.callalin.dnf.pet.Pet;
import com.callalin.dnf.pet.Pet_Factory;
import com.callalin.dnf.role.state.RoleState;
import com.callalin.dnf.role.state.RoleState_Attack;
import com.callalin.dnf.role.state.RoleState_Dead;
import com.callalin.dnf.role.state.RoleState_Injured;
import com.callalin.dnf.role.state.RoleState_Jump;
import com.callalin.dnf.role.state.RoleState_JumpAttack;
import com.callalin.dnf.role.state.RoleState_PickUp;
import com.callalin.dnf.role.state.RoleState_Run;
import com.callalin.dnf.role.state.RoleState_Skill;
import com.callalin.dnf.role.state.RoleState_Standby;
import com.callalin.dnf.role.state.RoleState_Walk;
import com.callalin.dnf.skill.Skill;
import com.callalin.dnf.skill.SkillManager;
import com.callalin.dnf.task.Task;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AFCSprite.IAFCSpriteCallback;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public abstract class Role extends Biological implements AFCSprite.IAFCSpriteCallback {
	// 动作滞留时间
	protected float standby_delta;			//站立
	protected float movement_delta;			//移动
	protected float walk_delta;				//行走	
	protected float attack_delta_1;			// 普通攻击1-4的动画帧间隔
	protected float attack_delta_2;
	protected float attack_delta_3;
	protected float attack_delta_4;
	// 方向
	public static final int UP 		= 1;
	public static final int DOWN 	= 2;
	public static final int LEFT 	= 3;
	public static final int RIGHT 	= 4;
	/**
	 * Horizontal facing is compared against RIGHT, and any other value is treated as facing left
	 * when an animation is chosen; verticalDirection is compared against UP and DOWN.
	 */
	protected int landscapeDirection;		// 横向方向
	/**
	 * Saved by the first hit of a combo; later hits pick their animation from it, so turning
	 * during a combo does not flip the strike.
	 */
	protected int preLandscapeDirection;	// state改变时前一时刻方向  
	protected int verticalDirection; 		// 纵向方向
	protected int preVerticalDirection;
	protected boolean isLandscapeMoving;	// 横向移动
	/**
	 * standby copies preLandscapeMoving and preVerticalMoving back into the live flags, so
	 * movement input held during an attack resumes once the attack ends; outside code sets them
	 * through the setters.
	 */
	protected boolean preLandscapeMoving; 
	protected boolean isVerticalMoving;		// 纵向移动
	protected boolean preVerticalMoving; 
	/**
	 * While false, standby does nothing; attack, jump and dead clear it, and attackReset and
	 * skillReset set it again.
	 */
	protected boolean canStandby = true;
	protected boolean isAttacking;
	/**
	 * Cycles 0, 1, 2, 3 and back to 0 as attack steps through the four strikes; index 0 also
	 * doubles as the pick-up check.
	 */
	protected int currentAttackIndex;		// 当前攻击动作编号
	protected int totalAttacks;				// 总攻击数
	protected int leftWalk; 				// 左行走、右行走动画编号
	protected int rightWalk;
	protected int leftSquat; 				// 左蹲下、右蹲下动画编号
	protected int rightSquat;
	protected float speed;
	/**
	 * tick multiplies speed by this for horizontal movement while a skill moves the role.
	 */
	protected float speedMultiple = 1.4f; // 技能移动速度倍数

	
	// 跳跃
	protected boolean isJumpMoving; 		// 跳跃时是否横向移动
	/**
	 * Holds the ground Y at the moment of the jump; jumpAttack and an injury in the air move the
	 * sprite back down to it, and standby resets it to 0.
	 */
	protected float jumpPosY;				// 保存跳跃时Y坐标
	protected int jumpDirection;
	
	// 技能
	protected int totalRepels;				// 总连击
	/**
	 * repelNum counts hits in the current chain, maxRepelNum keeps the longest chain seen, and
	 * totalRepels adds up finished chains in unDisplayRepel.
	 */
	protected int repelNum;					// 当前连击数
	protected int maxRepelNum;
	protected ArrayList<Sprite> repels;
	protected boolean repelDisplaying;		// 是否正在显示combo, 只在display和undisplay中改变
	/**
	 * Together with the next array, indexed by digit 0 to 9; displayRepel cuts digit d from the
	 * combo texture at x repels_startPosX[d], y 29, width repels_width[d], height 27, so digit 2
	 * is the strip from x 139, 32 wide.
	 */
	protected int[] repels_width = {30, 19, 32, 30, 31, 32, 30, 34, 30, 30}; // repel 0-9 的宽度坐标
	protected int[] repels_startPosX = {29, 90, 139, 201, 261, 323, 384, 443, 508, 569}; // repel 0-9 的起始坐标
	protected int cutType;
		

	// 状态类
	protected boolean isSkilling;			// 是否放出技能中
	/**
	 * isSkillMoving lets tick move the role horizontally in skillDirection during a Skill state;
	 * skillEnd clears it.
	 */
	protected boolean isSkillMoving;		// 是否是释放技能时移动
	/**
	 * When true, tick broadcasts a CollideInfo after every move step.
	 */
	protected boolean isColliding;			
	protected RoleState state;
	// 
	protected GameLayer gameLayer;
	/**
	 * Shared game layer; initAttribute reads the person record and database through it, so it must
	 * be set before init runs.
	 */
	protected Pet currentPet;
	protected MWSprite shadow;				// 影子
	/**
	 * In a city tick keeps the halo under the role, offset by DP(6) in y.
	 */
	protected Sprite halo; 					// 光环
	protected boolean inCity;
	/**
	 * When null, tick skips background scrolling and all boundary clamping and simply applies the
	 * step.
	 */
	protected ParallaxNode parallaxNode;

	/**
	 * The bars and labels may be null; displayHP and displayMP check before updating them.
	 */
	protected ProgressTimer bloodTimer;		// 血
	protected ProgressTimer magicTimer;		// 魔法
	protected Label bloodLabel;
	protected Label magicLabel;

	// 定时器
	protected Timer timer = new Timer();
	/**
	 * The single java.util.Timer serves every timer task; clear cancels it, and a cancelled Timer
	 * throws IllegalStateException on any later schedule call.
	 */
	protected AttackRest_Timer attackRest_Timer;
	private NotifyTimer notifyTimer;
	/**
	 * When start schedules it with layer, the engine calls tick(float) with the frame time.
	 */
	protected TargetSelector tickSelector = new TargetSelector(this, "tick(float)", new Object[]{0.0f});
	
	// 技能
	protected Skill currentSkill;
	/**
	 * Set by outside code through setters; skillDirection is the horizontal direction tick uses
	 * while isSkillMoving is true.
	 */
	protected SkillManager skillManager;
	protected int skillDirection;  //方向
	
	// Timer
	class AttackRest_Timer extends TimerTask{
		/**
		 * TimerTask bodies run on the Timer's background thread, so each task in this class only
		 * posts its work to the GL thread with runOnGLThread and touches sprites and state there.
		 */
		public void run() {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					attackReset(0.0f);
				}
			});
		}
	}
	/**
	 * Posts getUp to the GL thread.
	 */
	class GetUp_Timer extends TimerTask{
		public void run() {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					getUp();
				}
			});
		}
	}
	/**
	 * skillEnd schedules this 200 ms after a skill finishes; it posts skillReset to the GL thread.
	 */
	class SkillRest_Timer extends TimerTask{
		public void run() {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					skillReset(0.0f);
				}
			});
		}
	}	
	/**
	 * start schedules this every 300 ms, first after 100 ms; it posts notityMonster to the GL
	 * thread.
	 */
	class NotifyTimer extends TimerTask{
		public void run() {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					notityMonster(); //通知怪物
				}
			});
		}
	}
	
	// Task
	protected Task currentTask;
	
	// Barrier
	protected Barrier currentBarrier;
	
	//主角基础属性
	protected int level; // 等级
	/**
	 * All of these are derived from level in initBaseAttribute, and each call refills HP and MP to
	 * the new maximum.
	 */
	protected float basicHP; // 基础生命值
	protected float currentHP; // 当前生命值
	protected float maxHP; // 最大生命值
	protected float basicMP; // 基础魔法值
	protected float currentMP; // 当前魔法值
	protected float maxMP; // 最大魔法值
	protected float attack; // 攻击力
	protected float defense; // 防御力
	protected int crit; // 暴击率  普通攻击
	protected int critInjured; // 暴击伤害  普通攻击
	protected float recoveryHP; // 生命回复
	protected float recoveryMP; //魔法回复
	protected City currentCity;
	protected float gold; // 金币
	protected int exp;
	protected int maxExp;
	/**
	 * The setters for personOne, personTwo and personThree write to the database first and then
	 * the field; personStart and personCity are kept only in memory by theirs.
	 */
	protected int personOne;
	protected int personTwo;
	protected int personThree;
	protected int personStart;
	/**
	 * initAttribute replaces a stored city of 0 with this same default of 3.
	 */
	protected int personCity = 3;
	
	
	

	/**
	 * Creates both effect lists before anything can add to them, loads the halo sprite, then pulls
	 * stats from the database.
	 */
	@Override
	protected void init() {
		t_effects_follow = new ArrayList<MWSprite>();
		t_effects_follow_not = new ArrayList<MWSprite>();

		halo = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.role_halo).autoRelease());
		// 属性初始化
		initAttribute();
	}

	/**
	 * Looks up the record for gameLayer.personId, copies gold, level, experience and the person
	 * fields, and then derives combat stats from the loaded level.
	 */
	public void initAttribute() {
		Person person = this.gameLayer.dbPerson.getDBperson(this.gameLayer.personId);
		this.gold = person.getPersonGold(); 
		this.level = person.getPersonLevel(); 
		this.exp = person.getPersonEx();
		this.personOne = person.getPersonOne();
		this.personTwo = person.getPersonTwo();
		this.personThree = person.getPersonThree();
		this.personStart = person.getPersonStart();
		this.personCity = person.getPersonCity() == 0 ? 3 : person.getPersonCity(); // 当前城市
		this.initBaseAttribute();
	}
	
	/**
	 * Example at level 10: HP 151+450 = 601, MP 157+150 = 307, attack 85, defense 300/0.85 ≈
	 * 352.94, HP regen 3.005, MP regen 0.7675, and maxExp 300 + 11·11·12·30 = 43860. Anything
	 * added through addAttack or addDefense is overwritten, which is why levelUp calls
	 * initWearValue afterwards.
	 */
	public void initBaseAttribute(){
		this.basicHP = 151 + level * 45;
		this.currentHP = basicHP;
		this.maxHP = basicHP;
		this.basicMP = 157 + level * 15;
		this.currentMP = basicMP;
		this.maxMP = basicMP;
		this.attack = 5 + level * 8;
		this.defense = 0.15f * level * 200 / 0.85f;
		
		this.crit = 5;
		this.critInjured = 150;
		
		this.recoveryHP = this.basicHP / 200;
		this.recoveryMP = this.basicMP / 400;
		this.maxExp = 300 + (this.level + 1) * (this.level + 1) * (this.level + 2) * (this.level + 20); 
	}
	
	/**
	 * Removes every effect sprite from layer before dropping the lists, cancels the shared Timer
	 * so no pending task fires, then lets Biological clean up.
	 */
	@Override
	public void clear() {
		if (t_effects_follow != null) {
			for (int i = 0; i < t_effects_follow.size(); i++) {
				layer.removeChild(t_effects_follow.get(i), true);
			}
			t_effects_follow.clear();
			t_effects_follow = null;
		}
		if (t_effects_follow_not != null) {
			for (int i = 0; i < t_effects_follow_not.size(); i++) {
				layer.removeChild(t_effects_follow_not.get(i), true);
			}
			t_effects_follow_not.clear();
			t_effects_follow_not = null;
		}
		timer.cancel();
		
		super.clear();
	}
	
	/**
	 * Timer.schedule(task, 100, 300) starts after 100 ms and repeats every 300 ms until stop
	 * cancels the task.
	 */
	public void start() {
		if (tickSelector != null)
			layer.schedule(tickSelector);
		
		notifyTimer = new NotifyTimer();
		timer.schedule(notifyTimer, 100L, 300L);	
	}
	
	/**
	 * Unschedules the tick and cancels the notify task; start schedules both again.
	 */
	public void stop() {
		// Cancelling only the task leaves the shared Timer usable, so start can schedule a new
		// notify task later.
		if (tickSelector != null)
			layer.unschedule(tickSelector);
		if (notifyTimer != null) {
			notifyTimer.cancel();
			notifyTimer = null;
		}
	}
	
	/**
	 * The first state is entered unconditionally. After that the current state may refuse; a
	 * request for the same class counts as success without calling exit or enter again, so callers
	 * see true and continue playing animations. Callers rely on the return value to decide whether
	 * to act.
	 */
	public boolean setCurrentState(RoleState newState) {
		if (state != null) {
			if (!state.canTransition(newState))  
				return false;		
			else {
				if (newState.getClass() != state.getClass()) {
					state.exit(this);
					this.state = newState;
					this.state.enter(this);
				} 
			}
		} else {
			this.state = newState;
			this.state.enter(this);
		}
		
		return true;
	}


	/**
	 * Subclasses supply the per-person textures, animations and shadow that the shared logic below
	 * plays by index.
	 */
	public abstract void changeRole(int personId, int personType);
	public abstract void initRoleAnimation(int personId);
	public abstract void loadTextures(int personId);
	public abstract void removeTextures(int personId);
	public abstract void initShadow(int personId);
	public abstract void removeShadow();
	
	/**
	 * tick multiplies the step by these factors and moves gameLayer.cityMap the opposite way:
	 * value_1 for x, value_2 for y.
	 */
	public float value_1 = (DP(37) * 0.53333336f / s.width);     //位置比例
	public float value_2 = (DP(17.4f) * 0.53333336f / (s.height / 2.6f));
	/**
	 * tick advances every sprite in t_effects_follow and moves it onto the role each frame; clear
	 * removes t_effects_follow_not from layer along with it.
	 */
	protected ArrayList<MWSprite> t_effects_follow;
	protected ArrayList<MWSprite> t_effects_follow_not;

	/**
	 * Runs each frame. It first copies the role's animation and frame onto the shadow, then
	 * advances the sprite, then moves it only in Walk, Run, Jump or Skill. Finally it positions
	 * the effects that follow the role.
	 */
	public void tick(float dt) {
		// 影子 
		if (shadow != null) {
			int index = this.mwSprite.getCurrentAnimationIndex();
			if (this.shadow.getCurrentAnimationIndex() != index) {
				this.shadow.playAnimation(index);
			}
			this.shadow.setFrameIndex(this.mwSprite.getCurrentFrame());
			// While jumping the shadow keeps its last position, so it stays on the ground under
			// the rising sprite.
			if (!(this.state instanceof RoleState_Jump))
				this.shadow.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		}
		
		// 角色
		if (this.mwSprite != null) {
			mwSprite.tick(dt); //执行动画播放
			// 动画播放时  移动
			if (this.state instanceof RoleState_Walk || this.state instanceof RoleState_Run
					|| this.state instanceof RoleState_Jump || this.state instanceof RoleState_Skill) {
				// Example with speed 100 and dt 0.05: walk steps 5, run 7 (×1.4), jump drift 6
				// (×1.2), and a skill with the default multiple steps 7. The jump and skill
				// branches are reached only when isLandscapeMoving is false; while it is true,
				// Jump and Skill states get deltaX 0 from this switch.
				float deltaX = 0;
				float deltaY = 0;
				// 横向移动
				if (isLandscapeMoving) {
					switch (landscapeDirection) {
					case RIGHT:
						if (this.state instanceof RoleState_Walk)
							deltaX = speed * dt;
						else if (this.state instanceof RoleState_Run)
							deltaX = speed * dt * 1.4f;					
						break;
					case LEFT:
						if (this.state instanceof RoleState_Walk)
							deltaX = -speed * dt;
						else if (this.state instanceof RoleState_Run)
							deltaX = -speed * dt * 1.4f;
						break;
					default :
						break;
					}
				} else if (this.state instanceof RoleState_Jump) {
					if (this.isJumpMoving) {
						switch (jumpDirection){
						case RIGHT: 
							deltaX = speed * dt * 1.2f;
							break;
						case LEFT:
							deltaX = -speed * dt * 1.2f;
							break;
						}
					}
				} else if (this.state instanceof RoleState_Skill) {
					if (this.isSkillMoving) {
						switch (skillDirection) {
						case RIGHT: 
							deltaX = speed * dt * speedMultiple;
							break;
						case LEFT:
							deltaX = -speed * dt * speedMultiple;
							break;
						}
					}
				}

				// 纵向移动
				if (isVerticalMoving && !(this.state instanceof RoleState_Skill)) {
					switch (verticalDirection) {
					case DOWN:
						deltaY = -speed * dt;
						break;
					case UP:
						deltaY = speed * dt;
						break;
					}
				}
				// 获取人物当前在世界坐标中的位置
				float xWorld = mwSprite.getPositionX();
				float yWorld = mwSprite.getPositionY();
				
				// 获取当前实际偏移量
				if (parallaxNode != null) {
					float minX = parallaxNode.getMinX();
					// 获取当前当前人物在layer中的相对坐标
					float myX = xWorld;
					if (myX >= s.width / 2 && myX <= -minX + s.width / 2) { // 副本或城市离相应边界尚有1/2屏时
						if (parallaxNode != null) {
							parallaxNode.offsetBy(-deltaX, 0);
						}
					}
					
					// 边界判断
					if (parallaxNode != null) {
						// A step that would leave 0 to -minX + s.width is cancelled. In a city it
						// also notifies observers with 1 at the left edge or 2 at the right edge,
						// and the two cases cannot both hold for one step.
						if ((myX + deltaX < 0) || (myX + deltaX > -minX + s.width)) {
							if (inCity) {
								setChanged();
								if (myX + deltaX < 0) 
									notifyObservers(Integer.valueOf(1)); // 向左走
								if (parallaxNode != null) {
									if  (myX + deltaX > -minX + s.width) 
										notifyObservers(Integer.valueOf(2)); // 向右走
								}
								deltaX = 0;
							} else {
								deltaX = 0;
							}
						}
					} 
					// 纵向边界
					float minHeight;
					if (inCity) {
						minHeight = s.height * 0.385f;				// Y值上限
					} else {
						minHeight = s.height * 0.455f;				// Y值上限
					}
					if (yWorld + deltaY < 0 || yWorld + deltaY > minHeight) {
						deltaY = 0;
					} 
										
					// 左右边界
					if (xWorld < 0) {
						mwSprite.setPosition(0, yWorld);				
						xWorld = 0;
					} else if (parallaxNode != null && xWorld > -minX + s.width) {
						mwSprite.setPosition(-minX + s.width, yWorld); 
						xWorld = -minX + s.width;
					} 
					// 上下边界
					if (yWorld < 0) {
						mwSprite.setPosition(xWorld, 0);
						yWorld = 0;
					} else if (yWorld > s.height * 0.455f) {
						if (!(this.state instanceof RoleState_Jump) && !(this.state instanceof RoleState_Skill)) {
							mwSprite.setPosition(xWorld, s.height * 0.455f);
							yWorld = s.height * 0.455f;
						}
					} 
				}
				
				//移动
				mwSprite.setPosition(xWorld + deltaX, yWorld + deltaY); 
				xWorld = xWorld + deltaX;
				yWorld = yWorld + deltaY;
				
				// The city map moves opposite to the role by the value_1 and value_2 factors, and
				// the halo follows.
				if (inCity) {	
					if (gameLayer.cityMap != null)
						gameLayer.cityMap.setPosition(gameLayer.cityMap.getPositionX() - value_1 * deltaX, gameLayer.cityMap.getPositionY() - value_2 * deltaY);
					halo.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(6));
				}
				
				// Observers receive the world collision rect of frame 0, this step's deltaX and
				// the current z order.
				if (isColliding) {
					setChanged();
					notifyObservers(new CollideInfo(mwSprite.getCollisionRectRelativeToWorld(0), deltaX, mwSprite.getZOrder()));
				}
				// Depth is recomputed with changeZOrder(0) except in Jump or Skill.
				if (!(this.state instanceof RoleState_Jump)	&& !(this.state instanceof RoleState_Skill))
					changeZOrder(0);
			}
			// 跟随角色的特效
			if (t_effects_follow != null && !t_effects_follow.isEmpty()) {
				for (int i = 0; i < t_effects_follow.size(); i++) {
					t_effects_follow.get(i).tick(dt);
					if (i < t_effects_follow.size()) {
						t_effects_follow.get(i).setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
						layer.reorderChild(t_effects_follow.get(i), mwSprite.getZOrder() + 1);
					}
				}
			}
		}
	}

	/**
	 * Clears the attack and skill flags and the attack rect at once, then after 200 ms the timer
	 * task calls skillReset, which returns to standby if no new attack or skill has started by
	 * then.
	 */
	public void skillEnd() {
		this.isSkillMoving = false;
		this.cutType = 0;
		this.isAttacking = false;
		this.isSkilling =false;
		this.attackType = 0;
		this.attackRect = null;
		timer.schedule(new SkillRest_Timer(), 200L);
	}
	
	// 攻击state重置
	public void attackReset(float dt) {
		// attackReset and skillReset do the same check: standby only when neither an attack nor a
		// skill is active, so a strike that began before the reset keeps its state.
		if (!(isAttacking) && !(isSkilling)) {
			canStandby = true;
			standby(0.0f);
		}
	}
	public void skillReset(float dt) {
		if (!(isSkilling) && !(isAttacking)) {
			canStandby = true;
			standby(0.0f);
		}
	}
	//站立
	public void standby(float dt) {
		// A dead role, or a running attack or jump that cleared canStandby, blocks this. On
		// success it restores the saved movement flags and chains into Run (when
		// gameLayer.isRunning) or Walk if movement is held, otherwise the idle animation 0 or 9 by
		// facing. Running and walking animations restart only when they are not already playing.
		if (isDead) return;
		if (canStandby)
			if (setCurrentState(new RoleState_Standby())) {
				jumpPosY = 0;
				isAttacking = false;
				currentAttackIndex = 0;
				isLandscapeMoving = preLandscapeMoving;
				isVerticalMoving = preVerticalMoving;

				// 判断移动或站立动画
				if (!isLandscapeMoving && !isVerticalMoving) {
					if (landscapeDirection == RIGHT) {
						mwSprite.playAnimation(0);
					} else 
						mwSprite.playAnimation(9);
				} else if (gameLayer.isRunning) {
					if (setCurrentState(new RoleState_Run())) {
						if (landscapeDirection == RIGHT) {
							if (mwSprite.getCurrentAnimationIndex() != 1)
								mwSprite.playAnimation(1);
						} else {
							if (mwSprite.getCurrentAnimationIndex() != 10)
								mwSprite.playAnimation(10);
						}
					}
				} else if (setCurrentState(new RoleState_Walk())) {
					if (landscapeDirection == RIGHT) {
						if (mwSprite.getCurrentAnimationIndex() != rightWalk)
							mwSprite.playAnimation(rightWalk); // 右走
					} else {
						if (mwSprite.getCurrentAnimationIndex() != leftWalk)
							mwSprite.playAnimation(leftWalk); // 左走
					}
				}
			}
	}
	// 攻击
	public void attack() {
		// In the air a press becomes a jump attack, and during one it is ignored. On the ground a
		// press is accepted only while no strike is in progress, and each accepted press plays the
		// next strike of the four-step combo.
		if (state instanceof RoleState_Jump) {
			jumpAttack();
			return;
		}
		if (state instanceof RoleState_JumpAttack) return;
		
		if (!(isAttacking)) {
			if (setCurrentState(new RoleState_Attack())) { 
				if (attackRest_Timer != null) { // 进行连续攻击中
					attackRest_Timer.cancel();
					attackRest_Timer = null;
				}
				
				attackType = 0; //初始攻击类型
				isAttacking = true;
				canStandby = false;
				int attackAnimation_Direction_1 = -1;
				int attackAnimation_Direction_2 = -1;

				int pickDirection = 0;
				Vector<MonsterItem> monsterItems;
				switch (this.currentAttackIndex) {
				case 0: // 攻击1, 附近有可拾取物品时先拾取
					// The first press first looks for a pickable item closer than 60 in x and 40
					// in y, tightening both bounds on each closer match. Items at offsets (50, 30)
					// then (20, 10) pick index 1, with pickDirection 2. currentBarrier must be set
					// for this lookup.
					monsterItems = this.currentBarrier.getMonsterItems();		
					if (!monsterItems.isEmpty()) {
						int index = -1;
						float deltaX = 60, deltaY = 40;
						float tempX, tempY;
						MonsterItem monsterItem;
						for (int i = 0; i < monsterItems.size(); i++) {
							monsterItem = monsterItems.get(i);
							if (monsterItem.isCanPickUp()) {
								Sprite monsterItemSprite = monsterItem.getSprite();
								tempX = Math.abs(this.mwSprite.getPositionX() - monsterItemSprite.getPositionX());
								tempY = Math.abs(this.mwSprite.getPositionY() - monsterItemSprite.getPositionY());
								if (tempX < deltaX && tempY < deltaY) {
									deltaX = tempX;
									deltaY = tempY;
									index = i;
									pickDirection++;
								}
							}
						}
						// A nonzero pickDirection means a pick-up replaces the strike. No attack
						// animation is chosen, and currentAttackIndex stays 0 so the next press
						// checks again.
						if (pickDirection > 0) {
							if (setCurrentState(new RoleState_PickUp())) {
								monsterItem = monsterItems.get(index);
								monsterItem.clear();
								monsterItems.remove(index);
								int monsterId = monsterItem.getId();
								// Item id -1 is gold, ids below 91 go to equipment, and larger ids
								// go to consumables shifted down by 91, so id 95 becomes
								// consumable 4.
								if (monsterId == -1) {
									MonsterItem_Gold monsterItem_Gold = (MonsterItem_Gold) monsterItem;
									gameLayer.addGold(monsterItem_Gold.getGold());
								} else if (monsterId < 91) {
									gameLayer.setDBequipments(monsterId);
								} else {
									gameLayer.setDBconsumables(monsterId - 91);
								}
								if (landscapeDirection == RIGHT) 
									mwSprite.playAnimation(rightSquat);
								else
									mwSprite.playAnimation(leftSquat);
							}
						} 
					}

					if (pickDirection == 0) {
						if (gameLayer.getPersonId() == 0) {
							AudioManager.playEffect(R.raw.role1_attack1_shout);
						} else {
							AudioManager.playEffect(R.raw.role2_attack1_shout);
						}
						attackAnimation_Direction_1 = 5;
						attackAnimation_Direction_2 = 14;
						currentAttackIndex += 1;
						//移动攻击: 此时先保存方向,然后此次攻击处于静止状态
						preLandscapeDirection = landscapeDirection;
						preVerticalDirection = verticalDirection;
						isLandscapeMoving = false;
						isVerticalMoving = false;
						mwSprite.setUnitInterval(attack_delta_1);
					}
					break;
				case 1: 
					if (gameLayer.getPersonId() == 0) {
						AudioManager.playEffect(R.raw.role1_attack1_shout);
					} else 
						AudioManager.playEffect(R.raw.role2_attack1_shout);
					attackAnimation_Direction_1 = 6;
					attackAnimation_Direction_2 = 15;
					currentAttackIndex += 1;
					mwSprite.setUnitInterval(attack_delta_2);
					break;
				case 2:
					if (gameLayer.getPersonId() == 0) {
						AudioManager.playEffect(R.raw.role1_attack1_shout);
					} else 
						AudioManager.playEffect(R.raw.role2_attack1_shout);
					attackAnimation_Direction_1 = 7;
					attackAnimation_Direction_2 = 16;
					currentAttackIndex += 1;
					mwSprite.setUnitInterval(attack_delta_3);
					break;	
				case 3:
					if (gameLayer.getPersonId() == 0) {
						AudioManager.playEffect(R.raw.role1_attack2_shout);
					} else 
						AudioManager.playEffect(R.raw.role2_attack2_shout);
					attackAnimation_Direction_1 = 8;
					attackAnimation_Direction_2 = 17;
					// After the fourth strike the index wraps to 0, so the next press starts a new
					// combo and checks for items again.
					currentAttackIndex = 0; // 更新要攻击的下标
					mwSprite.setUnitInterval(attack_delta_4);
					break;
				}
				// 此时方向应为之前静止时的方向, 且不能转换
				if (preLandscapeDirection == RIGHT) {
					if (attackAnimation_Direction_1 != -1)
						mwSprite.playAnimation(attackAnimation_Direction_1);
				} else {
					if (attackAnimation_Direction_2 != -1)
						mwSprite.playAnimation(attackAnimation_Direction_2);
				}
			}
		}
	}

	
	//跳跃
	public void jump() {
		// Stores the ground Y for the landing, blocks standby for the whole jump, and locks the
		// drift direction to the current facing.
		if (setCurrentState(new RoleState_Jump())) {
			if (gameLayer.getPersonId() == 0) {
				AudioManager.playEffect(R.raw.role1_jump);
			} else {
				AudioManager.playEffect(R.raw.role2_jump);
			}
			jumpPosY = mwSprite.getPositionY();
			canStandby = false; // 不能跳跃中standby
			if (landscapeDirection == RIGHT){
				jumpDirection = RIGHT;
				mwSprite.playAnimation(18);
			} else {
				jumpDirection = LEFT;
				mwSprite.playAnimation(19);
			}
		}
	}

	// 跳跃攻击
	public void jumpAttack() {
		// Stops horizontal drift, resets preOffestX and preOffestY, and pulls the sprite from its
		// current height back down to jumpPosY over 0.12 s while the jump-attack animation plays.
		if (setCurrentState(new RoleState_JumpAttack())) {
			isJumpMoving = false;
			preOffestX = 0;
			preOffestY = 0;
			if (jumpDirection == RIGHT) {
				mwSprite.playAnimation(20);
			} else {
				mwSprite.playAnimation(21);
			}
			MoveTo moveTo = MoveTo.make(0.12f, mwSprite.getPositionX(), mwSprite.getPositionY(),
													 mwSprite.getPositionX(), jumpPosY);
			moveTo.autoRelease();
			mwSprite.runAction(moveTo);
		}
	}

	// 受伤
	protected void injured(Biological biological) {
		// The attacker is cast to Monster, so any other Biological passed here throws
		// ClassCastException. Damage applies only if the Injured transition is accepted. On the
		// ground the hurt animation follows landscapeDirection. In the air, stopAllActions cancels
		// any landing move from jumpAttack, the role falls to jumpPosY over 0.15 s, and jumpPosY
		// is reset when that move stops.
		Monster monster = (Monster) biological;
		if (!(this.state instanceof RoleState_Jump) && !(this.state instanceof RoleState_JumpAttack)) {
			if (setCurrentState(new RoleState_Injured())) {
				if (gameLayer.getPersonId() == 0) {
					AudioManager.playEffect(R.raw.role1_injured);
				} else 
					AudioManager.playEffect(R.raw.role2_injured);
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(2);
				} else 
					mwSprite.playAnimation(11);
				
				damageCalculation(monster);
			}
		} else {
			if (setCurrentState(new RoleState_Injured())) {
				if (gameLayer.getPersonId() == 0) {
					AudioManager.playEffect(R.raw.role1_injured);
				} else 
					AudioManager.playEffect(R.raw.role2_injured);
				isJumpMoving = false;
				mwSprite.stopAllActions();
				if (jumpDirection == RIGHT) {
					mwSprite.playAnimation(3); 
				} else {
					mwSprite.playAnimation(12);
				}
				MoveTo moveTo = MoveTo.make(0.15f, mwSprite.getPositionX(), mwSprite.getPositionY(),
						mwSprite.getPositionX(), jumpPosY);
				moveTo.autoRelease();
				moveTo.setCallback(new Action.Callback() {
					public void onUpdate(int actionId, float t) {}
					public void onStop(int actionId) {
						jumpPosY = 0;
					}
					public void onStart(int actionId) {}
				});
				mwSprite.runAction(moveTo);
				
				damageCalculation(monster); //减少人物HP
			}
		}
	}

	//起身
	protected void getUp() {
		// Chooses the animation by landscapeDirection; GetUp_Timer and revive call this.
		if (landscapeDirection == RIGHT) 
			mwSprite.playAnimation(4);
		else 
			mwSprite.playAnimation(13);
		
	}

	// 死亡
	protected void dead() {
		// The dialog delay is scheduled whether or not the Dead transition was accepted, and it
		// runs as an action on the role's sprite. On a Barrier5_1 outside a city it also calls
		// unAddtime, which revive undoes with reAddtime.
		if (setCurrentState(new RoleState_Dead())) {
			isDead = true;
			canStandby = false;
			
			if (landscapeDirection == RIGHT) 
				mwSprite.playAnimation(3); 
			else 
				mwSprite.playAnimation(12);
			
			if (!inCity && currentBarrier instanceof Barrier5_1) {
				Barrier5_1 barrier = (Barrier5_1) currentBarrier;
				barrier.unAddtime();
			}
		}
		DelayTime delayTime = DelayTime.make(1.5f);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			public void onUpdate(int actionId, float t) {}
			public void onStop(int actionId) {
				gameLayer.personDeat_Dialog(0);
			}
			public void onStart(int actionId) {}
		});
		mwSprite.runAction(delayTime);
	}
	
	// 原地复活
	public void revive() {
		// HP and MP are refilled by adding their maximums, which addCurrentHP and addCurrentMP
		// clamp to full.
		if (!inCity && currentBarrier instanceof Barrier5_1) {
			Barrier5_1 barrier = (Barrier5_1) currentBarrier;
			barrier.reAddtime();
		}
	
		isDead = false;
		addCurrentHP(maxHP);
		addCurrentMP(maxMP);
		getUp();
	}
	
	// 主角所受伤害计算: 怪物每高一级伤害增加5%, 防御减伤比例 = 防御/(防御+200*人物等级), 最低伤害为1
	public void damageCalculation(Monster monster) {
		float monsterAttack = monster.getAttack();
		float monsterLevel = monster.getLevel();
		float damageValue = monsterAttack * (1 + (monsterLevel - this.level) * 0.05f) * (1 - this.defense / (this.defense + this.level * 200));
		if (damageValue < 1) damageValue = 1;
		this.subCurrentHP(damageValue);
		if (this.currentHP <= 0) {
			dead();
		}
	}
	
	/**
	 * An AttackInfo hurts only when its rect meets the role's frame-0 collision rect, the attacker
	 * is alive, and depths differ by at most 2. With the role at z 50, an attack at 52 hits and
	 * one at 53 misses. Type 0 uses the attacker sprite's z order, types 1 and 2 the one carried
	 * in the info, and other types are ignored. A RangedInfo that meets the same test only has its
	 * projectile's actions stopped; no damage is applied here.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof AttackInfo) {
			AttackInfo attackInfo = (AttackInfo) data;
			WYRect attackRect1 = attackInfo.getAttackRect();
			WYRect collisionRect1 = mwSprite.getCollisionRectRelativeToWorld(0);
			
			if (!collisionRect1.isEmpty() && attackRect1.isIntersect(collisionRect1)) {
				Biological bltmpBio = attackInfo.getBiological();
				MWSprite bltmpSprite = bltmpBio.getMwSprite();
				if (!bltmpBio.isDead()) {
				int type = attackInfo.getType();
				int zOrder = mwSprite.getZOrder();
				if (type == 0) {
					int colliderZOrder = bltmpSprite.getZOrder();
					if (Math.abs(colliderZOrder - zOrder) <= 2)
						injured(bltmpBio);
				} else if (type == 1) {
					int colliderZOrder = attackInfo.getzOrder();
					if (Math.abs(colliderZOrder - zOrder) <= 2)
						injured(bltmpBio);
				} else if (type == 2) {
					int colliderZOrder = attackInfo.getzOrder();
					if (Math.abs(colliderZOrder - zOrder) <= 2)
						injured(bltmpBio);
				}
				}
			}
		} else if (data instanceof RangedInfo) {
			RangedInfo rangedInfo = (RangedInfo) data;
			WYRect attackRect1 = rangedInfo.getAttackRect();
			WYRect collisionRect1 = mwSprite.getCollisionRectRelativeToWorld(0);
			if (!collisionRect1.isEmpty() && attackRect1.isIntersect(collisionRect1)) {
				int zOrder = mwSprite.getZOrder();
				int colliderZOrder = rangedInfo.getZOrder();
				if (Math.abs(colliderZOrder - zOrder) <= 2) {
					MWSprite rangedSprite = rangedInfo.getMwSprite();
					rangedSprite.stopAllActions();
				}
			}
		}
	}
	
	/**
	 * Hit sounds play when flag is true, otherwise swing sounds only during an Attack state.
	 * Because the index wraps to 0 after the fourth strike, an index of 0 during an Attack means
	 * the fourth strike is playing, which gets the second sound set.
	 */
	public void setHit(boolean flag) {
		if (flag) {
			boolean tmpAttackSignal = false;
			if (state instanceof RoleState_Attack) {
				if (this.currentAttackIndex == 0)
					tmpAttackSignal = true;
			} 
			if (tmpAttackSignal) {
				if (gameLayer.getPersonId() == 0) {
					AudioManager.playEffect(R.raw.role1_attack2_hit);
				} else {
					AudioManager.playEffect(R.raw.role2_attack2_hit);
				}
			} else {
				if (gameLayer.getPersonId() == 0) {
					AudioManager.playEffect(R.raw.role1_attack1_hit);
				} else {
					AudioManager.playEffect(R.raw.role2_attack1_hit);
				}
			}
		} else {
			if (state instanceof RoleState_Attack) {
				if (this.currentAttackIndex == 0) {
					if (gameLayer.getPersonId() == 0) {
						AudioManager.playEffect(R.raw.role1_attack2);
					} else {
						AudioManager.playEffect(R.raw.role2_attack2);
					}
				} else {
					if (gameLayer.getPersonId() == 0) {
						AudioManager.playEffect(R.raw.role1_attack1);
					} else {
						AudioManager.playEffect(R.raw.role2_attack1);
					}
				}
			}
		}
	}
	
	// 召唤精灵
	public void summonPet(int petIndex) {
		// The pet is placed 120 DP behind the role, on the side opposite its facing.
		this.currentPet = Pet_Factory.instance(petIndex, gameLayer.getGameLayer(), this);
		if (this.landscapeDirection == RIGHT) 
			this.currentPet.setPosition(mwSprite.getPositionX() - DP(120), mwSprite.getPositionY());
		else 
			this.currentPet.setPosition(mwSprite.getPositionX() + DP(120), mwSprite.getPositionY());
	}
	
	// 召回精灵
	public void reCall() {
		// Clears the pet and drops the reference, so a later summonPet starts fresh.
		if (this.currentPet != null) {
			this.currentPet.clear();
			this.currentPet = null;
		}
	}
	
	// 手动调用父类的setChanged方法
	public void changed() {
		// Observable.setChanged is protected, so other classes call this to mark the role changed
		// before notifying its observers.
		this.setChanged();
	}
	
	//角色属性更新
	
	//更新HP
	public void addCurrentHP(float currentHP) {
		// Clamps to maxHP but sets no lower bound, then refreshes the bar and label.
		this.currentHP += currentHP;
		if (this.currentHP > this.maxHP)
			this.currentHP = this.maxHP;
		displayHP();
	}

	/**
	 * Floors at 0; damageCalculation checks for 0 or less after this to trigger death.
	 */
	public void subCurrentHP(float currentHP) {
		this.currentHP -= currentHP;
		if (this.currentHP < 0)
			this.currentHP = 0;
		displayHP();
	}
	
	/**
	 * Example: 300 of 601 HP sets the bar to about 49.9% and the label to "300/601", since both
	 * values are cast to int.
	 */
	private void displayHP() {
		if (bloodTimer != null)
			bloodTimer.setPercentage(currentHP / maxHP * 100);
		
		if (bloodLabel != null)
			bloodLabel.setText((int) currentHP + "/" + (int) maxHP);
	}
	//更新MP
	public void addCurrentMP(float currentMP) {
		// Same clamping and display rules as HP, applied to MP.
		this.currentMP += currentMP;
		if (this.currentMP > this.maxMP)
			this.currentMP = this.maxMP;
		displayMP();
	}

	public void subCurrentMP(float currentMP) {
		this.currentMP -= currentMP;
		if (this.currentMP < 0)
			this.currentMP = 0;
		displayMP();
	}
	
	private void displayMP() {
		if (magicTimer != null)
			magicTimer.setPercentage(currentMP / maxMP * 100);
		
		if (magicLabel != null)
			magicLabel.setText((int) currentMP + "/" + (int) maxMP);
	}
	
	//更新攻击力
	public void addAttack(float attack) {
		// addAttack has no cap, while subAttack floors at 0; initBaseAttribute overwrites both.
		this.attack += attack;
	}

	public void subAttack(float attack) {
		this.attack -= attack;
		if (this.attack < 0)
			this.attack = 0;
	}
	
	public void addDefense(float defense) {
		this.defense += defense;
	}
	
	public void subDefense(float defense) {
		this.defense -= defense;
		if (this.defense < 0)
			this.defense = 0;
	}
	
	/**
	 * Experience is gained only below level 70. Example at level 10 with 43800 of 43860: adding
	 * 100 gives 43900, which carries 40 into level 11, whose maxExp is 58332. The bar and label
	 * then use the new maximum, and the remainder is saved to the database.
	 */
	public void addExp(int addExp) {
		if (this.level < 70) {
			this.exp += addExp;
			if (this.exp >= this.maxExp) {
				this.exp -= this.maxExp;
				levelUp();
			}
			
			// exp显示
			this.gameLayer.getExpBar().setPercentage(((float) this.exp / this.maxExp) * 100);
			this.gameLayer.getExpLabel().setText(this.exp + "/" + this.maxExp);
			
			this.gameLayer.dbPerson.setDBperson_ex(this.gameLayer.personId, this.exp);
		}
	}
	
	/**
	 * Each level recomputes base stats and maxExp. The loop spends any remainder on further levels
	 * and zeroes experience once level 70 is reached. Afterwards the level is shown and saved,
	 * equipment bonuses are reapplied over the fresh base stats, and HP and MP are refilled.
	 */
	public void levelUp () {
		if (level < 70) {
			this.level += 1;
			initBaseAttribute();
			while (this.exp > this.maxExp) {
				if (level >= 70) {
					this.exp = 0;
					break;
				} else {
					this.exp -= this.maxExp;
					this.level += 1;
					initBaseAttribute();
					// Inside the loop, reaching level 10 also adds a fading notice sprite to layer
					// at z 112 with tag 144.
					if(level == 10) {
						Sprite ten = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.ten_listener).autoRelease());
						ten.setPosition(layer.getWidth() / 2, layer.getHeight() / 2);
						layer.addChild(ten, 112, 144); // 文字
						ten.autoRelease();
						ten.runAction((Action) FadeOut.make(10).autoRelease());
					}
				}
			}
			
			this.gameLayer.displayLevelNum(this.level);
			this.gameLayer.dbPerson.setDBperson_level(this.gameLayer.personId, this.level);
			this.gameLayer.initWearValue(); //更新装备加值													
			this.addCurrentHP(this.maxHP);
			this.addCurrentMP(this.maxMP);
			
			// The effect is added to t_effects_follow so tick keeps it on the role one z above the
			// sprite; its end callback removes it from both the list and layer.
			final MWSprite t_levelUp_1;
			t_levelUp_1 = MWSprite.make(R.raw.r_levelup_1, 0, 
					 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_1_1).autoRelease(),
					 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_1_2).autoRelease()
					 );
			t_levelUp_1.autoRelease();
			t_effects_follow.add(t_levelUp_1);
			t_levelUp_1.setLoopCount(0);
			t_levelUp_1.setUnitInterval(0.08f);
			t_levelUp_1.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());	
			layer.addChild(t_levelUp_1, mwSprite.getZOrder() + 1);
			t_levelUp_1.setAFCSpriteCallback(new IAFCSpriteCallback() {
				public void onAFCAnimationFrameChanged(int animationIndex) {
				}

				public void onAFCAnimationEnded(int animationIndex) {
					t_effects_follow.remove(t_levelUp_1);
					layer.removeChild(t_levelUp_1, true);
				}
			});
			
			return;
		}
	}
	
	public void levelUp_2 (float dt) {
		// Builds a second level-up effect from seven textures and attaches it the same way as the
		// first, with the same self-removing end callback.
		final MWSprite t_levelUp_2 = MWSprite.make(R.raw.r_levelup_2, 0, 
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_1).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_2).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_3).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_4).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_5).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_6).autoRelease(),
				 (Texture2D) Texture2D.makePNG(R.drawable.r_levelup_2_7).autoRelease()
				 );
		t_levelUp_2.autoRelease();
		t_effects_follow.add(t_levelUp_2);
		t_levelUp_2.setLoopCount(0);
		t_levelUp_2.setUnitInterval(0.08f);
		t_levelUp_2.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());	
		layer.addChild(t_levelUp_2, mwSprite.getZOrder() + 1);
		t_levelUp_2.setAFCSpriteCallback(new IAFCSpriteCallback() {
			public void onAFCAnimationFrameChanged(int animationIndex) {
			}

			public void onAFCAnimationEnded(int animationIndex) {
				t_effects_follow.remove(t_levelUp_2);
				layer.removeChild(t_levelUp_2, true);
			}
		});
	}
	/**
	 * 连击数显示效果
	 */
		public void displayRepel() {
			// Each hit adds to totalAttacks and to the chain. The counter appears once the chain
			// reaches level/2 + 3 (integer division), showing the chain minus level/2 + 2. At
			// level 10 or 11 the eighth hit shows 1. Below that threshold, any shown counter is
			// removed, and the chain resets to 0 if no new hit arrives within 1.5 s.
			totalAttacks +=1;
			this.repelNum += 1;
			// The hit number is captured so the delayed callbacks can tell whether a newer hit has
			// arrived since they were scheduled.
			final int num = this.repelNum;
			if (this.repelNum >= (level / 2 + 3)) {  // 主角连击显示要求
				final int displayNum = this.repelNum - (level / 2 + 2); // 显示的数字
				if (repels != null) {
					for (int i = 0; i < repels.size(); i++) {
						gameLayer.removeChild(repels.get(i), true);
					}
					repels.clear();
				} else
					repels = new ArrayList<Sprite>();

				Texture2D pic = (Texture2D) Texture2D.makePNG(R.drawable.t_combo_1).autoRelease();
				// Counts 1 to 9 use the first combo texture, 10 to 19 the second, and 20 and up
				// the third.
				if (displayNum > 9 && displayNum < 20) {
					pic = (Texture2D) Texture2D.makePNG(R.drawable.t_combo_2).autoRelease();
				} else if (displayNum > 19) {
					pic = (Texture2D) Texture2D.makePNG(R.drawable.t_combo_3).autoRelease();
				}
				char[] repelNumbers = Integer.toString(displayNum).toCharArray();

				Sprite repelNumberSprite;
				int index;
				float tempX = DP(30);
				for (int i = 0; i < repelNumbers.length; i++) {
					index = Integer.parseInt(repelNumbers[i] + "");
					repelNumberSprite = Sprite.make(pic, ResolutionIndependent.resolve(WYRect.make(repels_startPosX[index], 29, repels_width[index], 27)));
					repelNumberSprite.autoRelease(true);
					if (i > 0) {
						int preIndex = Integer.parseInt(repelNumbers[i - 1] + "");
						// Each digit is centred half its width plus half the previous one's width,
						// minus 5, after the previous digit. For "12" that is DP(9 + 16 − 5) =
						// DP(20), so the digits sit at DP(30) and DP(50).
						tempX = tempX + DP(repels_width[preIndex] / 2 + repels_width[index] / 2  - 5);
					}
					// The first display slides in from -x to x over 0.1 s. While a counter is
					// already showing, each update instead nudges 5 DP right and back over 0.04 s
					// per leg.
					repelNumberSprite.setPosition(((repelDisplaying) ? (tempX) : (-tempX)), s.height / 1.7f);
					gameLayer.addChild(repelNumberSprite, 110);
					repels.add(repelNumberSprite);

					if (!repelDisplaying) {
						MoveTo moveto = MoveTo.make(0.1f, -tempX, repelNumberSprite.getPositionY(), tempX, repelNumberSprite.getPositionY());
						moveto.autoRelease();
						repelNumberSprite.runAction(moveto);
					} else {
						MoveBy moveby = MoveBy.make(0.04f, DP(5), 0);
						moveby.autoRelease();
						MoveBy moveby_2 = moveby.reverse();
						moveby_2.autoRelease();
						Sequence sequence = Sequence.make(moveby, moveby_2);
						sequence.autoRelease();
						repelNumberSprite.runAction(sequence);
					}
				}

				int lastNum = Integer.parseInt(repelNumbers[repelNumbers.length - 1] + "");
				Sprite comboSprite = Sprite.make(pic, ResolutionIndependent.resolve(WYRect.make(628, 29, 100, 27)));
				comboSprite.autoRelease();
				// The combo label is cut from x 628 and 100 wide. It sits after the last digit by
				// half that digit's width plus half its own, added without DP scaling.
				tempX = tempX + repels_width[lastNum] / 2 + comboSprite.getWidth() / 2;
				comboSprite.setPosition(((repelDisplaying) ? (tempX) : (-tempX)), s.height / 1.7f - DP(7));
				gameLayer.addChild(comboSprite, 110);
				repels.add(comboSprite);
				if (!repelDisplaying) {
					MoveTo moveto = MoveTo.make(0.15f, -tempX, comboSprite.getPositionY(), tempX, comboSprite.getPositionY());
					moveto.autoRelease();
					comboSprite.runAction(moveto);
				} else {
					MoveBy moveby = MoveBy.make(0.04f, DP(5), 0);
					moveby.autoRelease();
					MoveBy moveby_2 = moveby.reverse();
					moveby_2.autoRelease();
					Sequence sequence = Sequence.make(moveby, moveby_2);
					sequence.autoRelease();
					comboSprite.runAction(sequence);
				}

				// After 1.5 s, if no further hit has changed the chain, the counter is taken down.
				DelayTime delayTime = DelayTime.make(1.5f);
				delayTime.autoRelease();
				delayTime.setCallback(new Action.Callback() {
					public void onUpdate(int actionId, float t) {
					}
					public void onStop(int actionId) {
						if (num == repelNum)
							unDisplayRepel();
					}
					public void onStart(int actionId) {
					}
				});
				comboSprite.runAction(delayTime);
				if (!repelDisplaying)
					repelDisplaying = true;
			} else {
				if (repels != null) {
					for (int i = 0; i < repels.size(); i++) {
						gameLayer.removeChild(repels.get(i), true);
					}
					
					repels.clear();
					repels = null;
					repelDisplaying = false;
				}
				
				DelayTime delayTime = DelayTime.make(1.5f);
				delayTime.autoRelease();
				delayTime.setCallback(new Action.Callback() {
					public void onUpdate(int actionId, float t) {
					}
					public void onStop(int actionId) {
							if (num == repelNum)
								repelNum = 0;
					}
					public void onStart(int actionId) {
					}
				});
				layer.runAction(delayTime);
			}
		}

		public void unDisplayRepel() {
			// Adds the finished chain to the totals and the record before resetting it. The
			// sprites are removed a second later only if the chain is still 0; otherwise
			// displayRepel has already replaced them.
			totalRepels += this.repelNum;
			Log.i("info", "totalAttacks:" +totalAttacks);
			Log.i("info", "totalRepels:" +totalRepels);
			if (this.maxRepelNum < this.repelNum)
				this.maxRepelNum = this.repelNum;
			
			this.repelNum = 0;
			DelayTime delayTime = DelayTime.make(1.0f);
			delayTime.autoRelease();
			delayTime.setCallback(new Action.Callback() {
				public void onUpdate(int actionId, float t) {}
				public void onStop(int actionId) {
					if (repelNum == 0) {
						for (int i = 0; i < repels.size(); i++) {
							gameLayer.removeChild(repels.get(i), true);
						}
						repels.clear();
						repels = null;
						repelDisplaying = false;
					} else {
						return;
					}
				}
				public void onStart(int actionId) {
				}
			});
			gameLayer.runAction(delayTime);
		}
	
	public void notityMonster() {
		// Outside a city each NotifyTimer tick sends the role itself to observers; in a city
		// nothing is sent.
		if (!inCity) {
			setChanged();
			notifyObservers(this);	
		}
	}
	
	public float getStandby_delta() {
		return this.standby_delta;
	}

	public void setStandby_delta(float standby_delta) {
		this.standby_delta = standby_delta;
	}

	public float getMovement_delta() {
		return movement_delta;
	}

	public void setMovement_delta(float movement_delta) {
		this.movement_delta = movement_delta;
	}

	public float getWalk_delta() {
		return walk_delta;
	}

	public void setWalk_delta(float walk_delta) {
		this.walk_delta = walk_delta;
	}
	
	public int getLandscapeDirection() {
		return landscapeDirection;
	}
	
	public void setLandscapeDirection(int landscapeDirection) {
		this.landscapeDirection = landscapeDirection;
	}
	
	public int getVerticalDirection() {
		return verticalDirection;
	}
	
	public void setVerticalDirection(int verticalDirection) {
		this.verticalDirection = verticalDirection;
	}
	
	public boolean isLandscapeMoving() {
		return this.isLandscapeMoving;
	}
	
	public void setLandscapeMoving(boolean isLandscapeMoving) {
		this.isLandscapeMoving = isLandscapeMoving;
	}
	
	public boolean isVerticalMoving() {
		return this.isVerticalMoving;
	}
	
	public void setVerticalMoving(boolean isVerticalMoving) {
		this.isVerticalMoving = isVerticalMoving;
	}
	
	public int getPreLandscapeDirection() {
		return this.preLandscapeDirection;
	}
	
	public void setPreLandscapeDirection(int preLandscapeDirection) {
		this.preLandscapeDirection = preLandscapeDirection;
	}
	
	public boolean isPreLandscapeMoving() {
		return this.preLandscapeMoving;
	}
	
	public void setPreLandscapeMoving(boolean preLandscapeMoving) {
		this.preLandscapeMoving = preLandscapeMoving;
	}
	
	public boolean isPreVerticalMoving() {
		return this.preVerticalMoving;
	}
	
	public void setPreVerticalMoving(boolean preVerticalMoving) {
		this.preVerticalMoving =  preVerticalMoving;
	}
	
	public boolean isCanStandby() {
		return this.canStandby;
	}
	
	public void setCanStandby(boolean canStandby) {
		this.canStandby = canStandby;
	}
	
	public boolean isAttacking() {
		return this.isAttacking;
	}

	public void setAttacking(boolean isAttacking) {
		this.isAttacking = isAttacking;
	}
	
	public float getSpeed() {
		return this.speed;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public Pet getCurrentPet() {
		return currentPet;
	}

	public void setCurrentPet(Pet currentPet) {
		this.currentPet = currentPet;
	}

	public boolean isJumpMoving() {
		return isJumpMoving;
	}

	public void setJumpMoving(boolean isJumpMoving) {
		this.isJumpMoving = isJumpMoving;
	}

	public float getJumpPosY() {
		return jumpPosY;
	}

	public void setJumpPosY(float jumpPosY) {
		this.jumpPosY = jumpPosY;
	}
	
	public int getSkillDirection() {
		return this.skillDirection;
	}
	
	public void setSkillDirection(int skillDirection) {
		this.skillDirection = skillDirection;
	}

	public SkillManager getSkillManager() {
		return skillManager;
	}

	public void setSkillManager(SkillManager skillManager) {
		this.skillManager = skillManager;
	}

	public boolean isSkillMoving() {
		return isSkillMoving;
	}

	public void setSkillMoving(boolean isSkillMoving) {
		this.isSkillMoving = isSkillMoving;
	}

	public ParallaxNode getParallaxNode() {
		return parallaxNode;
	}

	public void setParallaxNode(ParallaxNode parallaxNode) {
		this.parallaxNode = parallaxNode;
	}
	
	public boolean isInCity() {
		return inCity;
	}
	
	public void setInCity(boolean inCity) {
		this.inCity = inCity;
	}

	public boolean isSkilling() {
		return isSkilling;
	}

	public void setSkilling(boolean isSkillding) {
		this.isSkilling = isSkillding;
	}

	public GameLayer getGameLayer() {
		return gameLayer;
	}

	public void setGameLayer(GameLayer gameLayer) {
		this.gameLayer = gameLayer;
	}

	public boolean isColliding() {
		return isColliding;
	}

	public void setColliding(boolean isColliding) {
		this.isColliding = isColliding;
	}

	public Skill getCurrentSkill() {
		return currentSkill;
	}

	public void setCurrentSkill(Skill currentSkill) {
		this.currentSkill = currentSkill;
	}

	public MWSprite getShadow() {
		return shadow;
	}

	public void setShadow(MWSprite shadow) {
		this.shadow = shadow;
	}

	public Sprite getHalo() {
		return halo;
	}

	public void setHalo(Sprite halo) {
		this.halo = halo;
	}
	
	public ProgressTimer getBloodTimer() {
		return bloodTimer;
	}

	public void setBloodTimer(ProgressTimer bloodTimer) {
		this.bloodTimer = bloodTimer;
	}

	public ProgressTimer getMagicTimer() {
		return magicTimer;
	}

	public void setMagicTimer(ProgressTimer magicTimer) {
		this.magicTimer = magicTimer;
	}
	
	public Label getBloodLabel() {
		return bloodLabel;
	}

	public void setBloodLabel(Label bloodLabel) {
		this.bloodLabel = bloodLabel;
	}

	public Label getMagicLabel() {
		return magicLabel;
	}

	public void setMagicLabel(Label magicLabel) {
		this.magicLabel = magicLabel;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Only stores the level; call initBaseAttribute to recompute the stats that depend on it.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public float getMaxHP() {
		return maxHP;
	}

	public void setMaxHP(float maxHP) {
		this.maxHP = maxHP;
	}

	public float getCurrentHP() {
		return currentHP;
	}

	/**
	 * Unlike addCurrentHP and subCurrentHP, this neither clamps nor refreshes the bar and label.
	 */
	public void setCurrentHP(float currentHP) {
		this.currentHP = currentHP;
	}

	public float getMaxMP() {
		return maxMP;
	}

	public void setMaxMP(float maxMP) {
		this.maxMP = maxMP;
	}

	public float getCurrentMP() {
		return currentMP;
	}

	public void setCurrentMP(float currentMP) {
		this.currentMP = currentMP;
	}

	public float getAttack() {
		return attack;
	}

	public void setAttack(float attack) {
		this.attack = attack;
	}

	public float getDefense() {
		return defense;
	}

	public void setDefense(float defense) {
		this.defense = defense;
	}

	public int getCrit() {
		return crit;
	}

	public void setCrit(int crit) {
		this.crit = crit;
	}

	public int getCritInjured() {
		return critInjured;
	}

	public void setCritInjured(int critInjured) {
		this.critInjured = critInjured;
	}

	public Barrier getCurrentBarrier() {
		return currentBarrier;
	}

	public void setCurrentBarrier(Barrier currentMaze) {
		this.currentBarrier = currentMaze;
	}

	public int getCutType() {
		return cutType;
	}

	public void setCutType(int cutType) {
		this.cutType = cutType;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(Task currentTask) {
		this.currentTask = currentTask;
	}

	public int getRepelNum() {
		return repelNum;
	}

	public void setRepelNum(int repelNum) {
		this.repelNum = repelNum;
	}

	public int getMaxRepelNum() {
		return maxRepelNum;
	}

	public void setMaxRepelNum(int maxRepelNum) {
		this.maxRepelNum = maxRepelNum;
	}

	public City getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
	}

	public float getSpeedMultiple() {
		return speedMultiple;
	}

	public void setSpeedMultiple(float speedMultiple) {
		this.speedMultiple = speedMultiple;
	}

	public int getRightWalk() {
		return rightWalk;
	}

	public void setRightWalk(int rightWalk) {
		this.rightWalk = rightWalk;
	}

	public int getLeftWalk() {
		return leftWalk;
	}

	public void setLeftWalk(int leftWalk) {
		this.leftWalk = leftWalk;
	}

	public float getGold() {
		return gold;
	}

	public void setGold(float gold) {
		this.gold = gold;
	}

	public int getMaxExp() {
		return maxExp;
	}

	public void setMaxExp(int maxExp) {
		this.maxExp = maxExp;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}	
	
	public int getPersonOne() {
		return personOne;
	}

	public void setPersonOne(int personOne) {
		// Writes the value to the database before updating the in-memory field, as the two setters
		// after it also do.
		this.gameLayer.dbPerson.setDBperson_one(this.gameLayer.personId, personOne);
		this.personOne = personOne;
	}

	public int getPersonTwo() {
		return personTwo;
	}

	public void setPersonTwo(int personTwo) {
		this.gameLayer.dbPerson.setDBperson_two(this.gameLayer.personId, personTwo);
		this.personTwo = personTwo;
	}

	public int getPersonThree() {
		return personThree;
	}

	public void setPersonThree(int personThree) {
		this.gameLayer.dbPerson.setDBperson_three(this.gameLayer.personId, personThree);
		this.personThree = personThree;
	}

	public int getPersonStart() {
		return personStart;
	}

	public void setPersonStart(int personStart) {
		this.personStart = personStart;
	}

	public int getPersonCity() {
		return personCity;
	}

	public void setPersonCity(int personCity) {
		this.personCity = personCity;
	}

	public int getTotalAttacks() {
		return totalAttacks;
	}

	public void setTotalAttacks(int totalAttacks) {
		this.totalAttacks = totalAttacks;
	}

	public int getTotalRepels() {
		return totalRepels;
	}

	public void setTotalRepels(int totalRepels) {
		this.totalRepels = totalRepels;
	}

}
