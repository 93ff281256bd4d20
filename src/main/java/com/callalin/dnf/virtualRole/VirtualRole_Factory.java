/*
 * Builds a VirtualRole for types 1 to 6. It loads each PNG in TEXTURES row type-1, pairs them with
 * the ANIMATIONS entry of the same index into an MWSprite, and wraps that sprite. removeTextures
 * evicts the same row's resource ids from the TextureManager. Both arrays are indexed by type-1,
 * so their orders must stay aligned.
 */
package com.callalin.dnf.virtualRole;

import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

/**
 * 虚拟人物工厂. Types 1-3 are the man in dress 0/1/2 and 4-6 the girl; each walks on its v_role
 * animation over the player's own role textures of that dress.
 */
public class VirtualRole_Factory {

	/**
	 * Entry i belongs to type i+1 and must line up with TEXTURES row i.
	 */
	private static final int[] ANIMATIONS = { R.raw.v_role1_1, R.raw.v_role1_2, R.raw.v_role1_3,
			R.raw.v_role2_1, R.raw.v_role2_2, R.raw.v_role2_3 };

	/**
	 * Rows 0 to 2 hold 12 textures and rows 3 to 5 hold 9; instance() sizes its array from the row
	 * length.
	 */
	private static final int[][] TEXTURES = {
			{ R.drawable.role1_1_1, R.drawable.role1_1_2, R.drawable.role1_1_3, R.drawable.role1_1_4,
					R.drawable.role1_1_5, R.drawable.role1_1_6, R.drawable.role1_1_7, R.drawable.role1_1_8,
					R.drawable.role1_1_9, R.drawable.role1_1_10, R.drawable.role1_1_11, R.drawable.role1_1_12 },
			{ R.drawable.role1_2_1, R.drawable.role1_2_2, R.drawable.role1_2_3, R.drawable.role1_2_4,
					R.drawable.role1_2_5, R.drawable.role1_2_6, R.drawable.role1_2_7, R.drawable.role1_2_8,
					R.drawable.role1_2_9, R.drawable.role1_2_10, R.drawable.role1_2_11, R.drawable.role1_2_12 },
			{ R.drawable.role1_3_1, R.drawable.role1_3_2, R.drawable.role1_3_3, R.drawable.role1_3_4,
					R.drawable.role1_3_5, R.drawable.role1_3_6, R.drawable.role1_3_7, R.drawable.role1_3_8,
					R.drawable.role1_3_9, R.drawable.role1_3_10, R.drawable.role1_3_11, R.drawable.role1_3_12 },
			{ R.drawable.role2_1_1, R.drawable.role2_1_2, R.drawable.role2_1_3, R.drawable.role2_1_4,
					R.drawable.role2_1_5, R.drawable.role2_1_6, R.drawable.role2_1_7, R.drawable.role2_1_8,
					R.drawable.role2_1_9 },
			{ R.drawable.role2_2_1, R.drawable.role2_2_2, R.drawable.role2_2_3, R.drawable.role2_2_4,
					R.drawable.role2_2_5, R.drawable.role2_2_6, R.drawable.role2_2_7, R.drawable.role2_2_8,
					R.drawable.role2_2_9 },
			{ R.drawable.role2_3_1, R.drawable.role2_3_2, R.drawable.role2_3_3, R.drawable.role2_3_4,
					R.drawable.role2_3_5, R.drawable.role2_3_6, R.drawable.role2_3_7, R.drawable.role2_3_8,
					R.drawable.role2_3_9 } };

	/**
	 * Type 1-6; any other type returns null.
	 */
	public static VirtualRole instance(Layer gameLayer, int type) {
		// Rejecting types outside 1 to 6 keeps type-1 inside both arrays.
		if (type < 1 || type > 6) {
			return null;
		}
		int[] ids = TEXTURES[type - 1];
		Texture2D[] textures = new Texture2D[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Each texture is marked auto-release as it is loaded, one per id in row order.
			textures[i] = (Texture2D) Texture2D.makePNG(ids[i]).autoRelease();
		}
		MWSprite mwSprite = MWSprite.make(ANIMATIONS[type - 1], 0, textures);
		mwSprite.autoRelease(true);
		return new VirtualRole(gameLayer, mwSprite);
	}

	/**
	 * 清空缓存中的图片
	 */
	public static void removeTextures(int type) {
		// The same range check keeps the row lookup in bounds; other types do nothing.
		if (type < 1 || type > 6) {
			return;
		}
		TextureManager tm = TextureManager.getInstance();
		for (int id : TEXTURES[type - 1]) {
			// Evicts by the very resource ids instance() loaded, so calling it for a type whose
			// roles are still shown drops textures they use.
			tm.removeTexture(id);
		}
	}
}
