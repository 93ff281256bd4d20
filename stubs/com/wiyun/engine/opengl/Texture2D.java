// Stand-in for WiEngine's Texture2D: no pixels are loaded; its size is read from the drawable's PNG/JPEG header
// through the Director's context, on first use. One instance per resource id while the TextureManager keeps it.
package com.wiyun.engine.opengl;

import android.content.Context;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.filters.LightingColorFilter;
import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class Texture2D extends BaseWYObject {
	private final int resId;
	private float width = -1, height;
	private LightingColorFilter filter;
	private final HashSet<Integer> clones = new HashSet<>();

	Texture2D(int resId) { this.resId = resId; }

	public static Texture2D makePNG(int resId) { return TextureManager.getInstance().get(resId); }

	public static Texture2D makeJPG(int resId) { return TextureManager.getInstance().get(resId); }

	public float getWidth() { measure(); return Math.max(0, width); }

	public float getHeight() { measure(); return height; }

	public void loadTexture() { measure(); }

	public void setColorFilter(LightingColorFilter f) { filter = f; }

	/**
	 * Does nothing in this stub; in WiEngine it applies the color filter given to setColorFilter
	 * to the texture's pixels.
	 */
	public void applyFilter() {}

	public boolean switchToClone(int slot) { return clones.contains(slot); }

	public Texture2D clone(int slot) {
		clones.add(slot);
		return this;
	}

	public void deleteClone(int slot) { clones.remove(slot); }

	private void measure() {
		if (width >= 0) return;
		Context c = Director.getInstance().getContext();
		if (c == null) return;
		try (DataInputStream in = new DataInputStream(c.getResources().openRawResource(resId))) {
			int[] size = readSize(in);
			width = size[0];
			height = size[1];
		} catch (IOException e) {
			throw new IllegalStateException("cannot read image size of resource 0x" + Integer.toHexString(resId), e);
		}
	}

	/** Width and height from a PNG IHDR or a JPEG SOFn header. */
	static int[] readSize(DataInputStream in) throws IOException {
		int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			in.skipBytes(14);
			return new int[] { in.readInt(), in.readInt() };
		}
		if (b0 != 0xFF || b1 != 0xD8) throw new IOException("not a PNG or JPEG");
		while (true) {
			int m = in.readUnsignedByte();
			if (m != 0xFF) continue;
			int type = in.readUnsignedByte();
			if (type == 0xFF || type == 0x01 || (type >= 0xD0 && type <= 0xD8)) continue;
			int len = in.readUnsignedShort();
			if (type >= 0xC0 && type <= 0xCF && type != 0xC4 && type != 0xC8 && type != 0xCC) {
				in.skipBytes(1);
				int h = in.readUnsignedShort();
				return new int[] { in.readUnsignedShort(), h };
			}
			in.skipBytes(len - 2);
		}
	}
}
