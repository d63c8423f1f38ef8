package com.fenvinix.title.sound_util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one of the game's tracks (R.raw) through Android's MediaPlayer, prepared on creation.
 */
public class MusicPlayer {
	private MediaPlayer player;

	public MusicPlayer(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	public void setRepeat(boolean repeat) {
		player.setLooping(repeat);
	}

	/** The game's volume, 0 to 1. */
	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void closePlayer() {
		player.stop();
		player.release();
	}
}
