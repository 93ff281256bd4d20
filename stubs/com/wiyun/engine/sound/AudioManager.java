// Stand-in for WiEngine's AudioManager: plays nothing; records the background music and the effects it is asked to play, and the volumes it is given.
package com.wiyun.engine.sound;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
	private static int backgroundMusic;
	private static final List<Integer> EFFECTS = new ArrayList<>();
	private static float backgroundVolume = 1, effectVolume = 1;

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

	public static synchronized void setBackgroundVolume(float volume) { backgroundVolume = volume; }

	public static synchronized void setEffectVolume(float volume) { effectVolume = volume; }

	/** The background music playing now (0 = none). */
	public static synchronized int getBackgroundMusic() { return backgroundMusic; }

	/** The volumes now, 0 (silent) to 1. */
	public static synchronized float getBackgroundVolume() { return backgroundVolume; }

	public static synchronized float getEffectVolume() { return effectVolume; }

	/** Every effect played so far, in order. */
	public static synchronized List<Integer> getPlayedEffects() { return new ArrayList<>(EFFECTS); }
}
