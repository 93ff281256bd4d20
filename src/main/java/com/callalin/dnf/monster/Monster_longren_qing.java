/*
 * A dragon-man monster driven by sprite animation callbacks and a distance-based decision routine.
 * The constructor loads a four-texture animation sprite, picks a random facing, enters standby and
 * schedules the tick. When an animation ends, onAFCAnimationEnded chooses the next action from the
 * right/left index pair that finished. onAFCAnimationFrameChanged moves the sprite by each frame's
 * offset and sends an AttackInfo to observers on one attack frame. generalFSM picks follow or
 * attack from the distance to the target, and a static flag limits how often the injured sound
 * plays.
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

/*******************************************************************************
 * 龙人：青
 *
 ******************************************************************************/
public class Monster_longren_qing extends Monster {
    /**
     * Static, so the flag is shared by every instance of this class: while one dragon's injured
     * sound is blocked, all of them are.
     */
    private static boolean canPlayEffect = true;
    /**
     * Counts finished move-animation loops; at 4 the walk stops and the monster returns to
     * standby, so generalFSM presetting it to 3 leaves exactly one more loop.
     */
    private int move_num = 0;

    public Monster_longren_qing(Layer layer) {
        this.layer = layer;
        width = DP(30);
        height = DP(77);
        speed = DP(100);
        boomIndex = 1;
        boomScale = 0.8f;
        effectScale = 0.3f;
        headIndex = R.drawable.m_head_milewusi_lukasi;
        // Each left index is the right index plus 5: the sheet holds right-facing animations 0-4
        // and left-facing 5-9, which is why the callback switches pair 0/5, 1/6 and so on.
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

        effect_shout = R.raw.m_longren_shout;
        effect_attack = R.raw.m_longren_attack;
        effect_injured = R.raw.m_longren_injured;
        effect_dead = R.raw.m_longren_dead;

        // 默认方向
        if (Math.random() > 0.5)
            landscapeDirection = 1;
        else
            landscapeDirection = 2;

        Texture2D t1 = Texture2D.makePNG(R.drawable.m_longren_qing_1);
        Texture2D t2 = Texture2D.makePNG(R.drawable.m_longren_qing_2);
        Texture2D t3 = Texture2D.makePNG(R.drawable.m_longren_qing_3);
        Texture2D t4 = Texture2D.makePNG(R.drawable.m_longren_qing_4);
        t1.autoRelease(); t2.autoRelease(); t3.autoRelease(); t4.autoRelease();

        // Starts on standby_right (0) or standby_left (5) to match the random facing chosen above.
        mwSprite = MWSprite.make(R.raw.m_longren_qing,
                landscapeDirection == 1 ? 0 : 5,
                t1, t2, t3, t4);
        mwSprite.autoRelease(true);
        mwSprite.setAFCSpriteCallback(this);
        // Frame offsets are not applied by the sprite itself; onAFCAnimationFrameChanged adds them
        // to the position by hand.
        mwSprite.setIgnoreFrameOffset(true);
        layer.addChild(mwSprite, 1);

        delta_standby = 0.08f;

        setCurrentState(new MonsterState_Standby());
        init();

        layer.schedule(tickSelector);
    }

    @Override
    public void onAFCAnimationEnded(int animationIndex) {
        if (isDead || mwSprite == null)
            return;

        if (!mwSprite.isRunning())
            return;

        // Each new animation starts its offsets from zero, so stale values would shift its first
        // frame by the old offset.
        preOffestX = 0;
        preOffestY = 0;

        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 5:
                // Ending standby after a fall counts as getting up: the 30x77 standing box
                // replaces the 90x35 lying box set on fall frame 4.
                if (ishavefall) {
                    width = DP(30);
                    height = DP(77);
                    isFall = false;
                    isFling = false;
                    state.unBlock();
                    ishavefall = false;
                    standby();
                } else {
                    if(state != null) {
                        state.unBlock();

                        // With no target the standby animation loops forever (-1) instead of
                        // ending again.
                        if (biological == null) {
                            if(landscapeDirection == 1)
                                mwSprite.playAnimation(standby_right);
                            else
                                mwSprite.playAnimation(standby_left);
                            mwSprite.setLoopCount(-1);
                        }
                    }
                }
                break;
            case 1:
            case 6:
                if (state != null) {
                    move_num ++;
                    // Example: starting from 0, the walk runs four loops; after a preset of 3, one
                    // loop reaches 4 and ends it.
                    if(move_num == 4) {
                        move_num = 0;
                        state.unBlock();
                        standby();
                    } else {
                        if(landscapeDirection == 1)
                            mwSprite.playAnimation(1);
                        else
                            mwSprite.playAnimation(6);
                    }

                }
                break;

            case 2:
            case 7:
                // An injury interrupts a walk, so the counter is cleared and the next walk runs
                // its full four loops.
                if(move_num != 0)
                    move_num = 0;
                standby();
                break;
            case 3:
            case 8:
                // While still flung, the fall end is ignored; otherwise the monster dies at zero
                // blood or gets up after 0.1 to 0.199 s (nextInt(100) gives 0-99, times 0.001).
                if (!isFling) {
                    if (blood <= 0) {
                        dead();
                    } else {
                        need_GetUp(0.1f + (random.nextInt(100)) * 0.001f);
                    }
                }
                break;
            case 4:
            case 9:
                if(state != null) {
                    state.unBlock();
                    standby();
                }
                break;
        }
    }

    @Override
    public void onAFCAnimationFrameChanged(int frameIndex) {
        if(isDead || mwSprite == null)
            return;

        if (!mwSprite.isRunning())
            return;

        float offsetx = mwSprite.getFrameOffset().x;
        float offsety = mwSprite.getFrameOffset().y;

        // Sprite发生位置偏移
        if (((offsetx - preOffestX != 0) || (offsety - preOffestY != 0))
                && (offsetx != 0 || offsety != 0)) {

            // Only the change since the last frame is added: offsets (0,0) to (10,0) to (15,0)
            // move the sprite 10 then 5; a return to (0,0) is skipped, so the displacement stays.
            mwSprite.setPosition(mwSprite.getPositionX() + (offsetx
                    - preOffestX), mwSprite.getPositionY() + (offsety
                    - preOffestY));
            preOffestX = offsetx;
            preOffestY = offsety;
        }

        switch (mwSprite.getCurrentAnimationIndex()) {
            case 3:
            case 8:
                // Frame 4 of the fall is where the body lies down, so the hit box turns wide and
                // flat.
                if (mwSprite.getCurrentFrame() == 4) {
                    isFall = true;
                    width = DP(90);
                    height = DP(35);
                }
                break;
            case 4:
            case 9:
                // Only frame 2 of the attack deals damage; because every other frame clears
                // attackRect, the rectangle exists only until the next frame change.
                if (mwSprite.getCurrentFrame() == 2) {
                    if (effect_attack != 0)
                        AudioManager.playEffect(effect_attack);
                    attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
                    setChanged();
                    notifyObservers(new AttackInfo(this, attackRect));
                } else {
                    attackRect = null;
                }
                break;
        }
    }

    @Override
    public void generalFSM(float delta) {
        if(biological != null) {
            if (state != null && !state.isBlock()) {
                float span_x = mwSprite.getPositionX() - biological.getPositionX();
                float span_y = mwSprite.getPositionY() - biological.getPositionY();
                if (biological instanceof Role) {
                    Role role = (Role) biological;
                    float jump_y = role.getJumpPosY();
                    // When the Role reports a non-zero jump Y, the vertical distance is measured
                    // against that value instead of its current position.
                    if (jump_y != 0)
                        span_y = mwSprite.getPositionY() - jump_y;
                }

                switch (state.getId()) {
                    case 1:
                        // Out of range means 90 dp horizontally or 20 dp vertically. Then there is
                        // a 50% chance of a single walk loop, followed by an 80% chance to follow
                        // and 20% to attack. In range, attack and follow(2) are even.
                        if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20)) {
                            if(Math.random() < 0.5)
                                move_num = 3;
                            if(Math.random() < 0.8f)
                                follow(1);
                            else
                                attack();
                        } else {
                            if(Math.random() < 0.5)
                                attack();
                            else
                                follow(2);
                        }
                        break;
                    case 2:
                        // Attacks only when both distances are inside the range.
                        if (Math.abs(span_x) <= DP(90) && Math.abs(span_y) <= DP(20)) {
                            attack();
                        }
                        break;
                    case 3:
                        if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20)) {
                            if(Math.random() < 0.5)
                                move_num = 3;
                            follow(1);
                        }
                        break;
                }
            }
        } else {
            // Without a target the monster idles and keeps standby looping.
            standby();
            if(mwSprite != null)
                mwSprite.setLoopCount(-1);
        }
    }

    @Override
    protected void playInjuredSoundEffect() {
        // Plays the sound at most once per 1.5 s window; playEffectSelector is scheduled once, and
        // resumeEffect reopens the flag.
        if(canPlayEffect) {
            canPlayEffect = false;
            AudioManager.playEffect(effect_injured);
            layer.scheduleOnce(playEffectSelector, 1.5f);
        }
    }

    @Override
    public void resumeEffect(float dt) {
        canPlayEffect = true;
    }
}
