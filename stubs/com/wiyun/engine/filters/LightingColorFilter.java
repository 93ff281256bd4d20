// Stand-in for WiEngine's LightingColorFilter: keeps its multiply/add colours (nothing is drawn).
package com.wiyun.engine.filters;

import com.wiyun.engine.BaseWYObject;

public class LightingColorFilter extends BaseWYObject {
	private int multiply, add;

	public static LightingColorFilter make(int multiply, int add) {
		LightingColorFilter f = new LightingColorFilter();
		f.multiply = multiply;
		f.add = add;
		return f;
	}
}
