/*
 * A laser-cannon dragon-head monster that shares the same callback layout as other monsters but
 * fires a separate beam sprite. The constructor loads a one-texture animation sprite, picks a
 * random facing and enters standby with a scheduled tick. Animation ends decide the next action,
 * and frame changes move the sprite by its frame offsets. On attack frame 6 it spawns a beam
 * through jiguangAttack. The beam sprite carries its own callback: it sends AttackInfo to
 * observers on frames 20-28 and removes itself at the end. It also restores the cannon's frame
 * interval, which stays slowed for the whole shot.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/*******************************************************************************
 * 龙头：激光炮
 *
 ******************************************************************************/
public class Monster_longtou_jiguang extends Monster {
    /**
     * Static, so every cannon of this class shares one injured-sound throttle.
     */
    private static boolean canPlayEffect = true;

    public Monster_longtou_jiguang(Layer layer) {
        this.layer = layer;
        width = DP(30);
        height = DP(77);
        speed = DP(100);
        boomIndex = 1;
        boomScale = 0.5f;
        effectScale = 0.3f;
        headIndex = R.drawable.m_head_longtoupao;
        // Each left index is the right index plus 4 (0-3 right, 4-7 left). Fall and get-up reuse
        // the standby animations, so there is no lying hit box change in the frame callback.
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

        // The shout resource is reused for the attack and injured sounds.
        effect_shout = R.raw.m_longtoupao_shout;
        effect_attack = R.raw.m_longtoupao_shout;
        effect_injured = R.raw.m_longtoupao_shout;
        effect_dead = R.raw.m_longtoupao_dead;

        // 默认方向
        if (Math.random() > 0.5)
            landscapeDirection = 1;
        else
            landscapeDirection = 2;

        Texture2D t1 = Texture2D.makePNG(R.drawable.m_longtou_jiguang);
        t1.autoRelease();

        // Starts on animation 0 or 4 to match the random facing.
        mwSprite = MWSprite.make(R.raw.m_longtou_jiguang,
                landscapeDirection == 1 ? 0 : 4,
                t1);
        mwSprite.autoRelease(true);
        mwSprite.setAFCSpriteCallback(this);
        // Offsets are applied manually in onAFCAnimationFrameChanged, not by the sprite.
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

        // Clears the offsets so the next animation's first frame is not shifted by stale values.
        preOffestX = 0;
        preOffestY = 0;

        switch (mwSprite.getCurrentAnimationIndex()) {
            case 0:
            case 4:
                // Because fall uses the standby animation, ending standby with ishavefall set is
                // the recovery: flags clear and the 30x77 box returns.
                if (ishavefall) {
                    ishavefall = false;
                    width = DP(30);
                    height = DP(77);
                    isFall = false;
                    isFling = false;
                    state.unBlock();
                    standby();
                } else {
                    if(state != null) {
                        state.unBlock();

                        // No target: standby loops endlessly (-1).
                        if (biological == null) {
                            if(landscapeDirection == 1)
                                mwSprite.playAnimation(0);
                            else
                                mwSprite.playAnimation(4);
                            mwSprite.setLoopCount(-1);
                        }
                    }
                }
                break;
            case 1:
            case 5:
                // A single move loop ends the walk; this class keeps no loop counter.
                if(state != null) {
                    state.unBlock();
                    standby();
                }
                break;
            case 2:
            case 6:
                // The end of the injured animation is where death is decided, since there is no
                // separate fall animation to do it.
                if (blood <= 0) {
                    dead();
                } else {
                    standby();
                }
                break;
            case 3:
            case 7:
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

            // Adds only the change in offset since the previous frame, e.g. (0,0) then (8,4) moves
            // by (8,4). A drop back to (0,0) is ignored, so the displacement persists.
            mwSprite.setPosition(mwSprite.getPositionX() + (offsetx
                    - preOffestX), mwSprite.getPositionY() + (offsety
                    - preOffestY));
            preOffestX = offsetx;
            preOffestY = offsety;
        }

        switch (mwSprite.getCurrentAnimationIndex()) {
            case 3:
            case 7:
                // At frame 6 the cannon fires. Its own frame interval becomes 0.5 s, holding the
                // pose until the beam's end callback sets it back to 0.08.
                if (mwSprite.getCurrentFrame() == 6) {
                    if (effect_attack != 0)
                        AudioManager.playEffect(effect_attack);
                    mwSprite.setUnitInterval(0.5f);
                    jiguangAttack();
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
                    if (jump_y != 0)
                        span_y = mwSprite.getPositionY() - jump_y;
                }

                switch (state.getId()) {
                    case 1:
                        // The range here is wider than a melee monster's: 100 dp horizontally, 40
                        // dp vertically. Far away: 80% follow and 20% attack. Close: an even split
                        // between attack and follow(2).
                        if (Math.abs(span_x) >= DP(100) || Math.abs(span_y) >= DP(40)) {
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
                        // Attacks only when inside both limits.
                        if (Math.abs(span_x) <= DP(100) && Math.abs(span_y) <= DP(40)) {
                            attack();
                        }
                        break;
                    case 3:
                        if (Math.abs(span_x) >= DP(100) || Math.abs(span_y) >= DP(40)) {
                            // When out of range the cannon fires anyway half of the time, since
                            // the beam reaches beyond melee distance.
                            if(Math.random() < 0.5)
                                attack();
                            else
                                follow(1);
                        }
                        break;
                }
            }
        } else {
            // Without a target it idles with standby looping.
            standby();
            if(mwSprite != null)
                mwSprite.setLoopCount(-1);
        }
    }

    @Override
    protected void playInjuredSoundEffect() {
        // At most one injured sound per 1.5 s across all instances; resumeEffect reopens the flag.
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

    /**
     * Builds a one-shot beam sprite from nine textures, with animation 0 facing right and 1 facing
     * left.
     */
    protected void jiguangAttack() {
        Texture2D t1 = Texture2D.makePNG(R.drawable.m_jiguang_1);
        Texture2D t2 = Texture2D.makePNG(R.drawable.m_jiguang_2);
        Texture2D t3 = Texture2D.makePNG(R.drawable.m_jiguang_3);
        Texture2D t4 = Texture2D.makePNG(R.drawable.m_jiguang_4);
        Texture2D t5 = Texture2D.makePNG(R.drawable.m_jiguang_5);
        Texture2D t6 = Texture2D.makePNG(R.drawable.m_jiguang_6);
        Texture2D t7 = Texture2D.makePNG(R.drawable.m_jiguang_7);
        Texture2D t8 = Texture2D.makePNG(R.drawable.m_jiguang_8);
        Texture2D t9 = Texture2D.makePNG(R.drawable.m_jiguang_9);
        t1.autoRelease();
        t2.autoRelease();
        t3.autoRelease();
        t4.autoRelease();
        t5.autoRelease();
        t6.autoRelease();
        t7.autoRelease();
        t8.autoRelease();
        t9.autoRelease();
        final MWSprite jiguang = MWSprite.make(R.raw.m_jiguang, 0,
                t1, t2, t3, t4,
                t5, t6, t7, t8,
                t9);
        if (landscapeDirection == 1)
            jiguang.playAnimation(0);
        else
            jiguang.playAnimation(1);
        jiguang.autoRelease();
        // Loop count 0, unlike the -1 used for endless standby, so the animation ends and the end
        // callback removes the beam.
        jiguang.setLoopCount(0);
        // At 0.03 s per frame, damaging frames 20-28 span roughly 0.6 s to 0.87 s after firing.
        jiguang.setUnitInterval(0.03f);
        // The beam starts 60 dp ahead in the facing direction and 60 dp higher on Y than the
        // cannon.
        jiguang.setPosition(landscapeDirection == 1 ?
                        mwSprite.getPositionX() + DP(60) : mwSprite.getPositionX() - DP(60)
                , mwSprite.getPositionY() + DP(60));
        // The beam is drawn at the cannon's z order and kept in t_effects until its end callback
        // removes it.
        layer.addChild(jiguang, mwSprite.getZOrder());
        t_effects.add(jiguang);
        jiguang.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

            @Override
            public void onAFCAnimationFrameChanged(int animationIndex) {
                // Each damaging frame resends the attack; the info carries the beam's z order, and
                // every other frame clears the shared attackRect.
                switch (jiguang.getCurrentFrame()) {
                    case 20: case 21: case 22:
                    case 23: case 24: case 25:
                    case 26: case 27: case 28:
                        attackRect = jiguang.getCollisionRectRelativeToWorld(0);
                        setChanged();
                        AttackInfo info = new AttackInfo(Monster_longtou_jiguang.this, attackRect);
                        info.setzOrder(jiguang.getZOrder());
                        notifyObservers(info);
                        break;
                    default:
                        attackRect = null;
                }
            }

            @Override
            public void onAFCAnimationEnded(int animationIndex) {
                // The callback is detached first so no later frame events fire. The beam is then
                // dropped from t_effects and the layer. Finally the cannon's 0.08 s interval,
                // slowed at frame 6, is restored.
                jiguang.setAFCSpriteCallback(null);

                if (t_effects != null) {
                    t_effects.remove(jiguang);
                }
                layer.removeChild(jiguang, true);
                mwSprite.setUnitInterval(0.08f);
            }
        });
    }
}
