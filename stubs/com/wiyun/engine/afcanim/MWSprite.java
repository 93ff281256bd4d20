// Stand-in for WiEngine's MWSprite (MotionWelder animation): an AFCSprite sized by its first texture; see AFCSprite for
// the fixed frame count and collision boxes used because the animation files hold no data.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;

public class MWSprite extends AFCSprite {
	public static MWSprite make(int animationFile, int animationIndex, Texture2D... textures) {
		MWSprite s = new MWSprite();
		if (textures.length > 0) s.wySetSizeTexture(textures[0]);
		s.playAnimation(animationIndex);
		return s;
	}

	public static MWSprite from_2(int pointer) { return (MWSprite) BaseWYObject.wyFromPointer(pointer); }
}
