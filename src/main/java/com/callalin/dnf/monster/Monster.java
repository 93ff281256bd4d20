/*
 * Implements the shared behaviour of a monster in a side-scrolling fight: a per-frame tick moves
 * the sprite and clamps it inside the level's scroll bounds, while update() receives observer
 * messages (a role's position, an attack, a push or a pull) and turns them into target locking,
 * damage and knock-back. Each reaction asks setCurrentState for a fresh MonsterState object and
 * then plays the animation index for the current facing, so landscapeDirection is set before
 * playback. Timed reactions are engine actions whose callbacks chain the next step, with counters
 * such as fallCombo, bouncingNum, frozen_num and bleed_num pairing starts with ends. Death removes
 * the monster from the level, awards experience, updates tasks and ends in clear().
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.barrier.Monster_data;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.biological.CollideInfo;
import com.callalin.dnf.biological.MoveInfo;
import com.callalin.dnf.monster.item.MonsterItem;
import com.callalin.dnf.monster.item.MonsterItem_Factory;
import com.callalin.dnf.monster.state.MonsterState;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Dead;
import com.callalin.dnf.monster.state.MonsterState_Fall;
import com.callalin.dnf.monster.state.MonsterState_Injured;
import com.callalin.dnf.monster.state.MonsterState_Movement;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Random;
import java.util.Timer;

/**
 * 怪物基类
 */
public abstract class Monster extends Biological implements AFCSprite.IAFCSpriteCallback {

	/**
	 * Shared random source for hop and fling distances, damage variance and get-up delays; clear()
	 * sets it to null.
	 */
	protected Random random = new Random();

	protected GameLayer gameLayer;// 游戏层引用
	protected Barrier currentBarrier;// 当前关卡引用
	/**
	 * Current hit points; damageCalculation never leaves it below 0, and setData starts it equal
	 * to maxblood.
	 */
	protected long blood;// 血量
	/**
	 * When true, dead() skips the explosion and item drop and runs the boss finale instead.
	 */
	protected boolean isBoss;
	/**
	 * Length of the (speedX, speedY) vector that follow() builds toward or away from the target.
	 */
	protected float speed;// 速度
	protected int attack;// 攻击力
	/**
	 * Each pose has a left and a right animation index; the pair is chosen by landscapeDirection
	 * before mwSprite.playAnimation.
	 */
	protected int attack_left;// 攻击左
	protected int attack_right;// 攻击右
	protected int defense;// 防御力
	protected int experience;// 经验值
	protected int level;// 等级
	protected int standby_left;// 待机左
	protected int standby_right;// 待机右
	protected int move_left;// 移动左
	protected int move_right;// 移动右
	protected int injured_left;// 受伤左
	protected int injured_right;// 受伤右
	/**
	 * When fall_left equals standby_left the monster has no separate fall animation, and injured()
	 * then plays hurt poses instead of falls.
	 */
	protected int fall_left;// 倒地左
	protected int fall_right;// 倒地右
	protected int getup_left;// 起立左
	protected int getup_right;// 起立右

	/**
	 * Ice overlay created by frozen() and removed once its thaw animation ends.
	 */
	protected MWSprite t_frozen;// 冻住
	/**
	 * Every temporary effect sprite put on the layer; each removes itself in its end callback, and
	 * clear() removes whatever is left.
	 */
	protected ArrayList<MWSprite> t_effects;// 特效组
	protected String name;// 怪名
	/**
	 * Created by setName and kept above the sprite by tick().
	 */
	protected Label nameLabel;// 怪名标签

	protected float delta_standby;// 延时待机

	/**
	 * Passed with blood and maxblood to gameLayer.displayMonsterInfo whenever damage is applied.
	 */
	protected int headIndex;// 头像资源组编号

	/**
	 * Holds RIGHT or LEFT; it picks the left or right animation of each pose and the side a
	 * knock-back goes to. Attack reactions set it to RIGHT when the attacker is to the right.
	 */
	protected int landscapeDirection;// 横向方向
	protected int verticalDirection;// 纵向方向
	/**
	 * Direction codes; follow() also takes RIGHT as its rollBackForce argument to mean approach
	 * the target.
	 */
	public static final int RIGHT = 1;// 右
	public static final int LEFT = 2;// 左
	public static final int UP = 3;// 上
	public static final int DOWN = 4;// 下

	/**
	 * When true, tick() moves the sprite by speedX and speedY each frame, but only while a target
	 * is locked.
	 */
	protected boolean isMoving;// 是否处于移动状态
	/**
	 * True while a pull from a MoveInfo is running, so another pull is ignored until that MoveBy
	 * stops.
	 */
	protected boolean isMovingBack;

	/**
	 * Velocity in position units per second: tick() multiplies it by dt, follow() sets it.
	 */
	protected float speedX;// X速度
	protected float speedY;// Y速度

	/**
	 * Cancelled and nulled in clear(); jumpTo's landing callback tests it for null to skip work
	 * after clearing.
	 */
	protected Timer timer = new Timer();// 计时器
	/**
	 * The engine calls these methods through the signature strings given here, so renaming tick,
	 * generalFSM or resumeEffect or changing their float parameter breaks scheduling.
	 */
	protected TargetSelector tickSelector = new TargetSelector(this,
			"tick(float)", new Object[] { 0F });// Tick选择器
	protected TargetSelector generalFSMSelector = new TargetSelector(this,
			"generalFSM(float)", new Object[] { 0F });// 一般状态
	protected TargetSelector playEffectSelector = new TargetSelector(this,
			"resumeEffect(float)", new Object[] { 0F });// 播放特效选择器

	/**
	 * Current behaviour state, replaced only through setCurrentState; the timed actions in this
	 * class pair its block and unBlock calls.
	 */
	protected MonsterState state;// 怪物状态

	/**
	 * False during flings and hops; injured() still switches state then but returns before any
	 * damage or effect.
	 */
	protected boolean isCanInjured = true;// 是否可受伤;
	/**
	 * Sound ids for AudioManager.playEffect; an effect_dead of 0 plays no death sound.
	 */
	protected int effect_shout;// 怪物吼叫音效
	protected int effect_attack;// 怪物攻击音效
	protected int effect_injured;// 怪物受伤音效
	protected int effect_dead;// 怪物死亡音效

	/**
	 * Upper bound shown next to blood in the monster health display.
	 */
	protected long maxblood;// HP总量
	/**
	 * Scale applied, times 0.67, to the cut flash effects in playInjuredEffect.
	 */
	protected float effectScale;// 特效倍率

	/**
	 * boomScale scales and boomIndex selects the explosion animation played by boom().
	 */
	protected float boomScale = 1.0F;// 爆炸增幅倍率
	protected int boomIndex;// 爆炸ID
	/**
	 * Scale applied to the ice overlay sprite.
	 */
	protected float frozen_scale = 1.0F;// 冰冻增幅倍率
	/**
	 * Nesting counter: frozen() and unFrozen() act only on its moves from 0 to 1 and from 1 to 0.
	 * While it is above 0, pushes, pulls, bounces and falls are refused.
	 */
	protected int frozen_num;
	/**
	 * Nesting counter of running bleed() calls; the tint stops when it returns to 0.
	 */
	protected int bleed_num;
	/**
	 * Set by bounceEnd() and cleared by standby(); while true, a hit gives a small hop instead of
	 * the normal reaction.
	 */
	protected boolean isFall;// 是否倒地
	/**
	 * True during a fall fling or a jumpTo launch; pushes and pulls skip the monster meanwhile.
	 */
	protected boolean isFling;
	/**
	 * Horizontal fling length, reused for the get-up delay of 0.2 s plus 0.001 s per unit.
	 */
	protected float flyDistance;
	/**
	 * Number of pending get-ups. getUp() plays the stand-up animation only when it drops back to
	 * 0, so overlapping hops don't stand the monster up early.
	 */
	protected int fallCombo;
	/**
	 * Number of overlapping juggle hits; 0 means no bounce is running, and bounceEnd() lands the
	 * monster when it falls back to 0.
	 */
	protected int bouncingNum;
	/**
	 * Ground Y recorded at the first bounce so the landing jump returns to it.
	 */
	protected float bounce_StartY;

	/**
	 * Set by getUp() when the get-up animation is the same as the standby animation.
	 */
	protected boolean ishavefall;

	/**
	 * Creates the effect list that tick(), the effect methods and clear() all rely on.
	 */
	@Override
	protected void init() {
		t_effects = new ArrayList<MWSprite>();
	}

	@Override
	public void clear() {
		// Setting these flags first makes tick(), update() and any later callback that tests them
		// stop. Effects, selectors, timer, state and label are then released, each nulled so a
		// second call skips it, and the parent's clear runs last.
		isDead = true;
		isCleared = true;
		deleteObservers();
		if (null != t_effects) {
			for (int i = 0; i < t_effects.size(); i++) {
				layer.removeChild(t_effects.get(i), true);
			}
			t_effects.clear();
			t_effects = null;
		}
		gameLayer.unDisplayMonsterInfo();
		if (null != tickSelector) {
			layer.unschedule(tickSelector);
			tickSelector = null;
		}
		if (null != generalFSMSelector) {
			layer.unschedule(generalFSMSelector);
			generalFSMSelector = null;
		}
		if (playEffectSelector != null) {
			layer.unschedule(playEffectSelector);
			playEffectSelector = null;
		}
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != state) {
			state.exit(this);
			state = null;
		}
		if (null != nameLabel) {
			layer.removeChild(nameLabel, true);
			nameLabel = null;
		}
		random = null;
		currentBarrier = null;
		super.clear();
	}

	/**
	 * 设置怪物基本数据
	 */
	public void setData(Monster_data monster) {
		// The data's HP is divided by 5 and becomes both current and maximum blood; for example,
		// HP 1000 gives 200.
		this.maxblood = this.blood = monster.getMonster_HP() / 5;
		this.attack = monster.getMonster_Atk();
		this.defense = monster.getMonster_DF();
		this.experience = monster.getMonster_EX();
		this.level = monster.getMonster_lv();
	}

	/**
	 * 设置当前控制逻辑
	 */
	public boolean setCurrentState(MonsterState state) {
		// Returns false only when the current state refuses the new one. A dead monster gets true
		// with nothing changed, so callers also test isDead. The old state exits before the new
		// one enters, and passing the current instance again exits it without entering it again.
		if (!isDead) {
			if (null != this.state) {
				if (!this.state.canTransition(state)) {
					return false;
				}
				this.state.exit(this);
			}
			if (state != this.state) {
				this.state = state;
				this.state.enter(this);
			}

		}
		return true;
	}

	/**
	 * 每帧刷新函数
	 */
	public void tick(float dt) {
		if (!isDead) {
			// 每帧调用调动画刷图
			mwSprite.tick(dt);

			// 每帧刷新坐标
			float x = mwSprite.getPositionX();
			float y = mwSprite.getPositionY();
			// The label sits height above the sprite and shares its z-order so it is drawn
			// together with it.
			if (null != nameLabel) {
				nameLabel.setPosition(x, y + height);
				layer.reorderChild(nameLabel, mwSprite.getZOrder());
			}
			// Right edge of the playable area: the parallax node's scrolled distance plus the
			// screen width, with 0 as the left edge. A min X of -800 and a width of 480 give 1280.
			float max = -currentBarrier.getParallax().getMinX() + s.width;
			if ((this.isMoving)) {
				if (null != biological) {
					// 刷新Z轴排序
					changeZOrder(0);
					// Each axis is cancelled on its own when its step would leave 0..max
					// horizontally or 0..s.height/2.2 vertically, so a monster at the top edge can
					// still slide sideways. A step back toward the inside always passes, because
					// each test also checks the step's sign.
					float moveX = speedX * dt;
					float moveY = speedY * dt;
					// 判断即将移动的位置是否越过横向边界
					if ((x + moveX < 0 && moveX < 0)
							|| (x + moveX > max && moveX > 0)) {
						moveX = 0;
					}
					// 判断即将移动的位置是否越过纵向边界
					if ((y + moveY < 0 && moveY < 0)
							|| (y + moveY > s.height / 2.2F && moveY > 0)) {
						moveY = 0;
					}
					mwSprite.setPosition(x + moveX, y + moveY);
					// The locals are updated so the clamp below checks the new position.
					x += moveX;
					y += moveY;
				}
			}
			// 判断坐标值是否越过横向边界
			if (x < 0) {
				mwSprite.setPosition(0, y);
			} else if (x > max) {
				mwSprite.setPosition(max, y);
			}
		}

		// After clear() the list is null, so effects are ticked only until then; they keep
		// animating after death, which lets the explosion play.
		if (!isCleared) {
			if (!t_effects.isEmpty()) {
				for (int i = 0; i < t_effects.size(); i++) {
					// The size is checked again because an effect's end callback removes it from
					// t_effects.
					if (i < t_effects.size()) {
						t_effects.get(i).tick(dt);
					}
				}
			}
		}
	}

	/**
	 * 被观察者刷新函数
	 */
	public void update(Observable observable, Object data) {
		if (!isDead) {
			// A role's position: the monster locks on within a Manhattan distance of DP(200) and
			// lets go beyond DP(400) unless it is falling, and in between an existing lock stays.
			// Offsets of 150 and 40 give a distance of 190.
			if (data instanceof Biological) {
				Biological bio = (Biological) data;
				// 获取目标坐标
				float bioX = bio.getPositionX();
				float bioY = bio.getPositionY();

				// 获取自己的坐标
				float myX = mwSprite.getPositionX();
				float myY = mwSprite.getPositionY();

				// 确定目标不为死亡状态
				if (!bio.isDead()) {
					// 当前没有锁定目标并且距离足够近
					if (biological == null
							&& Math.abs(bioX - myX) + Math.abs(bioY - myY) <= DP(200)) {
						lockTarget(bio);// 锁定目标
						layer.schedule(generalFSMSelector);// 开始FSM逻辑
					}
					// 当前锁定了目标并且距离过远
					else if (biological != null
							&& Math.abs(bioX - myX) + Math.abs(bioY - myY) >= DP(400)
							&& !(state instanceof MonsterState_Fall)) {
						unLockTarget();// 放弃目标
						layer.unschedule(generalFSMSelector);// 结束FSM逻辑
					}
				} else {
					// A dead role ends the lock and stops the FSM.
					if (biological != null) {
						unLockTarget();// 放弃目标
						layer.unschedule(generalFSMSelector);// 结束FSM逻辑
					}
				}
			} else if (data instanceof AttackInfo) {
				// Any hit first locks on to the attacker. Type 0 needs z-orders within 3, type 1
				// hits at any depth, and type 2 first stops the running bounce hop (tag 10) when
				// exactly one is active. Types 3 and 4 end a juggle whether or not the rects meet,
				// with or without a sideways slide.
				AttackInfo info = (AttackInfo) data;
				WYRect attackRect = info.getAttackRect();
				if (!isDead) {
					// 获取怪物当前动画帧碰撞绘图
					WYRect monsterRect = mwSprite
							.getCollisionRectRelativeToWorld(0);
					// 获取角色实体（obs）
					Biological bio = info.getBiological();
					float multiple = info.getMultiple();

					// 获取攻击类型
					int type = info.getType();

					// 如果碰撞绘图不为空并且与角色攻击绘图相交
					if (!monsterRect.isEmpty()
							&& attackRect.isIntersect(monsterRect)) {
						// 怪物当前未被锁定
						if (biological == null) {
							lockTarget(bio);// 锁定目标
							layer.schedule(generalFSMSelector);// 开始FSM逻辑
						}
						if (type == 0) {
							// 获取角色的zOrder
							int roleZOrder = info.getzOrder();
							// 获取自己的zOrder
							int myZOrder = mwSprite.getZOrder();
							// 仅在较小范围的zOrder范围内受伤
							if (Math.abs(roleZOrder - myZOrder) <= 3) {
								// 怪物受伤
								injured(bio, multiple);
							}
						} else if (type == 1) {
							// 怪物受伤
							injured(bio, multiple);
						} else if (type == 2) {
							if (this.bouncingNum == 1) {
								this.mwSprite.stopAction(10);
							}
							// 怪物受伤
							injured(bio, multiple);
						}
					}
					if (type == 3) {
						bounceEnd(bio, true);
					} else if (type == 4) {
						bounceEnd(bio, false);
					}
				}
			} else if (data instanceof CollideInfo) {
				// A push shifts the sprite by the given X offset, unless it is frozen, fallen or
				// flung, and only near the pusher's z-order.
				CollideInfo info = (CollideInfo) data;
				WYRect collideRect = info.getWyRect();
				if (!isDead && frozen_num == 0) {
					// 获取怪物当前动画帧碰撞绘图
					WYRect monsterRect = mwSprite
							.getCollisionRectRelativeToWorld(0);
					// 如果碰撞绘图不为空并且与技能释放时的位移绘图相交
					if (!monsterRect.isEmpty()
							&& collideRect.isIntersect(monsterRect)) {
						// 获取碰撞者的zOrder
						int roleZOrder = info.getzOrder();
						// 获取自己的zOrder
						int myZOrder = mwSprite.getZOrder();
						// 仅在较小范围的zOrder范围内被推动
						if (Math.abs(roleZOrder - myZOrder) <= 3
								&& !this.isFall && !this.isFling) {
							// 获取偏移值并移动
							float x = info.getOffestX();
							mwSprite.setPosition(mwSprite.getPositionX() + x,
									mwSprite.getPositionY());
						}
					}
				}
			} else if (data instanceof MoveInfo) {
				// A pull moves the sprite to the target X in time |distance| / speed; 120 units at
				// a speed of 600 take 0.2 s.
				final MoveInfo info = (MoveInfo) data;
				WYRect moveRect = info.getWyRect();
				if (!isDead && frozen_num == 0) {
					// 获取怪物当前动画帧碰撞绘图
					WYRect monsterRect = mwSprite
							.getCollisionRectRelativeToWorld(0);
					// 如果碰撞绘图不为空并且与技能释放时的位移绘图相交
					if (!monsterRect.isEmpty()
							&& moveRect.isIntersect(monsterRect)) {
						// 获取发动移动攻击者的zOrder
						int roleZOrder = info.getzOrder();
						// 获取自己的zOrder
						int myZOrder = mwSprite.getZOrder();
						// 仅在较小范围的zOrder范围内被移动
						if (Math.abs(roleZOrder - myZOrder) <= 3
								&& !this.isFall && !this.isFling
								&& !this.isMovingBack) {
							float tox = info.getTargetPosX() - mwSprite.getPositionX();
							float time = Math.abs(tox / info.getSpeed());
							MoveBy moveBy = MoveBy.make(time, tox, 0);
							moveBy.autoRelease();
							moveBy.setCallback(new Action.Callback() {
								public void onUpdate(int target, float pct) {
								}

								public void onStop(int target) {
									// Undoes the hold set below when the pull started.
									if (!info.isCanInjured()) {
										state.unBlock();
										mwSprite.setPaused(false);
									}
									// 特殊逻辑
									if (info.getSpecialType() == 1 && !isDead) {
										frozen(info.getSpecialDelta());
									}
									isMovingBack = false;
								}

								public void onStart(int target) {
								}
							});
							mwSprite.runAction(moveBy);
							// A pull that isn't marked injuring holds the monster in its hurt
							// pose: the state is blocked and the sprite paused until the MoveBy
							// stops.
							if (!info.isCanInjured()) {
								injured();
								state.block();
								mwSprite.setPaused(true);
							}
							isMovingBack = true;
						}
					}
				}
			}
		}
	}

	/**
	 * 待机状态
	 */
	protected void standby() {
		// There is a 10% chance of a shout (random above 0.9), then the standby animation for the
		// facing. isFall is cleared even if the state change is refused.
		if (!isDead) {
			if (setCurrentState(new MonsterState_Standby())) {
				if (Math.random() > 0.9F) {
					AudioManager.playEffect(effect_shout);
				}

				// 根据方向刷图
				state.block();
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(standby_right);
				} else {
					mwSprite.playAnimation(standby_left);
				}
			}
			this.isFall = false;
		}
	}
	protected void follow(int rollBackForce) {
		// Sets speedX and speedY toward the target or away from it, then turns and plays the move
		// animation, and tick() does the moving. rollBackForce RIGHT means approach and any other
		// value means retreat. A target must be locked.
		if (!isDead) {
			if (setCurrentState(new MonsterState_Movement())) {
				state.block();
				// 获取怪物位置
				final float px = mwSprite.getPositionX();
				final float py = mwSprite.getPositionY();

				final float lx = biological.getPositionX();
				float ly = biological.getPositionY();

				// While the role reports a nonzero jump Y, that Y is chased instead of its sprite
				// Y.
				if (biological instanceof Role) {
					Role role = (Role) this.biological;
					float mjy = role.getJumpPosY();
					if (mjy != 0) {
						ly = mjy;
					}
				}

				float distX = Math.abs(px - lx);
				float distY = Math.abs(py - ly);

				// delta is close to the straight-line distance without a square root: both offsets
				// added, minus 1/2 and 1/4 and plus 1/16 of the smaller one. Offsets 300 and 100
				// give 400 - 50 - 25 + 6 = 331 against a true 316, so the speed vector's length
				// stays near speed.
				int minDist = (int) Math.min(distX, distY);

				float delta = distX + distY
						- (minDist >> 1) - (minDist >> 2)
						+ (minDist >> 4);

				speedX = speed * (lx - px) / delta;
				speedY = speed * (ly - py) / delta;

				// Outside the horizontal area the monster always approaches, which walks it back
				// in.
				if (px < 0
						|| px > -currentBarrier.getParallax().getMinX()
								+ s.width) {
					rollBackForce = RIGHT;
				}

				// 调整朝向
				if (rollBackForce == RIGHT) {
					if (lx - px > 0) {
						landscapeDirection = RIGHT;
					} else {
						landscapeDirection = LEFT;
					}
					if (Math.random() > 0.8F) {
						if (landscapeDirection == LEFT) {
							landscapeDirection = RIGHT;
						} else {
							landscapeDirection = LEFT;
						}
						speedX = -speedX;
					}
					if (Math.random() > 0.8F) {
						speedY = -speedY;
					}
				} else {
					if (lx - px > 0) {
						landscapeDirection = LEFT;
					} else {
						landscapeDirection = RIGHT;
					}
					speedX = -speedX;
					if (Math.random() > 0.5) {
						speedY = speedX;
					} else {
						speedY = -speedX;
					}
				}

				// 根据方向刷图
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(move_right);
				} else {
					mwSprite.playAnimation(move_left);
				}
			}
		}
	}
	/**
	 * 攻击状态
	 */
	protected void attack() {
		// Turns toward the locked target and plays the attack animation; biological must be
		// non-null.
		if (!isDead) {
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();
				float px = mwSprite.getPositionX();
				float lx = biological.getPositionX();
				if (lx - px > 0) {
					landscapeDirection = RIGHT;
				} else {
					landscapeDirection = LEFT;
				}

				// 根据方向刷图
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(attack_right);
				} else {
					mwSprite.playAnimation(attack_left);
				}
			}
		}
	}

	/**
	 * 受伤状态
	 */
	protected void injured(Biological bio, float multiple) {
		// bio must be a Role, since it is cast. The monster switches to the injured state and
		// turns toward the attacker. A standing monster then reacts by attack type, while a fallen
		// one makes a small hop. Both paths apply damage and refresh the health display.
		if (!isDead) {
			state.unBlock();
			if (setCurrentState(new MonsterState_Injured())) {
				// With injury turned off the state still changes, but no damage or effect follows.
				if (!isCanInjured) {
					return;
				}

				// This local flag shadows the state field for the rest of the method and records
				// whether damage was applied.
				boolean state = false;
				float px = mwSprite.getPositionX();
				float lx = bio.getPositionX();
				if (lx - px > 0) {
					landscapeDirection = RIGHT;
				} else {
					landscapeDirection = LEFT;
				}
				Role role = (Role) bio;

				role.displayRepel();

				if (!this.isFall) {
					damageCalculation(role, multiple);
					state = true;
					int type = bio.getAttackType();
					// Hurt animations restart only when another animation is playing, so rapid
					// hits keep the current one running.
					switch (type) {
					// 攻击
					case 0:
						// 被攻击方向朝右
						if (landscapeDirection == RIGHT) {
							// 刷图
							if (mwSprite.getCurrentAnimationIndex() != injured_right) {
								mwSprite.playAnimation(injured_right);
							}
						}
						// 被攻击方向朝左
						else {
							// 刷图
							if (mwSprite.getCurrentAnimationIndex() != injured_left) {
								mwSprite.playAnimation(injured_left);
							}
						}
						break;
					// 重攻击
					case 1:
						if (Math.random() > 0
								&& standby_left != fall_left
								&& frozen_num == 0) {
							fall(bio);// 倒地
						}
						// 没有触发倒地
						else {
							// 被攻击方向朝右
							if (landscapeDirection == RIGHT) {
								// 刷图
								if (mwSprite.getCurrentAnimationIndex() != injured_right) {
									mwSprite.playAnimation(injured_right);
								}
							}
							// 被攻击方向朝左
							else {
								// 刷图
								if (mwSprite.getCurrentAnimationIndex() != injured_left) {
									mwSprite.playAnimation(injured_left);
								}
							}
						}
						break;
					// 浮空
					case 2:
					case 4:
						// 有倒地动画且未被冰冻
						if (standby_left != fall_left && frozen_num == 0) {
							fall(bio);// 倒地
						}
						// 没有触发倒地
						else {
							injured();
						}
						break;
					// 吹飞
					case 3:
						if (standby_left != fall_left && frozen_num == 0) {
							jumpTo(bio);
						} else {
							injured();
						}
						break;
					// 乱舞
					case 5:
						// Type 5 rises DP(120) in 0.85 s and is pulled sideways, type 6 rises
						// DP(160) in 1.0 s in place.
						bounce(bio, true, DP(120), 0.85F);
						break;
					case 6:
						bounce(bio, false, DP(160), 1.0F);
						break;
					default:
						break;
					}
					playInjuredSoundEffect();
					int cutType = role.getCutType();
					playInjuredEffect(cutType);
				} else {
					// Type 4 hits on a fallen monster do nothing. Other types deal damage and
					// bounce it 5 to 9 DP away from the attacker and 8 to 17 DP up in 0.2 s,
					// clamped to the area.
					if (bio.getAttackType() != 4) {
						damageCalculation(role, multiple);
						state = true;
						JumpBy jump;
						if (landscapeDirection == RIGHT) {
							float x = -DP(random.nextInt(5) + 5);
							if (px + x < 0) {
								x = -px;
							}
							jump = JumpBy.make(0.2F, x, 0,
									DP(random.nextInt(10) + 8), 1);
						} else {
							float x = DP(random.nextInt(5) + 5);
							if (px + x > -currentBarrier.getParallax().getMinX()
									+ s.width) {
								x = -currentBarrier.getParallax().getMinX()
										+ s.width - px;
							}
							jump = JumpBy.make(0.2F, x, 0,
									DP(random.nextInt(10) + 8), 1);
						}
						jump.autoRelease();
						// onStart counts the hop in fallCombo, so only the last landing stands the
						// monster up; each landing either kills it when blood is out or asks for a
						// get-up after 0 to 0.099 s.
						jump.setCallback(new Action.Callback() {
							public void onUpdate(int target, float pct) {
							}

							public void onStop(int target) {
								if (blood <= 0) {
									dead();
								} else {
									isCanInjured = true;
									need_GetUp(random.nextInt(100) * 0.001F);
								}
							}

							public void onStart(int target) {
								isCanInjured = false;
								fallCombo += 1;
							}
						});
						mwSprite.runAction(jump);
						playInjuredSoundEffect();
						int cutType = role.getCutType();
						playInjuredEffect(cutType);
					}
				}
				if (state) {

					// 更新UI控制器上的当前生命值信息
					gameLayer.displayMonsterInfo(headIndex, blood,
							maxblood);
					// 判断血量是否为空
					if (blood <= 0 && !isFall) {
						dead();
					}
				}
			}
		}
	}

	/**
	 * Plays the hurt animation for the current facing, with no damage or state change.
	 */
	protected void injured() {
		// 根据方向刷图
		if (landscapeDirection == RIGHT) {
			if (mwSprite.getCurrentAnimationIndex() != injured_right) {
				mwSprite.playAnimation(injured_right);
			}
		} else {
			if (mwSprite.getCurrentAnimationIndex() != injured_left) {
				mwSprite.playAnimation(injured_left);
			}
		}
	}

	/**
	 * 受伤效果
	 */
	protected void playInjuredEffect(int cutType) {

		// Role id 2 gets a spark plus flashes chosen by cutType (1 gives flash 1 by facing, 2
		// gives flashes 2 and 3, 3 gives flash 3). Other roles get one generic hit effect. Each
		// sprite joins t_effects and the layer at the monster's z-order and removes itself when
		// its animation ends.
		if (!isDead) {
			if (gameLayer.role.getId() == 2) {
				final MWSprite t_Spark = MWSprite.make(R.raw.m_injured_2, 0,
						(Texture2D) Texture2D.makePNG(R.drawable.m_injured_2).autoRelease());
				t_Spark.autoRelease(true);
				t_effects.add(t_Spark);
				t_Spark.setScale(0.67F);
				t_Spark.setPosition(mwSprite.getPositionX(),
						mwSprite.getPositionY() + height * 0.67F);
				t_Spark.setUnitInterval(0.08F);
				t_Spark.setLoopCount(0);
				layer.addChild(t_Spark, mwSprite.getZOrder());

				t_Spark.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
					public void onAFCAnimationFrameChanged(int arg0) {
					}

					public void onAFCAnimationEnded(int arg0) {
						t_effects.remove(t_Spark);
						layer.removeChild(t_Spark, true);
					}
				});

				switch (cutType) {
				case 1:
					final MWSprite t_flash_1 = MWSprite.make(R.raw.t_flash_1,
							0, (Texture2D) Texture2D.makePNG(
									R.drawable.t_flash_1).autoRelease());
					t_flash_1.autoRelease(true);
					t_effects.add(t_flash_1);
					t_flash_1.setScale(effectScale * 0.67F);
					t_flash_1.setPosition(mwSprite.getPositionX(),
							mwSprite.getPositionY() + height / 2F);
					t_flash_1.setUnitInterval(0.08F);
					t_flash_1.setLoopCount(0);
					layer.addChild(t_flash_1, mwSprite.getZOrder());
					t_flash_1.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
						public void onAFCAnimationFrameChanged(int arg0) {
						}

						public void onAFCAnimationEnded(int arg0) {
							t_effects.remove(t_flash_1);
							layer.removeChild(t_flash_1, true);
						}
					});
					if (landscapeDirection == RIGHT) {
						t_flash_1.playAnimation(0);
					} else {
						t_flash_1.playAnimation(1);
					}
					break;
				case 2:
					final MWSprite t_flash_2 = MWSprite.make(R.raw.t_flash_2,
							0, (Texture2D) Texture2D.makePNG(
									R.drawable.t_flash_2).autoRelease());
					t_flash_2.autoRelease(true);
					t_effects.add(t_flash_2);
					t_flash_2.setScale(effectScale * 0.67F);
					t_flash_2.setPosition(mwSprite.getPositionX(),
							mwSprite.getPositionY() + height / 2F);
					t_flash_2.setUnitInterval(0.08F);
					t_flash_2.setLoopCount(0);
					layer.addChild(t_flash_2, mwSprite.getZOrder());
					t_flash_2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
						public void onAFCAnimationFrameChanged(int arg0) {
						}

						public void onAFCAnimationEnded(int arg0) {
							t_effects.remove(t_flash_2);
							layer.removeChild(t_flash_2, true);
						}
					});
					// 继续播放 t_flash_3
				case 3:
					final MWSprite t_flash_3 = MWSprite.make(R.raw.t_flash_3,
							0, (Texture2D) Texture2D.makePNG(
									R.drawable.t_flash_3).autoRelease());
					t_flash_3.autoRelease(true);
					t_effects.add(t_flash_3);
					t_flash_3.setScale(effectScale * 0.67F);
					t_flash_3.setPosition(mwSprite.getPositionX(),
							mwSprite.getPositionY() + height / 2F);
					t_flash_3.setUnitInterval(0.08F);
					t_flash_3.setLoopCount(0);
					layer.addChild(t_flash_3, mwSprite.getZOrder());
					t_flash_3.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
						public void onAFCAnimationFrameChanged(int arg0) {
						}

						public void onAFCAnimationEnded(int arg0) {
							t_effects.remove(t_flash_3);
							layer.removeChild(t_flash_3, true);
						}
					});
					break;
				default:
					break;
				}
			} else {
				final MWSprite t_injured_effect = MWSprite.make(
						R.raw.m_injured_role2,
						0,
						(Texture2D) Texture2D.makePNG(
								R.drawable.m_injured_role2).autoRelease());
				t_injured_effect.autoRelease(true);
				t_effects.add(t_injured_effect);
				t_injured_effect.setScale(0.67F);
				t_injured_effect.setPosition(mwSprite.getPositionX(),
						mwSprite.getPositionY() + height / 2F);
				t_injured_effect.setUnitInterval(0.08F);
				t_injured_effect.setLoopCount(0);
				layer.addChild(t_injured_effect, mwSprite.getZOrder());
				t_injured_effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
					public void onAFCAnimationFrameChanged(int arg0) {
					}

					public void onAFCAnimationEnded(int arg0) {
						t_effects.remove(t_injured_effect);
						layer.removeChild(t_injured_effect, true);
					}
				});
			}
		}

	}

	/**
	 * 倒地
	 */
	protected void fall(Biological bio) {

		// Refused while the sprite is paused, as when frozen or held by a pull. One pending get-up
		// is counted, and the fall animation plays faster at 0.06 s per frame.
		if (!isDead && !mwSprite.isPaused()) {

			if (setCurrentState(new MonsterState_Fall())) {

				isFling = false;
				fallCombo = 1;
				state.block();
				mwSprite.setUnitInterval(0.06F);
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(fall_right);
				} else {
					mwSprite.playAnimation(fall_left);
				}

				// Half the time the monster is also flung away from the attacker by DP(150) plus 0
				// to 149 units, clamped to the area. The jump lasts 0.001 s per unit and rises a
				// quarter of the distance, so 200 units take 0.2 s and rise 50; injury stays off
				// until get-up.
				if (Math.random() > 0.5) {
					isCanInjured = false;
					isFling = true;
					JumpBy jump;
					if (landscapeDirection == RIGHT) {
						float x = -DP(150) - random.nextInt(150);
						float px = mwSprite.getPositionX();
						if (px + x < 0) {
							x = -px;
						}
						flyDistance = -x;
						jump = JumpBy.make(-x * 0.001F, x, 0, -x / 4F, 1);
					} else {
						// Here bio is cast to Role to read its parallax bound.
						Role role = (Role) bio;
						float x = DP(150) + random.nextInt(150);
						float px = mwSprite.getPositionX();
						float pminx = role.getParallaxNode().getMinX();
						if (px + x > -pminx + s.width) {
							x = -pminx + s.width - px;
						}
						flyDistance = x;
						jump = JumpBy.make(x * 0.001F, x, 0, x / 4F, 1);
					}
					jump.autoRelease();
					jump.setCallback(new Action.Callback() {
						public void onUpdate(int target, float pct) {
						}

						public void onStop(int target) {
							if (blood <= 0) {
								dead();
							} else {
								// The delay grows with the fling: 200 units give 0.2 + 0.2 = 0.4
								// s.
								need_GetUp(0.2F + flyDistance * 0.001F);
							}
						}

						public void onStart(int target) {
						}
					});
					mwSprite.runAction(jump);
				}
			}
		}
	}

	protected void need_GetUp(float time) {
		// Calls getUp() after time seconds by running a DelayTime on the monster sprite.
		if (!isDead) {
			DelayTime dt = DelayTime.make(time);
			dt.autoRelease();
			dt.setCallback(new Action.Callback() {

				public void onUpdate(int arg0, float arg1) {

				}

				public void onStop(int arg0) {
					getUp();
				}

				public void onStart(int arg0) {

				}
			});
			mwSprite.runAction(dt);
		}
	}

	protected void getUp() {
		// Each landing schedules one call; only the call that brings fallCombo to 0 turns injury
		// back on and plays the get-up animation.
		if (!isDead) {
			fallCombo -= 1;
			if (fallCombo == 0) {
				isCanInjured = true;
				if (getup_left == standby_left || getup_right == standby_right) {
					ishavefall = true;
				}
				if (landscapeDirection == RIGHT) {
					mwSprite.playAnimation(getup_right);
				} else {
					mwSprite.playAnimation(getup_left);
				}
			}
		}
	}

	protected void jumpTo(Biological bio) {
		// Turns toward the attacker and launches straight up for 0.7 to 0.9 s, DP(80) plus 0 to 29
		// high, with injury off in the air. Refused while paused.
		if (!isDead && !mwSprite.isPaused()) {

			isFling = true;
			isCanInjured = false;
			float bx = bio.getPositionX();
			float px = mwSprite.getPositionX();
			if (bx - px > 0) {
				landscapeDirection = RIGHT;
			} else {
				landscapeDirection = LEFT;
			}
			if (landscapeDirection == RIGHT) {
				mwSprite.playAnimation(fall_right);
			} else {
				mwSprite.playAnimation(fall_left);
			}
			JumpBy jump;
			jump = JumpBy.make((float) Math.random() * 0.2F + 0.7F,
					0,
					0,
					DP(80) + random.nextInt(30), 1);

			jump.autoRelease();
			jump.setCallback(new Action.Callback() {
				public void onUpdate(int target, float pct) {
				}

				public void onStop(int target) {
					// On landing injury resumes and one pending get-up is added. The timer test
					// skips the rest after clear(), and the get-up delay reuses flyDistance from
					// the last fling.
					isCanInjured = true;
					fallCombo += 1;
					if (null != timer) {
						try {
							if (blood <= 0) {
								dead();
							} else {
								need_GetUp(0.2F + flyDistance * 0.001F);
							}
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}

				public void onStart(int target) {
					state.block();
				}
			});
			mwSprite.runAction(jump);
		}
	}

	protected void bounce(Biological bio, boolean offest, float hight,
			float delta) {
		// The first juggle hit records the ground Y; later hits stop the previous hop (tag 10) so
		// the new one starts from the current height. The hurt pose is held on frame 1 while the
		// monster is airborne.
		if (!isDead && frozen_num == 0) {
			if (bouncingNum++ == 0) {
				this.bounce_StartY = mwSprite.getPositionY();
			} else {
				mwSprite.stopAction(10);
			}
			float bx = bio.getPositionX();
			float px = mwSprite.getPositionX();
			if (bx - px > 0) {
				landscapeDirection = RIGHT;
			} else {
				landscapeDirection = LEFT;
			}
			if (landscapeDirection == RIGHT) {
				mwSprite.playAnimation(injured_right);
			} else {
				mwSprite.playAnimation(injured_left);
			}
			mwSprite.setFrameIndex(1);
			mwSprite.setPaused(true);

			// With offest set, the monster is carried to DP(150) beyond the attacker, on the right
			// for skill direction 4 and on the left otherwise, and only when it isn't already past
			// that point. If px is 100 short of bx + DP(150), spx is 100.
			float spx = 0;
			Role role = (Role) bio;
			if (role.getSkillDirection() == 4) {
				if (px < DP(150) + bx) {
					spx = DP(150) + bx - px;
				}
			} else {
				if (px > bx - DP(150)) {
					spx = bx - DP(150) - px;
				}
			}

			if (!offest) {
				spx = 0;
			}

			JumpBy jump;
			jump = JumpBy.make(delta,
					spx,
					0,
					hight, 1);

			jump.autoRelease();
			// The tag lets later bounces and type 2 hits stop this hop.
			jump.setTag(10);
			jump.setCallback(new Action.Callback() {
				public void onUpdate(int target, float pct) {
				}

				public void onStop(int target) {
					mwSprite.setPaused(false);
					Action act = Action.from(target);

					// Only a hop that ran to its end acts here. Landing back at the start height
					// ends the juggle quietly; otherwise the count is set to 1 so bounceEnd()
					// takes it to 0 and lands the monster.
					if (act.isDone() && bouncingNum > 0) {
						bouncingNum = 0;
						float y = mwSprite.getPositionY();
						if (y == bounce_StartY) {

						} else {
							bouncingNum = 1;
							bounceEnd(bio, offest);
						}
					}
				}

				public void onStart(int target) {

				}
			});
			this.mwSprite.runAction(jump);
		}
	}

	protected void bounceEnd(Biological bio, boolean offest) {
		// Decrements the juggle count. At 0 the monster is marked fallen, slid DP(160) away from
		// the attacker within the area and dropped back to the recorded ground Y.
		if (this.bouncingNum > 0) {
			--this.bouncingNum;
			if (!isDead && frozen_num == 0 && this.bouncingNum == 0) {
				isFall = true;
				isFling = false;
				fallCombo = 1;
				flyDistance = 160;
				float offestX;
				float lx = bio.getPositionX();
				float px = mwSprite.getPositionX();
				if (px > lx) {
					mwSprite.playAnimation(fall_left);
					offestX = DP(160);
				} else {
					mwSprite.playAnimation(fall_right);
					offestX = DP(-160);
				}

				if (px + offestX < 0) {
					offestX = -px;
				} else if (px + offestX > -currentBarrier.getParallax()
						.getMinX() + s.width) {
					offestX = -currentBarrier.getParallax().getMinX() + s.width
							- px;
				}

				// The landing time follows the slide: a full DP(160) takes 0.2 s and a slide
				// clamped to half takes 0.1 s. It is computed before offest removes the slide, so
				// a landing without a slide still takes that time.
				float flyTime = DP(160) / 0.2F;

				float delta = Math.abs(offestX / flyTime);
				if (!offest) {
					offestX = 0;
				}

				JumpBy jump = JumpBy.make(delta,
						offestX, this.bounce_StartY - mwSprite.getPositionY(),
						0, 1);
				jump.autoRelease();

				this.mwSprite.runAction(jump);
			}
		}
	}

	/**
	 * 死亡状态
	 */
	public void dead() {
		if (!isDead) {
			state.unBlock();
			// The dead state and the removal of observers and of the role's notifications come
			// first, so no further messages reach the monster during the rewards.
			if (setCurrentState(new MonsterState_Dead())) {
				isDead = true;
				// 移除所有观察者
				deleteObservers();
				// 向怪物游戏内容内移除数据
				currentBarrier.getMonsters().remove(this);
				// 移除角色的外部引用
				gameLayer.role.deleteObserver(this);

				if (effect_dead != 0) {
					AudioManager.playEffect(effect_dead);//播放死亡声音
				}
				// Ordinary monsters explode at once and may drop an item chosen from the barrier's
				// difficulty and the monster's level; bosses do neither here.
				if (!this.isBoss) {
					boom();
				}
				MonsterItem item = null;
				if (!this.isBoss) {
					item = MonsterItem_Factory.probability(
						currentBarrier.getDifficulty(), level);
				}
				if (null != item) {
					item.setLayer(layer);
					item.setCurrBarrier(currentBarrier);
					Sprite sprite = item.getSprite();
					sprite.setPosition(mwSprite.getPositionX(),
							mwSprite.getPositionY());
					sprite.setScale(0.67F);
					layer.addChild(sprite, mwSprite.getZOrder());
					item.drop();
				}
				gameLayer.role.addExp(experience);

				if (isBoss) {
					currentBarrier.setBossDead(true);
				}

				// 怪物死亡触发
				currentBarrier.monsterDead();
				gameLayer.setUnDisplayMonsterBlood(true);

				Task task = gameLayer.role.getCurrentTask();
				// A kill counts for the role's current task only when the current barrier's class
				// is the task's needed class or a superclass of it.
				if (null != task
						&& Task_KillMonsters.class.isAssignableFrom(task
								.getClass())) {
					Task_KillMonsters tk = (Task_KillMonsters) task;
					if (currentBarrier.getClass().isAssignableFrom(
							tk.getNeedBarrier())) {
						tk.count(this.getClass());
					}
				} else if (null != task
						&& Task_Barrier.class.isAssignableFrom(task.getClass())) {
					Task_Barrier tb = (Task_Barrier) task;
					if (currentBarrier.getClass().isAssignableFrom(
							tb.getNeedBarrier())) {
						tb.count(this.getClass());
					}
				}

				// Boss finale: the director's tick factor drops to 0.3 while a flash sprite scales
				// and turns over 0.4 s. Its end callback explodes the boss and restores a factor
				// of 1, and the other monsters are cleared at once.
				if (isBoss) {
					Director.getInstance().setTickFactor(0.3F);
					final Sprite sprite = Sprite
							.make((Texture2D) Texture2D.makePNG(
									R.drawable.m_boss_dead_2).autoRelease());
					sprite.autoRelease();
					sprite.setPosition(mwSprite.getPositionX(),
							mwSprite.getPositionY() + height / 2F);
					layer.addChild(sprite, mwSprite.getZOrder());

					ScaleTo scaleTo = ScaleTo.make(0.4F, 2.0F, 0.1F);
					scaleTo.autoRelease();
					RotateBy rotateBy = RotateBy.make(0.4F, 40F);
					rotateBy.autoRelease();
					rotateBy.setCallback(new Action.Callback() {

						public void onUpdate(int arg0, float arg1) {

						}

						public void onStop(int arg0) {
							boom();
							Director.getInstance().setTickFactor(1F);// 设置游戏速率
							sprite.setVisible(false);
						}

						public void onStart(int arg0) {

						}
					});
					sprite.runAction(scaleTo);
					sprite.runAction(rotateBy);
					currentBarrier.clearMonsters();
				}
			}
		}
	}

	protected void boom() {
		// 设置不可见
		mwSprite.setVisible(false);
		final MWSprite t_boom = MWSprite.make(R.raw.m_boom, boomIndex,
				(Texture2D) Texture2D.makePNG(R.drawable.m_boom).autoRelease());
		t_boom.autoRelease(true);
		t_boom.setUnitInterval(0.03F);
		t_boom.setLoopCount(0);
		t_boom.setScale(boomScale);
		t_boom.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		layer.addChild(t_boom);
		t_effects.add(t_boom);

		DelayTime dtTime = DelayTime.make(0.8F);
		dtTime.autoRelease();
		FadeOut fadeOut = FadeOut.make(0.6F);
		fadeOut.autoRelease();
		fadeOut.setCallback(new Action.Callback() {
			public void onUpdate(int target, float pct) {
			}

			public void onStop(int target) {
				clear();
			}

			public void onStart(int target) {
			}
		});
		Sequence sequence = Sequence.make(dtTime, fadeOut);
		sequence.autoRelease();
		t_boom.runAction(sequence);
	}

	protected void bleed(float delta) {
		// Calls nest. The first starts a repeating tint (tag 5) that changes colour every 0.3 s,
		// and every call schedules its own unBleed() after delta, so the tint ends when the last
		// one runs out.
		if (bleed_num++ == 0) {
			mwSprite.setColor(new WYColor3B(255, 112, 138));
			DelayTime colorChange = DelayTime.make(0.3F);
			colorChange.autoRelease();
			colorChange.setCallback(new Action.Callback() {

				public void onUpdate(int arg0, float arg1) {
				}

				// Judged by the green channel, the colours run start tint, pale tint, white, pale
				// tint, white, and so on.
				public void onStop(int arg0) {
					if (mwSprite.getColor().g == 158) {
						mwSprite.setColor(new WYColor3B(255, 255, 255));
					} else {
						mwSprite.setColor(new WYColor3B(255, 158, 185));
					}
				}

				public void onStart(int arg0) {
				}
			});
			RepeatForever repeatForever = RepeatForever.make(colorChange);
			repeatForever.autoRelease();
			repeatForever.setTag(5);
			repeatForever.setCallback(new Action.Callback() {

				public void onUpdate(int arg0, float arg1) {
				}

				// Stopping the repeat resets the colour to white.
				public void onStop(int arg0) {
					mwSprite.setColor(new WYColor3B(255, 255, 255));
				}

				public void onStart(int arg0) {
				}
			});
			mwSprite.runAction(repeatForever);
		}

		DelayTime dt = DelayTime.make(delta);
		dt.autoRelease();
		dt.setCallback(new Action.Callback() {
			public void onUpdate(int target, float pct) {
			}

			public void onStop(int target) {
				unBleed();
			}

			public void onStart(int target) {
			}
		});
		mwSprite.runAction(dt);
	}

	protected void unBleed() {
		if (--bleed_num == 0) {
			mwSprite.stopAction(5);
		}
	}

	public void frozen(float delta) {
		// Only the first nested call freezes: the state is blocked and the sprite paused and
		// hidden behind an ice overlay whose delay of delta seconds calls unFrozen(). Later calls
		// only raise frozen_num.
		if (frozen_num++ == 0) {
			state.block();
			mwSprite.setPaused(true);
			mwSprite.setVisible(false);
			t_frozen = MWSprite.make(
					R.raw.t_state_frozen,
					0,
					(Texture2D) Texture2D.makePNG(R.drawable.t_state_frozen_1)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.t_state_frozen_2)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.t_state_frozen_3)
							.autoRelease());
			t_frozen.autoRelease();
			t_frozen.setScale(frozen_scale);
			t_frozen.setPosition(mwSprite.getPositionX(),
					mwSprite.getPositionY());
			t_frozen.setUnitInterval(0.08F);
			t_frozen.setLoopCount(0);
			layer.addChild(t_frozen, mwSprite.getZOrder());
			t_effects.add(t_frozen);
			DelayTime dtTime = DelayTime.make(delta);
			dtTime.autoRelease();
			dtTime.setCallback(new Action.Callback() {
				public void onUpdate(int target, float pct) {
				}

				public void onStop(int target) {
					Action action = Action.from(target);
					// Only a delay that ran to completion thaws the monster.
					if (action.isDone()) {
						unFrozen();
					}
				}

				public void onStart(int target) {
				}
			});
			t_frozen.runAction(dtTime);
		}
	}

	protected void unFrozen() {
		// At a count of 0 the thaw animation (index 1) plays. The monster shows again at its frame
		// 1, and when the animation ends it is unblocked and unpaused and the overlay is removed.
		if (--frozen_num == 0) {
			t_frozen.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

				public void onAFCAnimationFrameChanged(int arg0) {
					if (t_frozen.getCurrentAnimationIndex() == 1
							&& t_frozen.getCurrentFrame() == 1) {
						mwSprite.setVisible(true);
					}
				}

				public void onAFCAnimationEnded(int arg0) {
					if (t_frozen.getCurrentAnimationIndex() == 1) {
						state.unBlock();
						mwSprite.setPaused(false);
						t_effects.remove(t_frozen);
						layer.removeChild(t_frozen, true);
						t_frozen = null;
					}
				}
			});
			t_frozen.playAnimation(1);
		}
	}

	/**
	 * 伤害计算
	 */
	public void damageCalculation(Role role, float multiple) {
		float A = role.getAttack();
		float L = role.getLevel();
		// Crit chance and crit damage arrive as percentages and become fractions; a crit damage of
		// 150 multiplies the hit by 1.5.
		float CR = role.getCrit() / 100F;
		float CP = role.getCritInjured() / 100F;
		float a = 0.05F;

		// Base damage = (1 + 0.05 * level gap) * role attack * defense factor * skill multiple.
		// With attack 100, role level 10, monster level 8 and a factor of 1, this is 1.1 * 100 =
		// 110 before crit and variance.
		float damage = ((1 + a * (L - level)) * A * (1 - (float) defense / (defense + 200 * level)))
				* multiple;
		boolean bool = false;
		if (Math.random() < CR) {
			bool = true;
			damage = damage * CP;
		}
		// nextInt(31) gives 0 to 30, so the factor runs from 0.85 to 1.15 and a hit of 110 lands
		// between 93 and 126 after truncation. Anything at or below 1 becomes 1.
		damage = damage * ((random.nextInt(31) + 85) / 100.0F);
		if (damage <= 1.0F) {
			damage = 1.0F;
		}
		// The digits show the truncated value that is then subtracted, and blood is clamped at 0.
		displayBlood((int) damage, bool);
		blood -= (int) damage;
		if (blood < 0) {
			blood = 0;
		}
	}

	protected void displayBlood(int damage, boolean bool) {
		// A crit adds a looping crit banner and raises the digits by DP(30), with an extra DP(15)
		// drop-in. Each digit then shrinks from 1.4 to 1.0 while its spacing closes from DP(22) to
		// DP(15), holds for 0.5 s, and rises DP(40) while fading for about 0.2 s before removal.
		if (!isDead) {
			float off_y = 0;
			float off_pos = 0;
			float x = mwSprite.getPositionX();
			float y = mwSprite.getPositionY();
			int zOrder = mwSprite.getZOrder();
			if (bool) {
				off_pos = DP(30);
				off_y = DP(15);
				MWSprite t_crit = MWSprite.make(R.raw.t_crit, 0,
						(Texture2D) Texture2D.makePNG(R.drawable.t_crit)
								.autoRelease());
				t_crit.autoRelease(true);
				t_effects.add(t_crit);
				t_crit.setUnitInterval(0.08F);
				t_crit.setLoopCount(-1);
				t_crit.setPosition(x, height + y);
				layer.addChild(t_crit, zOrder);
				// Nested callbacks fetch the banner again from this pointer through from_2.
				int crit = t_crit.getPointer();

				ScaleTo scaleTo = ScaleTo.make(0.1F, 1.4F, 1.0F);
				scaleTo.autoRelease();
				scaleTo.setCallback(new Action.Callback() {

					public void onUpdate(int arg0, float arg1) {

					}

					public void onStop(int arg0) {
						MoveBy move = MoveBy.make(0.5F, 0.0F,
								0.0F);
						move.autoRelease();
						move.setCallback(new Action.Callback() {
							public void onUpdate(int arg0, float arg1) {

							}

							public void onStop(int arg0) {
								MoveBy moveBy = MoveBy.make(0.2F,
										0.0F, DP(40));
								moveBy.autoRelease();
								FadeOut fadeOut = FadeOut.make(0.21F);
								fadeOut.autoRelease();
								fadeOut.setCallback(new Action.Callback() {
									public void onUpdate(int arg0, float arg1) {
									}

									public void onStop(int arg0) {
										if (!isCleared) {
											MWSprite s = MWSprite.from_2(crit);
											t_effects.remove(s);
											layer.removeChild(s, true);
										}
									}

									public void onStart(int arg0) {
									}
								});
								MWSprite s = MWSprite.from_2(crit);
								s.runAction(moveBy);
								s.runAction(fadeOut);
							}

							public void onStart(int arg0) {

							}
						});
						MWSprite s = MWSprite.from_2(crit);
						s.runAction(move);
					}

					public void onStart(int arg0) {

					}
				});
				t_crit.runAction(scaleTo);

			}
			// Each decimal digit maps to its blood image; damage is at least 1, so the string
			// holds only digits.
			char[] str = Integer.toString(damage).toCharArray();
			for (int i = 0; i < str.length; i++) {
				int id = 0;
				switch (Integer
						.parseInt(new StringBuilder(String.valueOf(str[i]))
								.toString())) {
				case 0:
					id = R.drawable.blood_0;
					break;
				case 1:
					id = R.drawable.blood_1;
					break;
				case 2:
					id = R.drawable.blood_2;
					break;
				case 3:
					id = R.drawable.blood_3;
					break;
				case 4:
					id = R.drawable.blood_4;
					break;
				case 5:
					id = R.drawable.blood_5;
					break;
				case 6:
					id = R.drawable.blood_6;
					break;
				case 7:
					id = R.drawable.blood_7;
					break;
				case 8:
					id = R.drawable.blood_8;
					break;
				case 9:
					id = R.drawable.blood_9;
					break;
				}

				final Sprite sprite = Sprite.make((Texture2D) Texture2D.makePNG(
						id).autoRelease());
				sprite.autoRelease(true);
				sprite.setScale(1.4F);
				// Integer division centres the row: for 3 digits (3+1)/2 is 2, giving offsets of
				// -1, 0 and +1 steps; for 2 digits it is 1, giving 0 and +1.
				sprite.setPosition(x - (str.length + 1) / 2 * DP(22)
						+ (i + 1) * DP(22), y + height + off_pos);
				layer.addChild(sprite, zOrder);
				int pointer = sprite.getPointer();
				ScaleTo scaleTo = ScaleTo.make(0.1F, 1.4F, 1.0F);
				scaleTo.autoRelease();
				MoveTo moveTo = MoveTo.make(0.1F, sprite.getPositionX(),
						sprite.getPositionY() + off_y,
						x - (str.length + 1) / 2 * DP(15) + (i + 1) * DP(15),
						sprite.getPositionY());
				moveTo.autoRelease();
				moveTo.setCallback(new Action.Callback() {
					public void onUpdate(int arg0, float arg1) {

					}

					public void onStop(int arg0) {
						MoveBy moveBy = MoveBy.make(0.5F, 0.0F,
								0.0F);
						moveBy.autoRelease();
						moveBy.setCallback(new Action.Callback() {

							public void onUpdate(int arg0, float arg1) {

							}

							public void onStop(int arg0) {
								MoveBy move = MoveBy.make(0.2F,
										0.0F, DP(40));
								move.autoRelease();
								FadeOut fadeOut = FadeOut.make(0.21F);
								fadeOut.autoRelease();
								fadeOut.setCallback(new Action.Callback() {
									public void onUpdate(int arg0, float arg1) {
									}

									public void onStop(int arg0) {
										if (null != layer) {
											Sprite s = Sprite.from_3(pointer);
											layer.removeChild(s, true);
										}
									}

									public void onStart(int arg0) {
									}
								});
								Sprite s = Sprite.from_3(pointer);
								s.runAction(move);
								s.runAction(fadeOut);
							}

							public void onStart(int arg0) {

							}
						});
						Sprite s = Sprite.from_3(pointer);
						s.runAction(moveBy);
					}
					public void onStart(int arg0) {

					}
				});
				sprite.runAction(scaleTo);
				sprite.runAction(moveTo);
			}
		}
	}

	/**
	 * Target of playEffectSelector; empty in this class.
	 */
	public void resumeEffect(float dt) {
	}

	/**
	 * 普通控制逻辑
	 */
	public abstract void generalFSM(float dt);

	/**
	 * 获得是否移动状态值
	 */
	public boolean isMoving() {
		return isMoving;
	}

	/**
	 * 设置是否移动状态值
	 */
	public void setMoving(boolean isMoving) {
		this.isMoving = isMoving;
	}

	/**
	 * 获得延时值
	 */
	public float getDelta_standby() {
		return delta_standby;
	}

	/**
	 * 设置延时时间值
	 */
	public void setDelta_standby(float delta_standby) {
		this.delta_standby = delta_standby;
	}

	/**
	 * 受伤音效播放
	 */
	protected abstract void playInjuredSoundEffect();

	/**
	 * 获得血量值
	 */
	public long getBlood() {
		return blood;
	}

	/**
	 * 设置血量值
	 */
	public void setBlood(long blood) {
		// Sets current blood only; maxblood and the health display are unchanged.
		this.blood = blood;
	}

	/**
	 * 获得攻击力值
	 */
	public int getAttack() {
		return attack;
	}

	/**
	 * 设置攻击值
	 */
	public void setAttack(int attack) {
		this.attack = attack;
	}

	/**
	 * 获得防御力值
	 */
	public int getDefense() {
		return defense;
	}

	/**
	 * 设置防御力值
	 */
	public void setDefense(int defense) {
		this.defense = defense;
	}

	/**
	 * 获得经验值
	 */
	public int getExperience() {
		return experience;
	}

	/**
	 * 设置经验值
	 */
	public void setExperience(int experience) {
		this.experience = experience;
	}

	/**
	 * 获得等级
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 设置等级
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 获得游戏层数据层
	 */
	public GameLayer getGameLayer() {
		return gameLayer;
	}

	/**
	 * 设置游戏层数据层
	 */
	public void setGameLayer(GameLayer gameLayer) {
		this.gameLayer = gameLayer;
	}

	/**
	 * 获得当前关卡
	 */
	public Barrier getCurrentBarrier() {
		return currentBarrier;
	}

	/**
	 * 设置当前关卡
	 */
	public void setCurrentBarrier(Barrier currentBarrier) {
		this.currentBarrier = currentBarrier;
	}

	/**
	 * 是否死亡
	 */
	public boolean isDead() {
		return isDead;
	}

	/**
	 * 设置死亡状态
	 */
	public void setDead(boolean isDead) {
		// Sets the flag only; none of the cleanup in dead() runs.
		this.isDead = isDead;
	}

	/**
	 * 获得总血量
	 */
	public long getMaxblood() {
		return maxblood;
	}

	/**
	 * 设置总血量
	 */
	public void setMaxblood(long maxblood) {
		this.maxblood = maxblood;
	}

	/**
	 * 是否为Boss
	 */
	public boolean isBoss() {
		return isBoss;
	}

	/**
	 * 设置怪物是否为BOSS
	 */
	public void setBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}

	/**
	 * 获得名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置怪名称
	 */
	public void setName(String name) {
		// mwSprite, layer and height must be set before this call; the red, size 14 label starts
		// just above the sprite at its z-order.
		Log.i("info", "setName");
		this.name = name;
		nameLabel = Label.make(name, 14, 0, null, 0);
		nameLabel.autoRelease();
		nameLabel.setColor(new WYColor3B(255, 0, 0));
		nameLabel.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ height);
		layer.addChild(nameLabel, mwSprite.getZOrder());
	}
}
