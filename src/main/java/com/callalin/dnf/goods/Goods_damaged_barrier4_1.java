/*
 * Breakable fence whose sprite draws on two PNG textures passed to MWSprite.make, uses the
 * g_stone_damaged sound, and is added to gameLayer in the constructor.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 栅栏
 */
public class Goods_damaged_barrier4_1 extends Goods_damaged {
    public Goods_damaged_barrier4_1(GameLayer layer) {
        this.layer = layer;
        gameLayer = layer.getGameLayer();
        destroy_effect = R.raw.g_stone_damaged;
        mwSprite = MWSprite.make(R.raw.g_damaged_barrier4_1,
                0,
                (Texture2D) Texture2D.makePNG(R.drawable.g_damaged_barrier4_1).autoRelease(),
                (Texture2D) Texture2D.makePNG(R.drawable.g_damaged_barrier4_1_1).autoRelease());
        mwSprite.autoRelease();
        // Held paused until destroy() unpauses it; the callback lets the base class unschedule
        // tick when the animation ends.
        mwSprite.setPaused(true);
        mwSprite.setLoopCount(0);
        mwSprite.setUnitInterval(0.08F);
        mwSprite.setAFCSpriteCallback(this);
        gameLayer.addChild(mwSprite);
    }
}
