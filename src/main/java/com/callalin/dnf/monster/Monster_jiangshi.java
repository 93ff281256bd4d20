/*
 * Runs one melee zombie monster on a game Layer. The constructor builds its sprite with a random
 * facing and sends its animation callbacks back to this object. On each frame change the sprite
 * moves by the change in frame offset, the hitbox is flattened on the fall clip, and one attack
 * frame reports a hit to observers. When a clip ends, onAFCAnimationEnded chooses the next one,
 * and while alive generalFSM picks chase or attack by distance. An injured-sound throttle is
 * shared by all instances of this class.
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

/**
 * 类功能描述：僵尸
 *
 */
public class Monster_jiangshi extends Monster {

    /**
     * Clips run right-facing 0 to 5 and left-facing 6 to 11, with get-up on 5 and 11; the upright
     * hitbox of 43x98 dp set here is restored after every get-up.
     */
    public Monster_jiangshi(Layer layer) {
        super();
        this.layer = layer;
        speed = DP(70);
        width = DP(43);
        height = DP(98);
        boomIndex = 0;// 爆炸类型
        boomScale = 0.5f;// 爆炸大小系数
        effectScale = 0.4f;
        headIndex = R.drawable.m_head_jiejiangshi;

        standby_right = 0;
        standby_left = 6;
        move_right = 3;
        move_left = 9;
        fall_right = 4;
        fall_left = 10;
        attack_right = 1;
        attack_left = 7;
        injured_right = 2;
        injured_left = 8;
        getup_right = 5;
        getup_left = 11;
        effect_shout = R.raw.m_jiangshi_shout;
        effect_attack = R.raw.m_jiangshi_attack;
        effect_injured = R.raw.m_jiangshi_injured;
        effect_dead = R.raw.m_jiangshi_dead;

        // landscapeDirection 1 faces right and 2 faces left, with even odds, and picks the
        // starting standby clip.
        if (Math.random() > 0.5) {
            landscapeDirection = 1;
        } else {
            landscapeDirection = 2;
        }
        Texture2D texture2d = Texture2D.makePNG(R.drawable.m_jiangshi);
        texture2d.autoRelease();
        mwSprite = MWSprite.make(R.raw.m_jiangshi, landscapeDirection == 1 ? standby_right : standby_left, texture2d);
        mwSprite.autoRelease();
        mwSprite.setAFCSpriteCallback(this);
        // Frame offsets are applied by hand in onAFCAnimationFrameChanged instead of by the
        // sprite.
        mwSprite.setIgnoreFrameOffset(true);
        layer.addChild(mwSprite, 1);
        delta_standby = 0.16f;

        setCurrentState(new MonsterState_Standby());

        init();
        layer.schedule(tickSelector);
    }

    /**
     * Only isDead is checked, so mwSprite and state are dereferenced directly whenever a clip ends
     * while alive. Resetting the stored offset makes the next clip's first offset apply in full.
     */
    @Override
    public void onAFCAnimationEnded(int index) {
        if (isDead) return;
        preOffestX = 0;
        preOffestY = 0;
        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 6:// 站立
                state.unBlock();
                // With no target, standby loops; with one, the unblocked state lets generalFSM
                // choose the next action.
                if (biological == null) {
                    if (landscapeDirection == 1) {
                        mwSprite.playAnimation(standby_right);
                    } else {
                        mwSprite.playAnimation(standby_left);
                    }
                    mwSprite.setLoopCount(-1);
                }
                break;
            // Attack and move endings unblock the state before standby; a hit reaction only
            // returns to standby.
            case 1:
            case 7:// 攻击
                state.unBlock();
                standby();
                break;
            case 2:
            case 8:// 受击（不抢镜头）
                standby();
                break;
            case 3:
            case 9:// 移动

                state.unBlock();
                standby();
                break;
            case 4:
            case 10:// 倒下
                // Skipped while flung; otherwise death with no blood left, or need_GetUp with
                // flyDistance times 0.001, so 500 gives 0.5.
                if (!isFling) {
                    if (blood <= 0)
                        dead();
                    else
                        need_GetUp(flyDistance * 0.001f);
                }
                break;
            // Get-up finished: the upright size comes back, and isFall and isFling are cleared
            // before unblocking and standby.
            case 5:
            case 11:// 站立（被打倒之后再起的状态）
                // 恢复怪物的可用碰撞区域
                width = DP(43);
                height = DP(98);
                isFall = false;//防止站起来的时候被Fling。
                isFling = false;
                state.unBlock();
                standby();
                break;
        }
    }

    @Override
    public void onAFCAnimationFrameChanged(int frame) {
        if (isDead) return;
        float offsetX = mwSprite.getFrameOffset().x;
        float offsetY = mwSprite.getFrameOffset().y;
        // Moves the sprite by the offset change, e.g. 0, 3, 7 shifts it by 3 then 4; a (0,0)
        // offset is skipped and keeps the stored value.
        if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (!(offsetX == 0 && offsetY == 0))) {
            mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), mwSprite.getPositionY() + (offsetY - preOffestY));
            preOffestX = offsetX;
            preOffestY = offsetY;
        }

        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 5:// 站立
                break;
            case 1:
            case 7:// 攻击
                // Only frame 4 reports a hit, so each swing notifies observers once with collision
                // rect 1 in world space; no attack sound is played here.
                if (mwSprite.getCurrentFrame() == 4) {
                    attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
                    // 通知观察者处理本次攻击
                    this.setChanged();
                    this.notifyObservers(new AttackInfo(this, attackRect));
                } else {
                    attackRect = null;
                }
                break;
            case 2:
            case 8:// 受击
                break;
            case 3:
            case 9:// 移动
                break;
            case 4:
            case 10:// 倒下
                // From the fall clip's sixth frame the monster counts as fallen, with a low 112x37
                // dp hitbox.
                if (mwSprite.getCurrentFrame() == 5) {
                    isFall = true;
                    width = DP(112);
                    height = DP(37);
                }
                break;
        }
    }

    @Override
    public void generalFSM(float delta) {
        // The whole decision is skipped once dead; otherwise it needs a target and an unblocked
        // state.
        if (!isDead) {
            if (biological != null) {
                if (state == null || state.isBlock()) return;
                float factor_x = mwSprite.getPositionX() - biological.getPositionX();
                float factor_y = mwSprite.getPositionY() - biological.getPositionY();
                // A Role with a non-zero getJumpPosY() is measured vertically from that value.
                if (biological instanceof Role) {
                    Role r = (Role) biological;
                    float b = r.getJumpPosY();
                    if (b != 0) {
                        factor_y = mwSprite.getPositionY() - b;
                    }
                }
                // Reach is 60 dp across and 20 dp vertically. State 1 out of reach chases 80% and
                // otherwise attacks, and in reach attacks 20% and otherwise calls follow(2). State
                // 2 attacks only in reach and state 3 chases only out of it, with exactly 60 dp
                // counting as out of reach for states 1 and 3.
                switch (state.getId()) {
                    case 1:
                        if (Math.abs(factor_x) >= DP(60) || Math.abs(factor_y) >= DP(20)) {
                            if (Math.random() < 0.8f) {
                                follow(1);// 追人
                            } else {
                                attack();
                            }
                        } else {
                            if (Math.random() < 0.2f) {
                                attack();
                            } else {
                                follow(2);// 追人
                            }
                        }
                        break;
                    case 2:
                        if (Math.abs(factor_x) <= DP(60) && Math.abs(factor_y) <= DP(20)) {
                            attack();
                        }
                        break;
                    case 3:
                        if (Math.abs(factor_x) >= DP(60) || Math.abs(factor_y) >= DP(20)) {
                            follow(1);// 追人
                        }
                        break;
                }
            } else {
                // With no target, the monster stands by with the clip set to loop forever.
                standby();
                mwSprite.setLoopCount(-1);
            }
        }
    }

    @Override
    protected void playInjuredSoundEffect() {
        // Plays the sound only while the flag is set, clears it, and schedules playEffectSelector
        // once after 1.5 s.
        if (canPlayEffect) {
            canPlayEffect = false;
            AudioManager.playEffect(effect_injured);
            layer.scheduleOnce(playEffectSelector, 1.5f);
        }
    }

    /**
     * Static, so one throttle covers every monster of this class.
     */
    private static boolean canPlayEffect = true;

    @Override
    public void resumeEffect(float delta) {

        canPlayEffect = true;
    }

}
