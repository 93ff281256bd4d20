// Stand-in for WiEngine's ResolutionIndependent: dp -> px with the display density of the Director's context.
package com.wiyun.engine.utils;

import android.content.Context;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;

public class ResolutionIndependent {
	private static float density() {
		Context c = Director.getInstance().getContext();
		return c == null ? 1f : c.getResources().getDisplayMetrics().density;
	}

	public static float resolveDp(float dp) { return dp * density(); }

	public static WYRect resolve(WYRect r) {
		float d = density();
		return WYRect.make(r.x * d, r.y * d, r.width * d, r.height * d);
	}
}
