/*
 * Breakable stone variant built from the barrier3_1 animation and texture, with the
 * g_stone_damaged sound, and added to gameLayer on construction.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 石头1
 */
public class Goods_damaged_barrier3_1 extends Goods_damaged {
    public Goods_damaged_barrier3_1(GameLayer layer) {
        this.layer = layer;
        gameLayer = layer.getGameLayer();
        destroy_effect = R.raw.g_stone_damaged;
        mwSprite = MWSprite.make(R.raw.g_damaged_barrier3_1,
                0,
                (Texture2D) Texture2D.makePNG(R.drawable.g_damaged_barrier3_1).autoRelease());
        mwSprite.autoRelease();
        // Held paused until destroy() starts it; registering this as callback lets the animation's
        // end unschedule tick.
        mwSprite.setPaused(true);
        mwSprite.setLoopCount(0);
        mwSprite.setUnitInterval(0.08F);
        mwSprite.setAFCSpriteCallback(this);
        gameLayer.addChild(mwSprite);
    }
}
