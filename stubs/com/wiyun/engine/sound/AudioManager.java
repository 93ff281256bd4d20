// Stand-in for WiEngine's AudioManager: plays nothing; records the background music and the effects it is asked to play.
package com.wiyun.engine.sound;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
	private static int backgroundMusic;
	private static final List<Integer> EFFECTS = new ArrayList<>();

	public static synchronized void playBackgroundMusic(int resId) { backgroundMusic = resId; }

	public static synchronized void stopBackgroundMusic() { backgroundMusic = 0; }

	public static void preloadBackgroundMusic(int resId, int format) {}

	public static synchronized void playEffect(int resId) { EFFECTS.add(resId); }

	public static void playEffect(int resId, int format) { playEffect(resId); }

	public static void preloadEffect(int resId) {}

	public static void preloadEffect(int resId, int format) {}

	public static void stopEffect(int resId) {}

	public static void removeEffect(int resId) {}

	public static void removeAllEffects() {}

	/** The background music playing now (0 = none). */
	public static synchronized int getBackgroundMusic() { return backgroundMusic; }

	/** Every effect played so far, in order. */
	public static synchronized List<Integer> getPlayedEffects() { return new ArrayList<>(EFFECTS); }
}
