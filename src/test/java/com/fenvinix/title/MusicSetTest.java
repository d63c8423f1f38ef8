package com.fenvinix.title;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.IOException;

import org.junit.Test;

public class MusicSetTest extends Game {

	@Test
	public void turningMusicOffSilencesTheGameAndGoesToTheLogo() throws IOException {
		start();
		toLogoEnd();
		// Nothing sets flow 0 after the start: the test does as the logo hands on to the title.
		Start.down(240, 400);
		for (long end = System.currentTimeMillis() + 3000; kcp().flow != 2 && System.currentTimeMillis() < end;) {
			Thread.yield();
		}
		kcp().flow = 0;
		Start.up(240, 400);
		screen(0);
		// The prompt is drawn at 480x800: the off frame of onoff.png sits 14 px below the on frame.
		int off = imagePixel("/images/logo/onoff.png", 8, 71);
		Start.key(KeyEvent.KEYCODE_DPAD_DOWN);
		until("off", 2000, () -> screenPixel(150, 430) == off);
		Start.key(KeyEvent.KEYCODE_2);
		until("on", 2000, () -> screenPixel(150, 430) != off);
		Start.key(KeyEvent.KEYCODE_8);
		until("off", 2000, () -> screenPixel(150, 430) == off);
		Start.key(KeyEvent.KEYCODE_5);
		screen(1);
		assertEquals(0f, KeyCodePerformer.getVolume(), 0);
	}

	private static int screenPixel(int x, int y) {
		try {
			return Start.shot("music").getPixel(x, y);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
