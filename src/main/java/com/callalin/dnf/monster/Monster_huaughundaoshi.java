/*
 * Runs one monster that attacks by throwing blades. The constructor loads a single-texture sprite,
 * picks a random facing and routes the sprite's animation callbacks into this object.
 * onAFCAnimationFrameChanged applies frame offsets by hand, flattens the hitbox on a fall and
 * calls stone() on the attack clip's third frame. onAFCAnimationEnded chooses what plays after
 * each clip, and generalFSM chases or attacks by distance. Each blade is its own sprite: it sends
 * RangedInfo to this monster's observers every frame in flight and a final AttackInfo when its
 * move stops, and is then taken off the layer and out of t_effects.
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
 * 类功能描述：黄昏刀使
 *
 */
public class Monster_huaughundaoshi extends Monster {

    /**
     * Right-facing clips are 0 to 5 and left-facing 6 to 11; get-up has its own clips (5 and 11),
     * so the end of standby needs no fall check.
     */
    public Monster_huaughundaoshi(Layer layer) {
        super();
        this.layer = layer;
        width = DP(30);
        height = DP(77);
        speed = DP(100);
        boomIndex = 3;// 爆炸类型
        boomScale = 0.5f;// 爆炸大小系数
        effectScale = 0.3f;
        headIndex = R.drawable.m_head_huanghunzhichuandaoshi;

        standby_right = 0;
        standby_left = 6;
        move_right = 1;
        move_left = 7;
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

        // landscapeDirection 1 faces right and 2 faces left, with even odds; it picks both the
        // starting clip and, later, the direction each blade flies.
        if (Math.random() > 0.5) {
            landscapeDirection = 1;
        } else {
            landscapeDirection = 2;
        }
        Texture2D texture2d = Texture2D.makePNG(R.drawable.m_huanghundaoshi);
        texture2d.autoRelease();
        mwSprite = MWSprite.make(R.raw.m_huanghundaoshi, landscapeDirection == 1 ? standby_right : standby_left, texture2d);
        mwSprite.autoRelease(true);
        mwSprite.setAFCSpriteCallback(this);
        // Frame offsets are applied manually in onAFCAnimationFrameChanged rather than by the
        // sprite.
        mwSprite.setIgnoreFrameOffset(true);
        layer.addChild(mwSprite, 1);
        delta_standby = 0.08f;
        setCurrentState(new MonsterState_Standby());

        init();
        layer.schedule(tickSelector);
    }

    /**
     * Chooses what follows each finished clip. It is skipped once dead or when the sprite is not
     * running, and the stored offset is reset so the next clip starts from zero.
     */
    @Override
    public void onAFCAnimationEnded(int index) {
        if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
        preOffestX = 0;
        preOffestY = 0;
        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 6:// 站立
                // With no target the standby clip loops again; with one, unblocking the state lets
                // generalFSM choose the next action.
                if (state != null) {
                    state.unBlock();
                    if (biological == null) {
                        if (landscapeDirection == 1) {
                            mwSprite.playAnimation(standby_right);
                        } else {
                            mwSprite.playAnimation(standby_left);
                        }
                        mwSprite.setLoopCount(-1);
                    }
                }
                break;
            case 1:
            case 7:// 移动
                if (state != null) {
                    state.unBlock();
                    standby();
                }
                break;
            // Once the attack clip ends, the state is unblocked and the monster returns to
            // standby; the blade thrown during it flies on by itself.
            case 2:
            case 8:// 攻击
                if (state != null) {
                    state.unBlock();
                    standby();
                }
                break;
            // A hit reaction returns to standby without unblocking the state.
            case 3:
            case 9:// 受击（不抢镜头）
                standby();
                break;
            case 4:
            case 10:// 倒下
                // Ignored while flung; otherwise death when blood is gone, or need_GetUp with
                // flyDistance times 0.001, so 600 gives 0.6.
                if (!isFling) {
                    if (blood <= 0)
                        dead();
                    else
                        need_GetUp(flyDistance * 0.001f);
                }
                break;
            // After get-up, isFall and isFling are cleared and the state is unblocked before
            // standby, so the monster can act and be hit as standing again.
            case 5:
            case 11:// 站立
                // 恢复怪物的可用碰撞区域
                width = DP(30);
                height = DP(77);
                isFall = false;// 防止站起来的时候被Fling。
                isFling = false;
                state.unBlock();
                standby();
                break;
        }
    }

    @Override
    public void onAFCAnimationFrameChanged(int frame) {
        if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
        float offsetX = mwSprite.getFrameOffset().x;
        float offsetY = mwSprite.getFrameOffset().y;
        // Moves the sprite by the change in frame offset, e.g. 0, 4, 9 shifts it by 4 then 5; a
        // (0,0) offset is skipped without updating the stored one.
        if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (!(offsetX == 0 && offsetY == 0))) {
            mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), mwSprite.getPositionY() + (offsetY - preOffestY));
            preOffestX = offsetX;
            preOffestY = offsetY;
        }
        switch (mwSprite.getCurrentAnimationIndex()) {
            case 2:
            case 8:// 攻击
                // Only frame 2 throws, so each attack clip launches exactly one blade and sets no
                // melee rect.
                if (mwSprite.getCurrentFrame() == 2) {
                    stone();
                }
                break;
            case 3:
            case 9:// 受击
                break;
            case 4:
            case 10:// 倒下
                // On the fall clip's fourth frame the monster counts as fallen and its hitbox
                // becomes 90x35 dp.
                if (mwSprite.getCurrentFrame() == 3) {
                    isFall = true;
                    width = DP(90);
                    height = DP(35);
                }
                break;
        }
    }

    /**
     * Acts only with a target and an unblocked state; without a target it loops standby.
     */
    @Override
    public void generalFSM(float delta) {
        if (biological != null) {
            if (state == null || state.isBlock()) return;
            float factor_x = mwSprite.getPositionX() - biological.getPositionX();
            float factor_y = mwSprite.getPositionY() - biological.getPositionY();
            // A Role with a non-zero getJumpPosY() is measured vertically from that value instead
            // of its position.
            if (biological instanceof Role) {
                Role r = (Role) biological;
                float b = r.getJumpPosY();
                if (b != 0) {
                    factor_y = mwSprite.getPositionY() - b;
                }
            }
            // Reach is 100 dp across and 40 dp vertically. State 1 out of reach chases 80% of the
            // time and attacks otherwise, and in reach attacks 20% and otherwise calls follow(2).
            // State 2 attacks only in reach. State 3, out of reach, still attacks 20% of the time,
            // so blades can be thrown from afar.
            switch (state.getId()) {
                case 1:
                    if (Math.abs(factor_x) >= DP(100) || Math.abs(factor_y) >= DP(40)) {
                        if (Math.random() < 0.8f) {
                            follow(1);// 追人
                        } else {
                            attack();// 攻击
                        }
                    } else {
                        if (Math.random() < 0.2f) {
                            attack();// 攻击
                        } else {
                            follow(2);// 追人
                        }
                    }
                    break;
                case 2:
                    if (Math.abs(factor_x) <= DP(100) && Math.abs(factor_y) <= DP(40)) {
                        attack();
                    }
                    break;
                case 3:
                    if (Math.abs(factor_x) >= DP(100) || Math.abs(factor_y) >= DP(40)) {
                        if (Math.random() < 0.2f) {
                            attack();// 攻击
                        } else {
                            follow(1);// 追人
                        }
                    }
                    break;
            }
        } else {
            standby();
            if (mwSprite != null)
                mwSprite.setLoopCount(-1);
        }
    }

    /**
     * Plays the sound only while the flag is set, clears it, and schedules playEffectSelector once
     * after 1.5 s.
     */
    @Override
    protected void playInjuredSoundEffect() {
        if (canPlayEffect) {
            canPlayEffect = false;
            AudioManager.playEffect(effect_injured);
            layer.scheduleOnce(playEffectSelector, 1.5f);
        }
    }

    /**
     * Static, so all monsters of this class share one throttle.
     */
    private static boolean canPlayEffect = true;

    @Override
    public void resumeEffect(float delta) {

        canPlayEffect = true;
    }

    // 远程攻击
    public void stone() {
        // Creates one blade sprite with its own texture; it is separate from the monster and
        // outlives the attack clip.
        final MWSprite stone = MWSprite.make(R.raw.m_feidao, 0, (Texture2D) Texture2D.makePNG(R.drawable.m_feidao)
                .autoRelease());
        // Clip 0 flies right and clip 1 left; the direction is fixed at throw time and does not
        // follow later turns.
        if (landscapeDirection == 1) {
            // 向右射，播放相关动画，还有方向
            stone.playAnimation(0);
        } else {
            stone.playAnimation(1);
        }
        stone.autoRelease();
        stone.setLoopCount(-1);
        stone.setUnitInterval(0.08f);
        // Starts at the monster's X and half its current hitbox height above its Y.
        stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + height / 2);
        // Uses the monster's z-order, which is also copied into every info the blade reports.
        layer.addChild(stone, mwSprite.getZOrder());

        // The blade stays in t_effects until one of the removal paths below drops it.
        t_effects.add(stone);

        // 碰撞响应
        stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

            // Each frame of the looping blade animation reports collision rect 0 in world space,
            // so observers can test contact throughout the flight.
            @Override
            public void onAFCAnimationFrameChanged(int frame) {
                RangedInfo rangedInfo = new RangedInfo();
                rangedInfo.setMwSprite(stone);
                rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
                rangedInfo.setZOrder(stone.getZOrder());
                Monster_huaughundaoshi.this.setChanged();
                Monster_huaughundaoshi.this.notifyObservers(rangedInfo);
            }

            @Override
            public void onAFCAnimationEnded(int index) {

            }
        });
        // 移动动作
        final MoveBy moveBy = MoveBy.make(2, landscapeDirection == 1 ? DP(600)
                : -DP(600), 0);
        moveBy.autoRelease();
        // The move lasts 2 s over 600 dp along the facing, about 300 dp per second. onStop handles
        // both a completed flight and one stopped early.
        moveBy.setCallback(new Action.Callback() {

            @Override
            public void onStop(int pointer) {
                // Recovers the Action from the pointer so isDone() below can tell a finished move
                // from an interrupted one.
                Action action = Action.from(pointer);
                // Clearing the sprite callback first stops any further RangedInfo from this blade.
                stone.setAFCSpriteCallback(null);
                attackRect = stone.getCollisionRectRelativeToWorld(0);
                if (attackRect == null)
                    Log.d("test", "碰触为空");
                // A final AttackInfo at the blade's last rect is sent either way. It reuses the
                // monster's attackRect field, which now holds the blade's rect.
                Monster_huaughundaoshi.this.setChanged();
                AttackInfo attackInfo = new AttackInfo(Monster_huaughundaoshi.this, attackRect);
                attackInfo.setType(1);// 投掷物攻击类型
                attackInfo.setzOrder(stone.getZOrder());
                Monster_huaughundaoshi.this.notifyObservers(attackInfo);
                // A finished move removes the blade at once. A move stopped early hides the blade,
                // and RemoveTask takes it out on the next frame.
                if (action.isDone()) {
                    if (t_effects != null)
                        t_effects.remove(stone);
                    layer.removeChild(stone, true);
                } else {
                    stone.setVisible(false);
                    Director.getInstance().runOnGLThread(new RemoveTask(stone));
                }
            }

            @Override
            public void onUpdate(int pointer, float delta) {

            }

            @Override
            public void onStart(int pointer) {

            }
        });
        stone.runAction(moveBy);
    }

    /**
     * Drops a blade from t_effects and the layer, the same steps RemoveTask performs; delta is not
     * read.
     */
    public void remove(float delta, MWSprite stone) {
        Log.i("info", "remove");
        if (t_effects != null)
            t_effects.remove(stone);
        layer.removeChild(stone, true);
    }


    //延迟删除
    class RemoveTask extends TimerTask {
        /**
         * The blade to remove. The task reaches Director.runOnGLThread as a Runnable, which
         * TimerTask implements.
         */
        private MWSprite stone;

        public RemoveTask(MWSprite stone) {
            this.stone = stone;
        }


        /**
         * This runs on the game thread, at the start of the next frame.
         */
        @Override
        public void run() {
            // The same null check on t_effects as the finished-move path before detaching the
            // blade from the layer.
            if (t_effects != null)
                t_effects.remove(stone);
            layer.removeChild(stone, true);
        }
    }


}
