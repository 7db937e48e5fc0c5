/*
 * Defines the three play modes, converts them to and from the indices 0, 1 and 2, and steps from
 * one mode to the next.
 */
package com.zendevio.song.widget.video;

import android.content.Context;
import android.widget.Toast;

/**
 * 播放模式
 */
public enum PlayMode {
	
	LOOP,
	
	SINGLE,
	
	RANDOM;
	
	public static int toIndex(PlayMode mode) {
		// Only LOOP and SINGLE are tested, so null maps to 2, the same as RANDOM.
		return LOOP.equals(mode) ? 0 : (SINGLE.equals(mode) ? 1 : 2);
	}
	
	public static PlayMode fromIndex(int index) {
		switch (index) {
		case 0: return LOOP;
		case 1: return SINGLE;
		case 2: return RANDOM;
		// An index out of range, such as -1 or 3, falls back to LOOP.
		default: return LOOP;
		}
	}
	
	/**
	 * Each call shows a short toast for the new mode. Any input that is not LOOP or SINGLE,
	 * including null, yields LOOP.
	 */
	public static PlayMode switchMode(Context context, PlayMode mode) {
		PlayMode nextMode = LOOP;
		if (LOOP.equals(mode)) {
			nextMode = SINGLE;
			Toast.makeText(context, "单曲循环播放", Toast.LENGTH_SHORT).show();
		} else if (SINGLE.equals(mode)) {
			nextMode = RANDOM;
			Toast.makeText(context, "随机播放", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "顺序循环播放", Toast.LENGTH_SHORT).show();
		}
		return nextMode;
	}
	
}
