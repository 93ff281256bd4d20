/*
 * Runs one melee monster on a game Layer. The constructor loads a six-texture sprite, picks a
 * random facing and routes the sprite's animation callbacks back into this object.
 * onAFCAnimationFrameChanged moves the sprite by frame offsets, flattens the hitbox on a fall and
 * reports hits to observers on attack frames. onAFCAnimationEnded decides what plays after each
 * clip, and generalFSM picks chase or attack from the distance to the target. One class-wide flag
 * throttles the injured sound across every instance.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_huangjingyaoshi extends Monster {

    /**
     * Clip indices are fixed by the animation file: right-facing 0 to 4 and left-facing 5 to 9,
     * and the get-up clips reuse the standby ones (0 and 5).
     */
    public Monster_huangjingyaoshi(Layer layer) {
        super();
        this.layer = layer;
        width = DP(30);
        height = DP(77);
        speed = DP(100);
        boomIndex = 3;// 爆炸类型
        boomScale = 1.1f;// 爆炸大小系数
        effectScale = 0.3f;
        headIndex = R.drawable.m_head_huangjinyaoshi;

        standby_right = 0;
        standby_left = 5;
        move_right = 1;
        move_left = 6;
        fall_right = 3;
        fall_left = 8;
        attack_right = 4;
        attack_left = 9;
        injured_right = 2;
        injured_left = 7;
        getup_right = 0;
        getup_left = 5;
        effect_shout = R.raw.m_shijuren_shout;
        effect_attack = R.raw.m_shijuren_attack;
        effect_injured = R.raw.m_shijuren_shout;
        effect_dead = R.raw.m_shijuren_dead;

        // landscapeDirection 1 faces right and 2 faces left, with even odds; it selects the
        // standby clip the sprite starts in.
        if (Math.random() > 0.5) {
            landscapeDirection = 1;
        } else {
            landscapeDirection = 2;
        }
        Texture2D t1 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_1);
        Texture2D t2 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_2);
        Texture2D t3 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_3);
        Texture2D t4 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_4);
        Texture2D t5 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_5);
        Texture2D t6 = Texture2D.makePNG(R.drawable.m_huangjingyaoshi_6);
        t1.autoRelease();
        t2.autoRelease();
        t3.autoRelease();
        t4.autoRelease();
        t5.autoRelease();
        t6.autoRelease();
        mwSprite = MWSprite.make(R.raw.m_huangjingyaoshi, landscapeDirection == 1 ? standby_right : standby_left, t1, t2, t3, t4, t5, t6);
        mwSprite.autoRelease(true);
        mwSprite.setAFCSpriteCallback(this);
        // The sprite does not apply frame offsets itself, so onAFCAnimationFrameChanged adds their
        // change to the position by hand.
        mwSprite.setIgnoreFrameOffset(true);
        layer.addChild(mwSprite, 1);
        delta_standby = 0.08f;

        setCurrentState(new MonsterState_Standby());

        init();
        layer.schedule(tickSelector);
    }

    /**
     * Picks the follow-up to the clip that just finished. It does nothing once dead or once the
     * sprite stops running. It zeroes the stored offset so the next clip's first offset is applied
     * in full.
     */
    @Override
    public void onAFCAnimationEnded(int index) {
        if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
        preOffestX = 0;
        preOffestY = 0;
        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 5:// 站立
                // Standby and get-up share clips 0/5, so ishavefall tells them apart. With no
                // prior fall and no target, standby loops again; with a target, the state is only
                // unblocked so generalFSM can choose the next action.
                if (!ishavefall) {// 如果站立的时候没有被击倒过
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
                } else {// 如果站立的时候被击倒过
                    ishavefall = false;
                    // 恢复怪物的可用碰撞区域
                    width = DP(30);
                    height = DP(77);
                    isFall = false;// 防止站起来的时候被Fling。
                    isFling = false;
                    state.unBlock();
                    standby();

                }
                break;
            // Move and attack endings both unblock the state and return to standby; a hit reaction
            // below only returns to standby.
            case 1:
            case 6:// 移动

                if (state != null) {
                    state.unBlock();
                    standby();
                }
                break;
            case 2:
            case 7:// 受击（不抢镜头）
                standby();
                break;
            case 3:
            case 8:// 倒下
                // While still flung nothing happens. Otherwise a monster with no blood dies, and a
                // live one calls need_GetUp with flyDistance scaled by 0.001, so 800 becomes 0.8.
                if (!isFling) {
                    if (blood <= 0)
                        dead();
                    else
                        need_GetUp(flyDistance * 0.001f);
                }
                break;
            case 4:
            case 9:// 攻击

                if (state != null) {
                    state.unBlock();
                    standby();
                }
                break;
        }
    }

    @Override
    public void onAFCAnimationFrameChanged(int frame) {
        if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
        float offsetX = mwSprite.getFrameOffset().x;
        float offsetY = mwSprite.getFrameOffset().y;
        // Shifts the sprite by the change in offset since the last applied frame, e.g. offsets 0,
        // 6, 10 move it by 6 then 4. A (0,0) offset is skipped and leaves the stored offset
        // unchanged.
        if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (!(offsetX == 0 && offsetY == 0))) {
            mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), mwSprite.getPositionY() + (offsetY - preOffestY));
            preOffestX = offsetX;
            preOffestY = offsetY;
        }
        switch (mwSprite.getCurrentAnimationIndex()) {
            case 2:
            case 7:// 受击
                break;
            case 3:
            case 8:// 倒下

                // From the fall clip's third frame the monster counts as fallen and its hitbox
                // becomes a low 90x35 dp box.
                if (mwSprite.getCurrentFrame() == 2) {
                    isFall = true;
                    width = DP(90);
                    height = DP(35);
                }
                break;
            case 4:
            case 9:// 攻击
                // Frames 2 and 3 both count as hits, so a full swing plays the sound and notifies
                // observers twice, each time with collision rect 1 in world space; any other frame
                // clears attackRect.
                if (mwSprite.getCurrentFrame() == 2 || mwSprite.getCurrentFrame() == 3) {
                    if (effect_attack != 0)
                        AudioManager.playEffect(effect_attack);
                    attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
                    // 通知观察者处理本次攻击
                    this.setChanged();
                    this.notifyObservers(new AttackInfo(this, attackRect));
                } else {
                    attackRect = null;
                }
                break;
        }
    }

    /**
     * Acts only when there is a target and the state is not blocked; with no target it falls back
     * to a looping standby.
     */
    @Override
    public void generalFSM(float delta) {
        if (biological != null) {
            if (state == null || state.isBlock()) return;
            float factor_x = mwSprite.getPositionX() - biological.getPositionX();
            float factor_y = mwSprite.getPositionY() - biological.getPositionY();
            // For a Role whose getJumpPosY() is non-zero, that value replaces its Y position in
            // the vertical distance.
            if (biological instanceof Role) {
                Role r = (Role) biological;
                float b = r.getJumpPosY();
                if (b != 0) {
                    factor_y = mwSprite.getPositionY() - b;
                }
            }
            // Reach is 90 dp across and 20 dp vertically. In state 1, out of reach it calls
            // follow(1) 80% of the time, otherwise it attacks; in reach it attacks 20% of the
            // time, otherwise it calls follow(2). State 2 attacks only in reach, and state 3
            // chases only out of reach. Exactly 90 dp counts as out of reach for states 1 and 3,
            // but in reach for state 2.
            switch (state.getId()) {
                case 1:
                    if (Math.abs(factor_x) >= DP(90) || Math.abs(factor_y) >= DP(20)) {
                        if (Math.random() < 0.8f) {
                            follow(1);
                        } else {
                            attack();
                        }
                    } else {
                        if (Math.random() < 0.2f) {
                            attack();
                        } else {
                            follow(2);
                        }
                    }
                    break;
                case 2:
                    if (Math.abs(factor_x) <= DP(90) && Math.abs(factor_y) <= DP(20)) {
                        attack();
                    }
                    break;
                case 3:
                    if (Math.abs(factor_x) >= DP(90) || Math.abs(factor_y) >= DP(20)) {
                        follow(1);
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
     * Plays the sound only while the flag is set, then clears it and schedules playEffectSelector
     * once after 1.5 s, so hits landing inside that window stay silent.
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
     * Static, so every monster of this class shares one throttle.
     */
    private static boolean canPlayEffect = true;

    @Override
    public void resumeEffect(float delta) {

        canPlayEffect = true;
    }
}
