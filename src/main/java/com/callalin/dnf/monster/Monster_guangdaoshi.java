/*
 * Runs one monster type that stands, walks, throws a flying projectile, takes hits, falls and gets
 * up, all driven by sprite animation callbacks and a per-tick decision routine. The constructor
 * sets the hitbox, speed, sounds and animation indices, picks a random facing, builds the sprite
 * and schedules the tick. When an animation ends, onAFCAnimationEnded chooses what plays next; on
 * each frame change, onAFCAnimationFrameChanged applies frame offsets to the position and fires
 * the projectile on a fixed attack frame. generalFSM decides between attacking and following from
 * the distance to the creature held in biological. Live projectiles are kept in t_effects and
 * report their hit areas to observers.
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

/**
 * 光刀使 。
 * 
 */
public class Monster_guangdaoshi extends Monster {
  public Monster_guangdaoshi(Layer layer) {
    this.layer = layer;

    width = DP(30);
    height = DP(77);
    speed = DP(100);
    boomIndex = 1;
    boomScale = 0.5f;
    effectScale = 0.3f;
    headIndex = R.drawable.m_head_guangzhichuandaoshi;

    // Each right-facing index has a left-facing twin 6 higher (0/6 through 5/11), and the switches
    // in both animation callbacks pair cases on exactly that gap.
    standby_right = 0;
    standby_left = 6;

    move_left = 7;
    move_right = 1;

    fall_right = 4;
    fall_left = 10;

    attack_right = 2;
    attack_left = 8;

    injured_right = 3;
    injured_left = 9;

    getup_right = 5;
    getup_left = 11;

    effect_shout = R.raw.m_gbl_shout;
    effect_attack = R.raw.m_gbl_attack;
    effect_injured = R.raw.m_gbl_injure;
    effect_dead = R.raw.m_gbl_dead;

    // 朝向, 右， 左
    if (Math.random() > 0.5) {
      landscapeDirection = 1;
    } else {
      landscapeDirection = 2;
    }

    // The starting animation is the standby clip for the chosen facing: 0 when facing right (1), 6
    // otherwise.
    mwSprite =
      MWSprite.make(
        R.raw.m_guangdaoshi,
        landscapeDirection == 1 ? 0 : 6,
        (Texture2D) Texture2D.makePNG(R.drawable.m_guangdaoshi).autoRelease());

    mwSprite.autoRelease(true);
    mwSprite.setAFCSpriteCallback(this);
    mwSprite.setIgnoreFrameOffset(true);

    layer.addChild(mwSprite, 1);

    delta_standby = 0.08f;
    setCurrentState(new MonsterState_Standby());

    init();

    // Scheduled last, so the tick only runs once the sprite and state exist.
    layer.schedule(tickSelector);
  }

  @Override
  public void onAFCAnimationEnded(int index) {
    if (isDead || mwSprite == null || !mwSprite.isRunning()) {
      return;
    }

    // Each new animation's frame offsets start from its own origin, so the previous clip's last
    // offset must not be subtracted from the next clip's first frame.
    preOffestX = 0;
    preOffestY = 0;

    switch (mwSprite.getCurrentAnimationIndex()) {
    case 0:
    case 6:
      if (state != null) {
        state.unBlock();

        // With no target the standby clip just loops forever; with one, generalFSM picks the next
        // action.
        if (biological == null) {
          // 待机动画 用frame offsets来控制位置
          if (landscapeDirection == 1) {
            mwSprite.playAnimation(0);
          } else {
            mwSprite.playAnimation(6);
          }
          mwSprite.setLoopCount(-1);
        }
      }
      break;
    case 1:
    case 7:
      if (state != null) {
        state.unBlock();
        standby();
      }
      break;
    case 2:
    case 8:
      if (state != null) {
        state.unBlock();
        standby();
      }
      break;
    case 3:
    case 9:
      standby();
      break;
    case 4:
    case 10:
      // A fall that ends while still flung waits. Otherwise zero or less blood means death, else a
      // get-up delayed by the fling distance, e.g. flyDistance 500 gives 0.5.
      if (!isFling) {
        if (blood <= 0) {
          dead();
        } else {
          need_GetUp(flyDistance * 0.001f);
        }
      }
      break;
    case 5:
    case 11:

      // Restores the standing hitbox after the lying 90x35 one that fall frame 3 set.
      width = DP(30);
      height = DP(77);

      isFall = false;
      isFling = false;
      state.unBlock();
      standby();

      break;
    }
  }

  @Override
  public void onAFCAnimationFrameChanged(int index) {
    if (isDead || mwSprite == null || !mwSprite.isRunning()) {
      return;
    }

    float currentOffestX = mwSprite.getFrameOffset().x;
    float currentOffestY = mwSprite.getFrameOffset().y;

    // update offset
    if ((currentOffestX - preOffestX != 0 || currentOffestY - preOffestY != 0) 
      && !(currentOffestX == 0 && currentOffestY == 0)) {
      mwSprite.setPosition(
        mwSprite.getPositionX() + (currentOffestX - preOffestX),
        mwSprite.getPositionY() + (currentOffestY - preOffestY));

      preOffestX = currentOffestX;
      preOffestY = currentOffestY;
    }

    switch (mwSprite.getCurrentAnimationIndex()) {
    case 2:
    case 8:
      // Frame 2 of either attack clip launches the projectile, once per attack.
      if (mwSprite.getCurrentFrame() == 2) {
        stone();
      }
      break;
    case 4: // fall in right
    case 10: // fall in left
      if (mwSprite.getCurrentFrame() == 3) {
        isFall = true;

        width = DP(90);
        height = DP(35);

      }
      break;
    }

  }

  @Override
  public void generalFSM(float dt) {
    if (biological != null) {
      // A blocked state is mid-action, so no new decision is made until an animation end unblocks
      // it.
      if (state != null && !state.isBlock()) {
        float dx = mwSprite.getPositionX() - biological.getPositionX();
        float dy = mwSprite.getPositionY() - biological.getPositionY();

        if (biological instanceof Role) {
          // A nonzero jump height from a Role replaces its Y, so range is checked against that
          // value while it jumps.
          float jumpPosY = ((Role) biological).getJumpPosY();
          if (jumpPosY != 0) {
            dy = mwSprite.getPositionY() - jumpPosY;
          }
        }

        // Range means within 100 dp across and 40 dp up or down. In state 1, in range gives 20%
        // attack, else follow(2); out of range gives 80% follow(1), else attack. State 2 attacks
        // only in range; state 3 acts only out of range, 20% attack, else follow(1).
        switch (state.getId()) {
        case 1:
          if (Math.abs(dx) < DP(100) && Math.abs(dy) < DP(40)) {
            if (Math.random() < 0.2f) {
              attack();
            } else {
              follow(2);
            }
          } else {
            if (Math.random() < 0.8f) {
              follow(1);
            } else {
              attack();
            }
          }
          break;
        case 2:
          if (Math.abs(dx) <= DP(100) && Math.abs(dy) <= DP(40)) {
            attack();
          }
          break;
        case 3:
          if (Math.abs(dx) >= DP(100) || Math.abs(dy) >= DP(40)) {
            if (Math.random() < 0.2f) {
              attack();
            } else {
              follow(1);
            }
          }
          break;
        default:
          break;
        }
      }

    } else {
      standby();

      if (mwSprite != null) {
        mwSprite.setLoopCount(-1);
      }
    }
  }
  
  /**
   * Static, so every instance of this monster shares one injured-sound cooldown of 1.5 seconds;
   * resumeEffect clears it.
   */
  private static boolean canPlayEffect = true;
  
  @Override
  protected void playInjuredSoundEffect() {
    if (canPlayEffect) {
      canPlayEffect = false;
      AudioManager.playEffect(effect_injured);
      layer.scheduleOnce(playEffectSelector, 1.5f);
    }      
  }
  
  @Override
  public void resumeEffect(float dt) {
    canPlayEffect = true;
  }
  

  // attack
  public void stone() {
    // add effect
    final MWSprite stone =
      MWSprite.make(R.raw.m_feidao, 0,
        (Texture2D) Texture2D.makePNG(R.drawable.m_feidao).autoRelease());
    if (landscapeDirection == 1) {
      stone.playAnimation(0);
    } else {
      stone.playAnimation(1);
    }
    stone.autoRelease();
    stone.setLoopCount(-1);
    stone.setUnitInterval(0.08f);

    // Launched from half the monster's current height, travelling 600 dp over 2 seconds in the
    // facing direction.
    stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
      + height / 2);

    layer.addChild(stone, mwSprite.getZOrder());

    t_effects.add(stone);

    stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
      @Override
      public void onAFCAnimationFrameChanged(int index) {
        // Every frame of the flight sends observers the projectile's current world collision
        // rectangle.
        RangedInfo rangedInfo = new RangedInfo();
        rangedInfo.setMwSprite(stone);
        rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
        rangedInfo.setZOrder(stone.getZOrder());
        setChanged();
        notifyObservers(rangedInfo);
      }

      @Override
      public void onAFCAnimationEnded(int index) {
      }
    });

    // moveby
    MoveBy add =
      MoveBy.make(
        2,
        landscapeDirection == 1 ? DP(600) : -DP(600),
        0);
    add.autoRelease();
    add.setCallback(new Action.Callback() {
      @Override
      public void onStart(int actionPointer) {

      }

      @Override
      public void onUpdate(int actionPointer, float dt) {

      }

      @Override
      public void onStop(int actionPointer) {
        Action action = Action.from(actionPointer);
        // Clearing the callback stops the per-frame range reports once the flight stops.
        stone.setAFCSpriteCallback(null);

        // 攻击结束。
        attackRect =
          stone.getCollisionRectRelativeToWorld(0);

        // 通知主角 怪物攻击。
        setChanged();
        // Type 1 marks this as the projectile's final hit, sent with its last collision rectangle
        // and layer order.
        AttackInfo attackInfo = new AttackInfo(Monster_guangdaoshi.this, attackRect);
        attackInfo.setType(1);
        attackInfo.setzOrder(stone.getZOrder());
        notifyObservers(attackInfo);

        // A finished move removes the projectile at once; a stopped one is hidden and removed on
        // the next frame.
        if (action.isDone()) {
          if (t_effects != null) {
            t_effects.remove(stone);
          }
          layer.removeChild(stone, true);
        } else {
          stone.setVisible(false);

          Director.getInstance().runOnGLThread(new RemoveTask(stone));
        }
      }
    });
    stone.runAction(add);

  }

  /**
   * A TimerTask is a Runnable, so this can be handed to runOnGLThread to drop the hidden
   * projectile from t_effects and the layer on the GL thread.
   */
  class RemoveTask extends TimerTask {
    private MWSprite stone;

    public RemoveTask(MWSprite stone) {
      this.stone = stone;
    }

    @Override
    public void run() {
      if (t_effects != null) {
        t_effects.remove(stone);
      }
      layer.removeChild(stone, true);
    }
  }

  /**
   * Does the same removal directly, skipping t_effects when it is null.
   */
  public void remove(float dt, final MWSprite stone) {
    Log.i("info", "remove");
    if (t_effects != null) {
      t_effects.remove(stone);
    }
    layer.removeChild(stone, true);
  }


}
