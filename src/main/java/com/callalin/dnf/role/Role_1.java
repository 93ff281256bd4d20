/*
 * Drives one playable character: it binds one of three twelve-texture equipment sets to an
 * animated sprite, moves the sprite and map from the animation's frame offsets, and sends hit and
 * push events on chosen frames. The constructor reads wear slot 4 to choose the set, builds the
 * sprite and then, because inCity is set, a darkened and skewed shadow sprite. Each frame change
 * turns the change in frame offset into sprite and parallax movement, then broadcasts AttackInfo
 * or CollideInfo to observers on chosen frames. Each animation end resets that offset base and
 * then returns to standby, schedules get-up or attack-rest timers, or ends the current skill.
 * changeRole rebuilds the sprite with another set and swaps textures on a Director worker thread
 * before rebuilding the shadow through runOnGLThread.
 */
package com.callalin.dnf.role;

import android.graphics.Color;
import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.CollideInfo;
import com.callalin.dnf.role.state.RoleState_Attack;
import com.callalin.dnf.skill.SkillManager;
import com.callalin.dnf.skill.Skill_1_1;
import com.callalin.dnf.skill.Skill_1_11;
import com.callalin.dnf.skill.Skill_1_12;
import com.callalin.dnf.skill.Skill_1_3;
import com.callalin.dnf.skill.Skill_1_4;
import com.callalin.dnf.skill.Skill_1_8;
import com.wiyun.engine.actions.Follow;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.filters.LightingColorFilter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

/**
 * 狂剑士
 * 
 */
public class Role_1 extends Role {

	/** 构造函数 */
	public Role_1(GameLayer layer) {
		// Stats and timings are set before any sprite work. The sprite is then built from the
		// chosen equipment set and placed at one third of the screen size. Only after that is the
		// shadow made, because initShadow copies the sprite's position. init runs last, after
		// skillManager exists.
		this.gameLayer = layer;
		// 构造函数中必须初始化的项
		id = 2; // 角色Id
		name = "狂剑士"; // 角色名称
		width = 82f; // 角色攻击框的宽（待定）
		height = 115f; // 角色攻击框的高

		standby_delta = 0.08f; // 角色待机身体下落的时间
		movement_delta = 0.08f; // 角色移动时身体下落的时间
		walk_delta = 0.06f; // 角色行走动画的时间
		attack_delta_1 = 0.02f; // 第一个动作的时间
		attack_delta_2 = 0.02f; // 第二个动作的时间
		attack_delta_3 = 0.03f; // 第三个动作的时间
		attack_delta_4 = 0.02f; // 第四个动作的时间

		rightWalk = 46; // 向右行走动画帧索引
		leftWalk = 47; // 向左行走动画帧索引
		rightSquat = 44; // 向右下蹲动画帧索引
		leftSquat = 45; // 向左下蹲动画帧索引
		speed = DP(180); // 移动速度
		maxHP = 100; // 初始最大生命值
		currentHP = 100; // 当前生命值
		// 初始化数据结束

		// 获取当前装备
		int[] weapon = gameLayer.getWear();
		// Slot 4 of the wear array picks the texture set: 91 becomes 2 and 92 becomes 1, and any
		// other value passes through unchanged. So initRoleAnimation and initShadow pick a
		// non-default set only for 1 or 2. For example, a wear value of 91 loads the role1_3
		// textures.
		int index = weapon[4];
		// ----------载入动画开始----------
		if (index == 91) {
			index = 2;
		} else if (index == 92) {
			index = 1;
		}
		initRoleAnimation(index); // 初始化角色动画，即为角色绑定资源！
		// Registers this object so the sprite's end and frame-change events reach
		// onAFCAnimationEnded and onAFCAnimationFrameChanged below.
		mwSprite.setAFCSpriteCallback(this);

		// ----------载入动画结束----------
		mwSprite.setPosition(s.width / 3, s.height / 3);
		// inCity is set to true just before the check, so the shadow is built at construction
		// time.
		inCity = true;

		if (inCity) {
			initShadow(index);
		}

		skillManager = new SkillManager();
		init(); // 所有角色共用的初始化函数
	}

	/**
	 * Chooses the animation data and the twelve textures by index: 1 selects the role1_2 files, 2
	 * the role1_3 files, and any other value keeps the role1_1 defaults. The sprite starts at
	 * animation 0 and takes all twelve textures in array order, each marked for auto release. It
	 * is stored in mwSprite but is not added to a layer here.
	 */
	@Override
	public void initRoleAnimation(int index) {
		// 动作
		int animIndex = R.raw.r_role1_1;
		/** 动画所需游戏资源索引 */
		int[] animTexture = { R.drawable.role1_1_1, R.drawable.role1_1_2,
				R.drawable.role1_1_3, R.drawable.role1_1_4,
				R.drawable.role1_1_5, R.drawable.role1_1_6,
				R.drawable.role1_1_7, R.drawable.role1_1_8,
				R.drawable.role1_1_9, R.drawable.role1_1_10,
				R.drawable.role1_1_11, R.drawable.role1_1_12 };
		if (index == 1) {
			// 使用装备一推图
			animIndex = R.raw.r_role1_2;
			animTexture[0] = R.drawable.role1_2_1;
			animTexture[1] = R.drawable.role1_2_2;
			animTexture[2] = R.drawable.role1_2_3;
			animTexture[3] = R.drawable.role1_2_4;
			animTexture[4] = R.drawable.role1_2_5;
			animTexture[5] = R.drawable.role1_2_6;
			animTexture[6] = R.drawable.role1_2_7;
			animTexture[7] = R.drawable.role1_2_8;
			animTexture[8] = R.drawable.role1_2_9;
			animTexture[9] = R.drawable.role1_2_10;
			animTexture[10] = R.drawable.role1_2_11;
			animTexture[11] = R.drawable.role1_2_12;
		} else if (index == 2) {
			// 使用装备二推图
			animIndex = R.raw.r_role1_3;
			animTexture[0] = R.drawable.role1_3_1;
			animTexture[1] = R.drawable.role1_3_2;
			animTexture[2] = R.drawable.role1_3_3;
			animTexture[3] = R.drawable.role1_3_4;
			animTexture[4] = R.drawable.role1_3_5;
			animTexture[5] = R.drawable.role1_3_6;
			animTexture[6] = R.drawable.role1_3_7;
			animTexture[7] = R.drawable.role1_3_8;
			animTexture[8] = R.drawable.role1_3_9;
			animTexture[9] = R.drawable.role1_3_10;
			animTexture[10] = R.drawable.role1_3_11;
			animTexture[11] = R.drawable.role1_3_12;
		}

		mwSprite = MWSprite.make(animIndex, 0,
				(Texture2D) Texture2D.makePNG(animTexture[0]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[1]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[2]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[3]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[4]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[5]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[6]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[7]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[8]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[9]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[10]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[11]).autoRelease());
	}

	/**
	 * 加载资源
	 * 
	 * @param index
	 *            加载哪种装备纹理，0为初始装备，1为装备一，2为装备二
	 */
	@Override
	public void loadTextures(int index) {
		// Calls loadTexture on each of the twelve textures of one set: 0 is role1_1, 1 is role1_2
		// and 2 is role1_3. Any other index loads nothing and logs nothing. changeRole calls this
		// on a worker thread, right after removeTextures.
		switch (index) { // 获取本地纹理
		case 0: // 初始装备纹理
			Texture2D.makePNG(R.drawable.role1_1_1).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_2).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_3).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_4).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_5).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_6).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_7).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_8).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_9).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_10).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_11).loadTexture();
			Texture2D.makePNG(R.drawable.role1_1_12).loadTexture();
			break;
		case 1: // 装备一纹理
			Texture2D.makePNG(R.drawable.role1_2_1).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_2).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_3).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_4).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_5).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_6).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_7).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_8).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_9).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_10).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_11).loadTexture();
			Texture2D.makePNG(R.drawable.role1_2_12).loadTexture();
			break;
		case 2: // 装备二纹理
			Texture2D.makePNG(R.drawable.role1_3_1).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_2).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_3).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_4).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_5).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_6).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_7).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_8).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_9).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_10).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_11).loadTexture();
			Texture2D.makePNG(R.drawable.role1_3_12).loadTexture();
			break;
		}

		if (index == 0) {
			Log.i("info", "加载初始套装");
		} else if (index == 1) {
			Log.i("info", "加载套装一");
		} else if (index == 2) {
			Log.i("info", "加载套装二");
		}
	}

	/**
	 * 删除资源
	 * 
	 * @param index
	 *            删除哪种装备纹理，0为初始装备，1为装备一，2为装备二
	 */
	@Override
	public void removeTextures(int index) {
		// Mirrors loadTextures with the same set numbering. It logs first, then removes each of
		// the set's twelve textures from the TextureManager instance by resource id. An index
		// outside 0 to 2 skips both the log and the removal.
		if (index == 0) {
			Log.i("info", "卸载初始套装");
		} else if (index == 1) {
			Log.i("info", "卸载套装一");
		} else if (index == 2) {
			Log.i("info", "卸载套装二");
		}

		// 删除纹理
		TextureManager textureManager = TextureManager.getInstance();
		switch (index) { // 获取本地纹理
		case 0: // 初始装备纹理
			textureManager.removeTexture(R.drawable.role1_1_1);
			textureManager.removeTexture(R.drawable.role1_1_2);
			textureManager.removeTexture(R.drawable.role1_1_3);
			textureManager.removeTexture(R.drawable.role1_1_4);
			textureManager.removeTexture(R.drawable.role1_1_5);
			textureManager.removeTexture(R.drawable.role1_1_6);
			textureManager.removeTexture(R.drawable.role1_1_7);
			textureManager.removeTexture(R.drawable.role1_1_8);
			textureManager.removeTexture(R.drawable.role1_1_9);
			textureManager.removeTexture(R.drawable.role1_1_10);
			textureManager.removeTexture(R.drawable.role1_1_11);
			textureManager.removeTexture(R.drawable.role1_1_12);
			break;
		case 1: // 装备一纹理
			textureManager.removeTexture(R.drawable.role1_2_1);
			textureManager.removeTexture(R.drawable.role1_2_2);
			textureManager.removeTexture(R.drawable.role1_2_3);
			textureManager.removeTexture(R.drawable.role1_2_4);
			textureManager.removeTexture(R.drawable.role1_2_5);
			textureManager.removeTexture(R.drawable.role1_2_6);
			textureManager.removeTexture(R.drawable.role1_2_7);
			textureManager.removeTexture(R.drawable.role1_2_8);
			textureManager.removeTexture(R.drawable.role1_2_9);
			textureManager.removeTexture(R.drawable.role1_2_10);
			textureManager.removeTexture(R.drawable.role1_2_11);
			textureManager.removeTexture(R.drawable.role1_2_12);
			break;
		case 2: // 装备二纹理
			textureManager.removeTexture(R.drawable.role1_3_1);
			textureManager.removeTexture(R.drawable.role1_3_2);
			textureManager.removeTexture(R.drawable.role1_3_3);
			textureManager.removeTexture(R.drawable.role1_3_4);
			textureManager.removeTexture(R.drawable.role1_3_5);
			textureManager.removeTexture(R.drawable.role1_3_6);
			textureManager.removeTexture(R.drawable.role1_3_7);
			textureManager.removeTexture(R.drawable.role1_3_8);
			textureManager.removeTexture(R.drawable.role1_3_9);
			textureManager.removeTexture(R.drawable.role1_3_10);
			textureManager.removeTexture(R.drawable.role1_3_11);
			textureManager.removeTexture(R.drawable.role1_3_12);
			break;
		}
	}

	/** 动画播放结束 */
	@Override
	public void onAFCAnimationEnded(int index) {
		// Resetting the stored offsets to zero makes the first frame delta of the next animation
		// count from the origin, not from the last frame of the animation that just ended. The
		// switch then acts on the ended animation's index. Many indexes come in pairs nine apart,
		// such as 5 and 14, and both members of a pair get the same handling. Indexes not listed,
		// including 32 and 43, get only the reset.
		preOffestX = 0;
		preOffestY = 0;
		int currentIndex = mwSprite.getCurrentAnimationIndex(); // 最后帧索引
		switch (currentIndex) {
		case 2:
		case 11:
			canStandby = true;
			standby(0);
			break;
		case 3:
		case 12:
			if (!isDead) {
				// GetUp_Timer fires 700 ms after the animation ends, and it is not scheduled while
				// isDead is set.
				timer.schedule(new GetUp_Timer(), 700);
			}
			break;
		case 4:
		case 13:
			canStandby = true;
			standby(0);
			break;
		case 5: // 普通攻击第一个动作结束不倒翁模式
		case 6: // 普通攻击第二个动作结束不倒翁
		case 7: // 普通攻击第三个动作结束不倒翁
		case 8: // 普通攻击第四个动作结束不倒翁
		case 14: // 普通攻击第一个动作结束一次性
		case 15: // 普通攻击第二个动作结束一次性
		case 16: // 普通攻击第三个动作结束一次性
		case 17: // 普通攻击第四个动作结束一次性
			// Ending any of the four normal strokes clears the hit box and strike fields, so no
			// stale box stays set. It then starts a new 200 ms rest timer, cancelling any pending
			// one first so only one is ever queued.
			cutType = 0; // 攻击检测框为空，此处可以再代码优化时修改
			attackRect = null;
			attackType = 0;

			isAttacking = false; // 这行代码有待优化，应该使用state判定
			if (attackRest_Timer != null) {
				attackRest_Timer.cancel();
				attackRest_Timer = null;
			}
			attackRest_Timer = new AttackRest_Timer();
			timer.schedule(attackRest_Timer, 200); // 此处为普通攻击的间隔
			// After the fourth stroke (8 or 17), a role that is still moving skips the rest
			// period. The timer just scheduled is cancelled, and standby is entered at once with
			// isAttacking set to true.
			if (currentIndex == 8 || currentIndex == 17) {
				if (preLandscapeMoving || preVerticalMoving) {
					// 如果执行完剧烈攻击动作之后仍然在移动
					if (attackRest_Timer != null) {
						attackRest_Timer.cancel();
						attackRest_Timer = null;
					}

					canStandby = true;
					isAttacking = true;
					standby(0);
				}
			}
			break;
		case 18: // 向前跳跃结束
		case 19: // 向前跳跃结束一次性
			// Clearing isJumpMoving before standby ends the forward jump's movement state.
			isJumpMoving = false;
			canStandby = true;
			standby(0);
			break;
		case 20:
		case 21:
			canStandby = true;
			standby(0);
			break;
		case 22: // 连续斩结束
		case 23:
		case 24: // 风制斩结束
		case 25: // 鬼斩结束
		case 26: // 疾跑终结技蓄力结束
		case 27: // 疾跑终结技释放结束
		case 28: // 疾跑终结技收招结束
		case 29: // 旋风灭止结束
		case 30: // 剑刃风暴蓄力结束
		case 31: // 剑刃风暴释放结束
		case 33: // 连续斩结束一次性
		case 34:
		case 35: // 风制斩结束一次性
		case 36: // 鬼斩结束一次性
		case 37: // 疾跑终结技蓄力结束一次性
		case 38: // 疾跑终结技释放结束一次性
		case 39: // 疾跑终结技收招结束一次性
		case 40: // 旋风灭止结束一次性
		case 41: // 剑刃风暴蓄力结束一次性
		case 42: // 剑刃风暴释放结束一次性
			// Every skill animation from 22 to 31 and from 33 to 42 ends through skillEnd,
			// whichever skill it belongs to.
			skillEnd(); // 技能结束
			break;
		case 44:
		case 45:
			canStandby = true;
			standby(0);
			break;
		}
	}

	/** 动画帧改变事件 */
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		// The frame offset is absolute within the animation, so subtracting the stored previous
		// offset gives this frame's step. For example, stored 10 and current 16 give an addOffestX
		// of 6.
		float addOffestX = mwSprite.getFrameOffset().x - preOffestX; // 平移偏移量
		float addOffestY = mwSprite.getFrameOffset().y - preOffestY; // 上下偏移量

		// Movement happens only when a parallax node exists. Without one the stored offsets are
		// not updated either, so the next delta is still measured from the last stored value.
		if (addOffestX != 0 || addOffestY != 0) {
			if (parallaxNode != null) {
				float offestX = mwSprite.getPositionX();
				// 判定平移时攻击动画缩进
				if (state instanceof RoleState_Attack) {
					addOffestX = 0;
				}
				// The map scrolls against the step only while the sprite's x, read before this
				// frame's move, lies between half and one and a half screen widths. With a 480
				// wide screen and an x of 300, a step of 6 shifts the parallax node by -6.
				if (offestX >= s.width / 2 && offestX <= s.width * 1.5f) {
					parallaxNode.offsetBy(-addOffestX, 0);
				}

				// 限制角色不能超出游戏区域
				if (offestX + addOffestX >= 0 && offestX + addOffestX <= -parallaxNode.getMinX() + s.width) {
					// The upper bound is the map extent, -getMinX() plus one screen width. A step
					// that would cross either edge is ignored entirely rather than clipped to the
					// edge.
					mwSprite.setPosition(offestX + addOffestX, mwSprite.getPositionY());
				}

				mwSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + addOffestY);

				// The current absolute offsets become the base for the next frame's delta.
				preOffestX = mwSprite.getFrameOffset().x;
				preOffestY = mwSprite.getFrameOffset().y;
			}
		}

		// This switch emits events on chosen frames of the current animation. Each hit reads the
		// sprite's world rect, calls setChanged and then notifyObservers with an AttackInfo
		// holding this role, the rect and the sprite's z order. In the normal strokes, frames
		// without a hit set attackRect to null.
		int currentIndex = mwSprite.getCurrentAnimationIndex(); // 最后帧索引

		switch (currentIndex) {
		case 5: // 普通攻击第一个动作不倒翁模式
		case 14: // 普通攻击第一个动作一次性
			switch (mwSprite.getCurrentFrame()) {

			case 1:
				// The first stroke hits once, on frame 1, with cutType 1.
				cutType = 1;
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged(); // 此处可封装成函数，为发射出攻击框

				AttackInfo info = new AttackInfo(this, attackRect);
				info.setzOrder(mwSprite.getZOrder());
				notifyObservers(info);
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 6: // 普通攻击第二个动作不倒翁模式
		case 15: // 普通攻击第二个动作一次性
			switch (mwSprite.getCurrentFrame()) {
			// The second stroke sends an AttackInfo on both frame 1 and frame 2, so two events go
			// out for this stroke.
			case 1:
			case 2:
				cutType = 1;
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged(); // 此处可封装成函数，为发射出攻击框

				AttackInfo info2 = new AttackInfo(this, attackRect);
				info2.setzOrder(mwSprite.getZOrder());
				notifyObservers(info2);
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 7: // 普通攻击第三个动作不倒翁模式
		case 16: // 普通攻击第三个动作一次性
			switch (mwSprite.getCurrentFrame()) {
			case 2:
				cutType = 2;
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged(); // 此处可封装成函数，为发射出攻击框

				AttackInfo info3 = new AttackInfo(this, attackRect);
				info3.setzOrder(mwSprite.getZOrder());
				notifyObservers(info3);
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 8: // 普通攻击第四个动作不倒翁模式
		case 17: // 普通攻击第四个动作一次性
			// cutType 3 is set on every frame of the fourth stroke. attackType 1 is set only on
			// frame 2, where the hit is sent, and other frames reset it to 0.
			cutType = 3;
			switch (mwSprite.getCurrentFrame()) {
			case 2:
				attackType = 1;
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged(); // 此处可封装成函数，为发射出攻击框

				AttackInfo info4 = new AttackInfo(this, attackRect);
				info4.setzOrder(mwSprite.getZOrder());
				notifyObservers(info4);
				break;
			default:
				attackType = 0;
				attackRect = null;
				break;
			}
			break;

		case 20: // 向后跳跃不倒翁模式
		case 21:// 向后跳跃一次性模式
			switch (mwSprite.getCurrentFrame()) {
			// The backstep sends its hit on frame 1 without touching cutType or attackType, so
			// those keep whatever values earlier animations left.
			case 1:
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged(); // 此处可封装成函数，为发射出攻击框

				AttackInfo info5 = new AttackInfo(this, attackRect);
				info5.setzOrder(mwSprite.getZOrder());
				notifyObservers(info5);
				break;
			default:
				attackRect = null;
				break;
			}
			break;

		case 22: // 连续斩不倒翁模式
		case 33: // 连续斩一次性模式
			// 二连斩
			int index_22 = mwSprite.getCurrentFrame();
			// attackType 2 is set only on frame 14, the last hit of this skill, and every other
			// frame resets it to 0.
			if (index_22 == 14) {
				attackType = 2;
			} else {
				attackType = 0;
			}

			// Effects play only when a current skill is set: frames 1, 6 and 12 play effect
			// numbers 0, 1 and 3, and each is paired with the same sound.
			if (currentSkill != null) { // 播放动画
				Skill_1_1 skill_1_1 = (Skill_1_1) currentSkill;
				boolean isPlay = false;
				switch (index_22) {
				case 1:
					isPlay = true;
					skill_1_1.playEffect(0);
					break;
				case 6:
					isPlay = true;
					skill_1_1.playEffect(1);
					break;
				case 12:
					isPlay = true;
					skill_1_1.playEffect(3);
					break;
				}
				if (isPlay) {
					AudioManager.playEffect(R.raw.role1_skill_1_2, 3);
				}
			}

			switch (index_22) {
			case 1:
			case 6:
			// Hits go out on frames 1, 6 and 14, each with a multiple of 3.1. Frame 12 plays an
			// effect but sends no hit.
			case 14: // 二连斩检测框
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				AttackInfo attackinfo = new AttackInfo(this, attackRect);
				attackinfo.setzOrder(mwSprite.getZOrder());
				attackinfo.setMultiple(3.1f);
				notifyObservers(attackinfo);
				break;
			default:
				attackRect = null;
				break;
			}
			break;

		case 24: // 风制斩不倒翁模式
		case 35: // 风制斩一次性模式
			// Frame 15 carries the only hit, with attackType 1. Frame 4 plays the skill effect.
			// Frame 17 triggers boom, jumps to frame 18 and pauses there, stops skill movement and
			// calls gameLayer.vibration.
			int index_24 = mwSprite.getCurrentFrame();
			// 判定是否有攻击框
			if (index_24 == 15) {
				attackType = 1;
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				AttackInfo attackinfo = new AttackInfo(this, attackRect);
				attackinfo.setzOrder(mwSprite.getZOrder());
				notifyObservers(attackinfo);
			} else {
				attackType = 0;
				attackRect = null;
			}
			// 判定音效
			if (index_24 == 4) {
				((Skill_1_3) currentSkill).playEffect();
			} else if (index_24 == 17) {
				((Skill_1_3) currentSkill).boom();
				mwSprite.setFrameIndex(18);
				mwSprite.setPaused(true);
				isSkillMoving = false;

				gameLayer.vibration();
			}
			break;

		case 25: // 鬼斩不倒翁模式
		case 36: // 鬼斩一次性模式
			int index_25 = mwSprite.getCurrentFrame();

			// A collideValue of 0 sends no push. A value of 1 pushes on frames 3 and 4, and 2
			// pushes on frames 7 to 9. Skill movement stops on frame 2, restarts on frame 5 and
			// stops again on frame 7, where the two effects play.
			int collideValue = 0;
			switch (index_25) {
			case 2: // 移动强制停止
				isSkillMoving = false;
				break;
			case 3: // 第一段斩
			case 4:
				// 推动对象
				collideValue = 1;
				break;
			case 5:
				isSkillMoving = true;
				break;
			case 7: // 第二段斩
				isSkillMoving = false;

				collideValue = 2; // 推动对象

				Skill_1_4 skill_1_4 = (Skill_1_4) currentSkill;
				skill_1_4.effect_1();
				skill_1_4.effect_2();
				break;
			case 8:
			case 9:
				// 推动对象
				collideValue = 2;
				break;
			default:
				break;
			}

			if (collideValue != 0) {
				// 获取攻击框，当攻击框不为空的时候才会和场景中的怪物和障碍物碰撞，param参数为0，则取得的为身体框，为1，取得的为攻击框
				CollideInfo collideInfo = null;
				// The push is DP(16) by default and DP(22) for the second cut.
				float collidePower = DP(16);
				if (collideValue == 2) {
					collidePower = DP(22); // 最后一击的时候推力增大
				}
				// The push follows skillDirection: a value of 4 keeps the power positive, and any
				// other value negates it, so DP(16) becomes -DP(16).
				collidePower = skillDirection == 4 ? collidePower : -collidePower;
				collideInfo = new CollideInfo(mwSprite.getCollisionRectRelativeToWorld(1), collidePower, mwSprite
						.getZOrder());
				setChanged();

				notifyObservers(collideInfo);
			}

			// 判定是否有攻击框
			if (index_25 == 3 || index_25 == 7) {
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();

				AttackInfo info_25 = new AttackInfo(this, attackRect);
				info_25.setzOrder(mwSprite.getZOrder());
				if (index_25 == 3) {
					info_25.setMultiple(2f); // 第一段
				} else if (index_25 == 7) {
					info_25.setMultiple(1.8f); // 第二段
				}
				notifyObservers(info_25);
			}
			break;

		case 26: // 疾跑终结技蓄力不倒翁模式
		case 37: // 疾跑终结技蓄力一次性模式
			// Frame 3 jumps to frame 4 and pauses, so the charge pose holds while the sprite stays
			// paused.
			if (mwSprite.getCurrentFrame() == 3) {
				mwSprite.setPaused(true);
				mwSprite.setFrameIndex(4);
			}
			break;
		case 27: // 疾跑终结技释放不倒翁模式
		case 38: // 疾跑终结技释放一次性模式
			mwSprite.getCurrentFrame();
			break;
		case 28: // 疾跑终结技收招不倒翁模式
		case 39: // 疾跑终结技收招一次性模式
			// Frames 2 and 5 both send a hit at a multiple of 6, but only frame 5 sets attackType
			// 3.
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 5:
				if (mwSprite.getCurrentFrame() == 5) {
					attackType = 3;
				} else {
					attackType = 0;
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();

				AttackInfo info_28 = new AttackInfo(this, attackRect);
				info_28.setzOrder(mwSprite.getZOrder());
				info_28.setMultiple(6f);
				notifyObservers(info_28);
				break;
			default:
				break;
			}
			break;
		case 29: // 旋风灭止不倒翁模式
		case 40: // 旋风灭止一次性模式
			int index_29 = mwSprite.getCurrentFrame();
			switch (index_29) {
			// Frame 1 sends rect 0, the body box, with attackType 5 and a multiple of 5, instead
			// of the attack box used elsewhere.
			case 1: // 对正方向施加一吸
				attackType = 5;
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();

				AttackInfo info_1 = new AttackInfo(this, attackRect);
				info_1.setzOrder(mwSprite.getZOrder());
				info_1.setMultiple(5f);
				notifyObservers(info_1);

				break;
			case 4: // 刀光效果
			case 7: // 刀光效果
				attackType = 0;
				Skill_1_8 skill_1_8 = (Skill_1_8) currentSkill;
				// Frame 7 plays effect 1 and frame 4 plays effect 2.
				if (mwSprite.getCurrentFrame() == 7) {
					skill_1_8.playEffect_1();
				} else {
					skill_1_8.playEffect_2();
				}
				break;
			case 8: // 不倒翁待机
				// Frame 8 jumps to frame 9 and pauses there.
				mwSprite.setPaused(true);
				mwSprite.setFrameIndex(9);
				break;
			default:
				attackType = 0;
				break;
			}
			break;
		case 30: // 剑刃风暴蓄力不倒翁模式
		case 41: // 剑刃风暴蓄力一次性模式
			int index_30 = mwSprite.getCurrentFrame();
			switch (index_30) {
			case 3: // 蓄力待机
				mwSprite.setPaused(true);
				mwSprite.setFrameIndex(4);
				break;
			default:
				break;
			}
			break;
		case 31: // 剑刃风暴释放不倒翁模式
		case 42: // 剑刃风暴释放一次性模式
			// Hits repeat every ten frames. Frames 1, 11, 21 and 31 send a multiple of 2 with
			// effect 1, and frames 6, 16, 26 and 36 send a multiple of 8.42 with effect 2, for
			// eight hits per play. Frame 43 plays effect 4 and holds on frame 44.
			AttackInfo attackInfo = null;
			Skill_1_11 skill_1_11 = (Skill_1_11) currentSkill;
			int index_31 = mwSprite.getCurrentFrame();
			switch (index_31) {
			case 1:
			case 11:
			case 21:
			case 31:
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();

				attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(2f);
				notifyObservers(attackInfo);

				skill_1_11.playEffect_1();
				break;
			case 6:
			case 16:
			case 26:
			case 36:
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();

				attackInfo = new AttackInfo(this, attackRect);
				attackInfo.setzOrder(mwSprite.getZOrder());
				attackInfo.setMultiple(8.42f);
				notifyObservers(attackInfo);

				skill_1_11.playEffect_2();
				break;
			case 43:
				// 播放音效
				skill_1_11.playEffect_4();

				mwSprite.setPaused(true);
				mwSprite.setFrameIndex(44);
				break;
			default:
				break;
			}
			break;
		case 32: // 狂风怒涛蓄力不倒翁模式
		case 43: // 狂风怒涛蓄力一次性模式
			// Frames 1 to 4 send the body box at a multiple of 5 with attackType 0. Frame 5 ends
			// the collision through the skill and sets the unit interval to 0.04. It then clears
			// the moving and colliding flags and sends the attack box at a multiple of 5 with
			// attackType 3 and cutType 1.
			switch (mwSprite.getCurrentFrame()) {
			case 1:
			case 2:
			case 3:
			case 4:
				attackType = 0;
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();

				AttackInfo info_32_1 = new AttackInfo(this, attackRect);
				info_32_1.setzOrder(mwSprite.getZOrder());
				info_32_1.setMultiple(5f);
				notifyObservers(info_32_1);
				break;
			case 5: // 飞出技能结束
				((Skill_1_12) currentSkill).collideEnd();

				mwSprite.setUnitInterval(0.04f);

				attackType = 3;
				// 状态常规化
				isSkillMoving = false;
				isColliding = false;

				cutType = 1;
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();

				AttackInfo info_32_2 = new AttackInfo(this, attackRect);
				info_32_2.setzOrder(mwSprite.getZOrder());
				info_32_2.setMultiple(5f);
				notifyObservers(info_32_2);
				break;
			default:
				break;
			}
			break;
		}
	}

	/** 重构图层后切换角色需要重新加入图层 */
	@Override
	public void changeRole(final int preRoleIndex, final int roleIndex) {

		// Captures the old sprite's position, z order, animation, frame, loop count and interval
		// before it is released, so the new sprite resumes the same action at the same place.
		// roleIndex 1 uses the role1_3 files and 2 uses the role1_2 files, the reverse of
		// initRoleAnimation's numbering. The texture and shadow indexes below follow this same
		// mapping.
		float posX = mwSprite.getPositionX();
		float posY = mwSprite.getPositionY();
		int zOrder = mwSprite.getZOrder();
		int index = mwSprite.getCurrentAnimationIndex();
		int fIndex = mwSprite.getCurrentFrame();
		int loopCount = mwSprite.getLoopCount();
		float delta = mwSprite.getUnitInterval();

		if (mwSprite != null) {
			mwSprite.autoRelease();
			// The old sprite and shadow both leave the layer before the new sprite is built.
			// shadow is set to null, and a new one is created in the GL-thread step below.
			layer.removeChild(mwSprite, true);
		}

		if (shadow != null) {
			shadow.autoRelease();
			layer.removeChild(shadow, true);
			shadow = null;
		}

		// ----------载入动画开始----------
		// 动作
		int animIndex = R.raw.r_role1_1;
		/** 动画所需游戏资源索引 */
		int[] animTexture = { R.drawable.role1_1_1, R.drawable.role1_1_2, R.drawable.role1_1_3, R.drawable.role1_1_4,
				R.drawable.role1_1_5, R.drawable.role1_1_6, R.drawable.role1_1_7, R.drawable.role1_1_8,
				R.drawable.role1_1_9, R.drawable.role1_1_10, R.drawable.role1_1_11, R.drawable.role1_1_12 };

		if (roleIndex == 1) {
			animIndex = R.raw.r_role1_3;
			animTexture[0] = R.drawable.role1_3_1;
			animTexture[1] = R.drawable.role1_3_2;
			animTexture[2] = R.drawable.role1_3_3;
			animTexture[3] = R.drawable.role1_3_4;
			animTexture[4] = R.drawable.role1_3_5;
			animTexture[5] = R.drawable.role1_3_6;
			animTexture[6] = R.drawable.role1_3_7;
			animTexture[7] = R.drawable.role1_3_8;
			animTexture[8] = R.drawable.role1_3_9;
			animTexture[9] = R.drawable.role1_3_10;
			animTexture[10] = R.drawable.role1_3_11;
			animTexture[11] = R.drawable.role1_3_12;
		} else if (roleIndex == 2) {
			animIndex = R.raw.r_role1_2;
			animTexture[0] = R.drawable.role1_2_1;
			animTexture[1] = R.drawable.role1_2_2;
			animTexture[2] = R.drawable.role1_2_3;
			animTexture[3] = R.drawable.role1_2_4;
			animTexture[4] = R.drawable.role1_2_5;
			animTexture[5] = R.drawable.role1_2_6;
			animTexture[6] = R.drawable.role1_2_7;
			animTexture[7] = R.drawable.role1_2_8;
			animTexture[8] = R.drawable.role1_2_9;
			animTexture[9] = R.drawable.role1_2_10;
			animTexture[10] = R.drawable.role1_2_11;
			animTexture[11] = R.drawable.role1_2_12;
		}
		// The new sprite starts in the captured animation index. Its frame, loop count and
		// interval are then restored, and the callback is registered again because it was set on
		// the old sprite.
		mwSprite = MWSprite.make(animIndex, index,
				(Texture2D) Texture2D.makePNG(animTexture[0]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[1]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[2]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[3]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[4]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[5]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[6]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[7]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[8]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[9]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[10]).autoRelease(),
				(Texture2D) Texture2D.makePNG(animTexture[11]).autoRelease());

		mwSprite.setLoopCount(loopCount);
		mwSprite.setUnitInterval(delta);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setFrameIndex(fIndex);
		mwSprite.setPosition(posX, posY);
		layer.addChild(mwSprite, zOrder);

		// 把mwSprite重新和地图绑定，同时修正偏移量
		Follow fAction = Follow.make(mwSprite, 0, 0, (int) (-parallaxNode.getMinX() + s.width), (int) s.height);
		fAction.autoRelease();
		layer.runAction(fAction);
		// ----------载入动画结束----------

		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {
				// 卸载不用的纹理
				int removeIndex = 0;
				// This runs on a Director worker thread, where the previous set's textures are
				// removed before the new set loads. preRoleIndex -90 maps to set 0, 1 to set 2, 2
				// to set 1, and any other value to 0. For example, switching from -90 to 1 removes
				// role1_1 and loads role1_3.
				if (preRoleIndex == -90) {

					removeIndex = 0;
				} else if (preRoleIndex == 1) {

					removeIndex = 2;
				} else if (preRoleIndex == 2) {

					removeIndex = 1;
				}
				removeTextures(removeIndex);

				// 加载新纹理
				int loadIndex = 0;
				if (roleIndex == -90) {

					loadIndex = 0;
				} else if (roleIndex == 1) {

					loadIndex = 2;
				} else if (roleIndex == 2) {

					loadIndex = 1;
				}
				loadTextures(loadIndex);

				// The shadow is built back through runOnGLThread only after the new textures have
				// loaded. It is added at z order 0, and only while inCity is set.
				Director.getInstance().runOnGLThread(new Runnable() {

					@Override
					public void run() {
						// 创建阴影
						if (inCity) {
							int idx = 0;
							if (roleIndex == -90) {

								idx = 0;
							} else if (roleIndex == 1) {

								idx = 2;
							} else if (roleIndex == 2) {

								idx = 1;
							}

							initShadow(idx);
							layer.addChild(shadow, 0);
						}
					}

				});

			}
		});
	}

	/** 初始化阴影 **/
	@Override
	public void initShadow(int index) {
		// 动作
		int animIndex = R.raw.r_role1_1;
		/** 动画所需游戏资源索引 */
		int[] textures = { R.drawable.role1_1_1, R.drawable.role1_1_2, R.drawable.role1_1_3, R.drawable.role1_1_4,
				R.drawable.role1_1_5, R.drawable.role1_1_6, R.drawable.role1_1_7, R.drawable.role1_1_8,
				R.drawable.role1_1_9, R.drawable.role1_1_10, R.drawable.role1_1_11, R.drawable.role1_1_12 };
		// Uses the same set numbering as initRoleAnimation: 1 is role1_2, 2 is role1_3, and any
		// other value is role1_1. For each texture it first tries switchToClone(0); if that
		// returns false it makes clone 0 instead, so the shadow draws from clone 0 of each
		// texture. A null makePNG result stays null and is skipped in the filter passes below.
		if (index == 1) {
			// 使用装备一推图
			animIndex = R.raw.r_role1_2;
			textures[0] = R.drawable.role1_2_1;
			textures[1] = R.drawable.role1_2_2;
			textures[2] = R.drawable.role1_2_3;
			textures[3] = R.drawable.role1_2_4;
			textures[4] = R.drawable.role1_2_5;
			textures[5] = R.drawable.role1_2_6;
			textures[6] = R.drawable.role1_2_7;
			textures[7] = R.drawable.role1_2_8;
			textures[8] = R.drawable.role1_2_9;
			textures[9] = R.drawable.role1_2_10;
			textures[10] = R.drawable.role1_2_11;
			textures[11] = R.drawable.role1_2_12;
		} else if (index == 2) {
			// 使用装备二推图
			animIndex = R.raw.r_role1_3;
			textures[0] = R.drawable.role1_3_1;
			textures[1] = R.drawable.role1_3_2;
			textures[2] = R.drawable.role1_3_3;
			textures[3] = R.drawable.role1_3_4;
			textures[4] = R.drawable.role1_3_5;
			textures[5] = R.drawable.role1_3_6;
			textures[6] = R.drawable.role1_3_7;
			textures[7] = R.drawable.role1_3_8;
			textures[8] = R.drawable.role1_3_9;
			textures[9] = R.drawable.role1_3_10;
			textures[10] = R.drawable.role1_3_11;
			textures[11] = R.drawable.role1_3_12;
		}

		Texture2D texture2d_clone_01 = Texture2D.makePNG(textures[0]);
		if (texture2d_clone_01 != null && !texture2d_clone_01.switchToClone(0)) {
			texture2d_clone_01 = Texture2D.makePNG(textures[0]).clone(0);
		}
		if (texture2d_clone_01 != null) {
			texture2d_clone_01.autoRelease();
		}

		Texture2D texture2d_clone_02 = Texture2D.makePNG(textures[1]);
		if (texture2d_clone_02 != null && !texture2d_clone_02.switchToClone(0)) {
			texture2d_clone_02 = Texture2D.makePNG(textures[1]).clone(0);
		}
		if (texture2d_clone_02 != null) {
			texture2d_clone_02.autoRelease();
		}

		Texture2D texture2d_clone_03 = Texture2D.makePNG(textures[2]);
		if (texture2d_clone_03 != null && !texture2d_clone_03.switchToClone(0)) {
			texture2d_clone_03 = Texture2D.makePNG(textures[2]).clone(0);
		}
		if (texture2d_clone_03 != null) {
			texture2d_clone_03.autoRelease();
		}

		Texture2D texture2d_clone_04 = Texture2D.makePNG(textures[3]);
		if (texture2d_clone_04 != null && !texture2d_clone_04.switchToClone(0)) {
			texture2d_clone_04 = Texture2D.makePNG(textures[3]).clone(0);
		}
		if (texture2d_clone_04 != null) {
			texture2d_clone_04.autoRelease();
		}

		Texture2D texture2d_clone_05 = Texture2D.makePNG(textures[4]);
		if (texture2d_clone_05 != null && !texture2d_clone_05.switchToClone(0)) {
			texture2d_clone_05 = Texture2D.makePNG(textures[4]).clone(0);
		}
		if (texture2d_clone_05 != null) {
			texture2d_clone_05.autoRelease();
		}

		Texture2D texture2d_clone_06 = Texture2D.makePNG(textures[5]);
		if (texture2d_clone_06 != null && !texture2d_clone_06.switchToClone(0)) {
			texture2d_clone_06 = Texture2D.makePNG(textures[5]).clone(0);
		}
		if (texture2d_clone_06 != null) {
			texture2d_clone_06.autoRelease();
		}

		Texture2D texture2d_clone_07 = Texture2D.makePNG(textures[6]);
		if (texture2d_clone_07 != null && !texture2d_clone_07.switchToClone(0)) {
			texture2d_clone_07 = Texture2D.makePNG(textures[6]).clone(0);
		}
		if (texture2d_clone_07 != null) {
			texture2d_clone_07.autoRelease();
		}

		Texture2D texture2d_clone_08 = Texture2D.makePNG(textures[7]);
		if (texture2d_clone_08 != null && !texture2d_clone_08.switchToClone(0)) {
			texture2d_clone_08 = Texture2D.makePNG(textures[7]).clone(0);
		}
		if (texture2d_clone_08 != null) {
			texture2d_clone_08.autoRelease();
		}

		Texture2D texture2d_clone_09 = Texture2D.makePNG(textures[8]);
		if (texture2d_clone_09 != null && !texture2d_clone_09.switchToClone(0)) {
			texture2d_clone_09 = Texture2D.makePNG(textures[8]).clone(0);
		}
		if (texture2d_clone_09 != null) {
			texture2d_clone_09.autoRelease();
		}

		Texture2D texture2d_clone_10 = Texture2D.makePNG(textures[9]);
		if (texture2d_clone_10 != null && !texture2d_clone_10.switchToClone(0)) {
			texture2d_clone_10 = Texture2D.makePNG(textures[9]).clone(0);
		}
		if (texture2d_clone_10 != null) {
			texture2d_clone_10.autoRelease();
		}

		Texture2D texture2d_clone_11 = Texture2D.makePNG(textures[10]);
		if (texture2d_clone_11 != null && !texture2d_clone_11.switchToClone(0)) {
			texture2d_clone_11 = Texture2D.makePNG(textures[10]).clone(0);
		}
		if (texture2d_clone_11 != null) {
			texture2d_clone_11.autoRelease();
		}

		Texture2D texture2d_clone_12 = Texture2D.makePNG(textures[11]);
		if (texture2d_clone_12 != null && !texture2d_clone_12.switchToClone(0)) {
			texture2d_clone_12 = Texture2D.makePNG(textures[11]).clone(0);
		}
		if (texture2d_clone_12 != null) {
			texture2d_clone_12.autoRelease();
		}

		// The twelve clones go in the same order as the main sprite's textures. The animation
		// starts at index 0 and runs at an interval of 0.12 with a loop count of -1.
		shadow = MWSprite.make(animIndex, 0,

		texture2d_clone_01, texture2d_clone_02, texture2d_clone_03,
				texture2d_clone_04, texture2d_clone_05, texture2d_clone_06,
				texture2d_clone_07, texture2d_clone_08, texture2d_clone_09,
				texture2d_clone_10, texture2d_clone_11, texture2d_clone_12);

		shadow.setUnitInterval(0.12f);
		// setScale 0.8 followed by setScaleY 0.4 leaves x at 0.8 and y at 0.4. Together with alpha
		// 150 and a skew of -55, this draws the shadow flattened and slanted.
		shadow.setScale(0.8f);
		shadow.setLoopCount(-1);
		shadow.setAlpha(150);
		shadow.setSkewX(-55);
		shadow.setScaleY(0.4f);
		// The position is copied from mwSprite once, here; this method does not keep the two in
		// step afterwards.
		shadow.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());

		// 创建剪影
		LightingColorFilter filter = LightingColorFilter.make(Color.BLACK, Color.rgb(77, 77, 77));

		// The filter takes black and a grey of 77 per channel. It is set on every clone first and
		// only then applied, with null clones skipped in both passes.
		filter.autoRelease();

		if (texture2d_clone_01 != null)
			texture2d_clone_01.setColorFilter(filter);
		if (texture2d_clone_02 != null)
			texture2d_clone_02.setColorFilter(filter);
		if (texture2d_clone_03 != null)
			texture2d_clone_03.setColorFilter(filter);
		if (texture2d_clone_04 != null)
			texture2d_clone_04.setColorFilter(filter);
		if (texture2d_clone_05 != null)
			texture2d_clone_05.setColorFilter(filter);
		if (texture2d_clone_06 != null)
			texture2d_clone_06.setColorFilter(filter);
		if (texture2d_clone_07 != null)
			texture2d_clone_07.setColorFilter(filter);
		if (texture2d_clone_08 != null)
			texture2d_clone_08.setColorFilter(filter);
		if (texture2d_clone_09 != null)
			texture2d_clone_09.setColorFilter(filter);
		if (texture2d_clone_10 != null)
			texture2d_clone_10.setColorFilter(filter);
		if (texture2d_clone_11 != null)
			texture2d_clone_11.setColorFilter(filter);
		if (texture2d_clone_12 != null)
			texture2d_clone_12.setColorFilter(filter);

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
		if (texture2d_clone_10 != null)
			texture2d_clone_10.applyFilter();
		if (texture2d_clone_11 != null)
			texture2d_clone_11.applyFilter();
		if (texture2d_clone_12 != null)
			texture2d_clone_12.applyFilter();
	}

	/** 释放阴影 **/
	@Override
	public void removeShadow() {
		// 获取当前装备
		int[] weapon = gameLayer.getWear();
		// Frees the shadow's clone textures, not the shadow sprite itself. It picks the set from
		// wear slot 4 and deletes clone 0 of that set's twelve textures on a Director worker
		// thread.
		int index = weapon[4];
		int shadowIndex = 0;
		// Wear slot 4 maps as in changeRole and the constructor: 1 or 91 selects clone set 2, 2 or
		// 92 selects set 1, and all else set 0.
		if (index == -90) {

			shadowIndex = 0;
		} else if (index == 1 || index == 91) {

			shadowIndex = 2;
		} else if (index == 2 || index == 92) {

			shadowIndex = 1;
		}

		// idx is copied into a final local so the Runnable can read it.
		final int idx = shadowIndex;
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {
				// Case 0 is role1_1, 1 is role1_2 and 2 is role1_3, matching the numbering of
				// loadTextures and removeTextures.
				switch (idx) {
				case 0:
					Texture2D.makePNG(R.drawable.role1_1_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_9).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_10).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_11).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_1_12).deleteClone(0);
					break;
				case 1:
					Texture2D.makePNG(R.drawable.role1_2_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_9).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_10).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_11).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_2_12).deleteClone(0);
					break;
				case 2:
					Texture2D.makePNG(R.drawable.role1_3_1).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_2).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_3).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_4).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_5).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_6).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_7).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_8).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_9).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_10).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_11).deleteClone(0);
					Texture2D.makePNG(R.drawable.role1_3_12).deleteClone(0);
					break;
				}
			}
		});
	}
}
