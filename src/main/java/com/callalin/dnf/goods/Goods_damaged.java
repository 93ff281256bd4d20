/*
 * Breakable scenery that listens for attacks and, on a qualifying hit, plays a sound and runs its
 * paused break animation. update() receives notifications and calls destroy() when an AttackInfo
 * rectangle meets the sprite's collision box at a close enough z-order. destroy() schedules tick()
 * on gameLayer so the sprite animates, then stops listening to layer.role. The animation-ended
 * callback unschedules tick(). isDamaged blocks a second hit and tells clear() whether the
 * observer still has to be removed.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Observable;
import java.util.Observer;

public abstract class Goods_damaged extends Goods implements AFCSprite.IAFCSpriteCallback, Observer {
    protected int destroy_effect;
    /**
     * Non-null only between destroy() and the end of the break animation or clear(); null means
     * tick() is not scheduled.
     */
    protected TargetSelector tickSelector = null;
    protected MWSprite mwSprite;
    protected boolean isDamaged;// 是否被攻击过了
    /**
     * Owning layer whose role is the observable this object unsubscribes from; clear() sets it to
     * null.
     */
    protected GameLayer layer;

    @Override
    public void clear() {
        if (mwSprite != null) {
            gameLayer.removeChild(mwSprite, true);
            mwSprite = null;
        }
        if (tickSelector != null) {
            gameLayer.unschedule(tickSelector);
            tickSelector = null;
        }
        // destroy() has already removed the observer, so only an undamaged object unsubscribes
        // here; this must run before layer is nulled.
        if (!isDamaged) {
            layer.role.deleteObserver(this);
        }
        layer = null;
        super.clear();
    }

    @Override
    public void onAFCAnimationFrameChanged(int paramInt) {

    }

    @Override
    public void onAFCAnimationEnded(int paramInt) {
        // Stops the per-frame ticking started by destroy() once the break animation finishes.
        if (tickSelector != null) {
            gameLayer.unschedule(tickSelector);
            tickSelector = null;
        }
    }

    public void tick(float paramFloat) {
        if (mwSprite != null) {
            mwSprite.tick(paramFloat);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Ignores non-attack notifications and any hit after the first.
        if (!isDamaged && o instanceof AttackInfo) {
            AttackInfo attackInfo = (AttackInfo) o;
            WYRect rect_attack = attackInfo.getAttackRect();
            WYRect rect_damaged = mwSprite.getCollisionRectRelativeToWorld(0);
            if (rect_damaged.isIntersect(rect_attack)) {
                Biological bio = attackInfo.getBiological();
                int biological_zOrder = bio.getMwSprite().getZOrder();
                int bucket_zOrder = mwSprite.getZOrder();
                // The attacker's sprite z-order must be within 3 of this object's: attacker 15
                // against object 17 differs by 2 and breaks it, while 12 against 17 does not.
                if (Math.abs(biological_zOrder - bucket_zOrder) <= 3) {
                    destroy();
                }
            }
        }
    }

    public void destroy() {
        AudioManager.playEffect(destroy_effect, 3);//消除声音
        isDamaged = true;
        // Schedules tick(float) on gameLayer so the now unpaused sprite advances each frame.
        tickSelector = new TargetSelector(this, "tick(float)",
                new Object[]{0.0F});
        gameLayer.schedule(tickSelector);
        mwSprite.setPaused(false);
        layer.role.deleteObserver(this);
    }

    @Override
    public void changeZOrder(float dt) {
        // Bands of s.height/20 give lower screen positions a higher z-order: with s.height 480 and
        // y 100, y exceeds 96 (s.height/5) and is at most 120 (s.height/4), giving 16. A y at or
        // below 0 gives 21, and a y above s.height keeps the default 1.
        int _zOrder = 1;
        float _yPos = mwSprite.getPositionY();
        if (_yPos <= 0) {
            _zOrder = 21;
        } else if (_yPos <= s.height / 20) {
            _zOrder = 20;
        } else if (_yPos > s.height / 20 && _yPos <= s.height / 10) {
            _zOrder = 19;
        } else if (_yPos > s.height / 10 && _yPos <= 3 * s.height / 20) {
            _zOrder = 18;
        } else if (_yPos > 3 * s.height / 20 && _yPos <= s.height / 5) {
            _zOrder = 17;
        } else if (_yPos > s.height / 5 && _yPos <= s.height / 4) {
            _zOrder = 16;
        } else if (_yPos > s.height / 4 && _yPos <= 3 * s.height / 10) {
            _zOrder = 15;
        } else if (_yPos > 3 * s.height / 10 && _yPos <= 7 * s.height / 20) {
            _zOrder = 14;
        } else if (_yPos > 7 * s.height / 20 && _yPos <= 2 * s.height / 5) {
            _zOrder = 13;
        } else if (_yPos > 2 * s.height / 5 && _yPos <= 9 * s.height / 20) {
            _zOrder = 12;
        } else if (_yPos > 9 * s.height / 20 && _yPos <= s.height / 2) {
            _zOrder = 11;
        } else if (_yPos > s.height / 2 && _yPos <= 11 * s.height / 20) {
            _zOrder = 10;
        } else if (_yPos > 11 * s.height / 20 && _yPos <= 3 * s.height / 5) {
            _zOrder = 9;
        } else if (_yPos > 3 * s.height / 5 && _yPos <= 13 * s.height / 20) {
            _zOrder = 8;
        } else if (_yPos > 13 * s.height / 20 && _yPos <= 7 * s.height / 10) {
            _zOrder = 7;
        } else if (_yPos > 7 * s.height / 10 && _yPos <= 3 * s.height / 4) {
            _zOrder = 6;
        } else if (_yPos > 3 * s.height / 4 && _yPos <= 4 * s.height / 5) {
            _zOrder = 5;
        } else if (_yPos > 4 * s.height / 5 && _yPos <= 17 * s.height / 20) {
            _zOrder = 4;
        } else if (_yPos > 17 * s.height / 20 && _yPos <= 9 * s.height / 10) {
            _zOrder = 3;
        } else if (_yPos > 9 * s.height / 10 && _yPos <= 19 * s.height / 20) {
            _zOrder = 2;
        } else if (_yPos > 19 * s.height / 20 && _yPos <= s.height) {
            _zOrder = 1;
        }

        // Reorders only when the band changed, so unchanged frames skip reorderChild.
        if (_zOrder != mwSprite.getZOrder()) {
            gameLayer.reorderChild(mwSprite, _zOrder);
        }
    }

    public MWSprite getMwSprite() {
        return mwSprite;
    }

    public void setMwSprite(MWSprite mwSprite) {
        this.mwSprite = mwSprite;
    }

    public boolean isDamaged() {
        return isDamaged;
    }

    public void setDamaged(boolean isDamaged) {
        this.isDamaged = isDamaged;
    }


}
