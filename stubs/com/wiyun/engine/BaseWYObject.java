// Stand-in for WiEngine's native-object base: autoRelease returns this; getPointer gives an int handle that maps back to this object.
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaseWYObject {
	private static final Map<Integer, WeakReference<BaseWYObject>> HANDLES = new HashMap<>();
	private static int next = 1;
	private int pointer;

	public BaseWYObject autoRelease() { return this; }

	public BaseWYObject autoRelease(boolean b) { return this; }

	public int getPointer() {
		if (pointer == 0) {
			synchronized (HANDLES) {
				pointer = next++;
				if (pointer % 4096 == 0) HANDLES.values().removeIf(r -> r.get() == null);
				HANDLES.put(pointer, new WeakReference<>(this));
			}
		}
		return pointer;
	}

	/** The object whose getPointer() returned p, or null. */
	public static BaseWYObject wyFromPointer(int p) {
		synchronized (HANDLES) {
			WeakReference<BaseWYObject> r = HANDLES.get(p);
			return r == null ? null : r.get();
		}
	}
}
