// Stand-in for WiEngine's TextureManager: keeps one Texture2D per resource id until it is removed.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();
	private final HashMap<Integer, Texture2D> textures = new HashMap<>();

	public static TextureManager getInstance() { return INSTANCE; }

	synchronized Texture2D get(int resId) { return textures.computeIfAbsent(resId, Texture2D::new); }

	public synchronized void removeTexture(int resId) { textures.remove(resId); }

	public synchronized void removeAllTextures() { textures.clear(); }

	/** True while a texture for resId is kept. */
	public synchronized boolean hasTexture(int resId) { return textures.containsKey(resId); }
}
