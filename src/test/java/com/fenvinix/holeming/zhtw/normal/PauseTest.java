package com.fenvinix.holeming.zhtw.normal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvinix.title.KeyCodePerformer;

import org.junit.Test;

public class PauseTest extends Game {

	/** Leaving the app pauses the screen and closes its music; a tap resumes both. */
	private static void pauseAndResume(int flow) {
		screen(flow);
		Start.controller.pause().stop();
		assertTrue(KeyCodePerformer.isPause);
		assertNull(KeyCodePerformer.mp);
		Start.controller.restart().resume();
		int resume = imagePixel("/images/push.png", 10, 30);
		until("touch to resume", 3000, () -> pixel(130, 320) == resume);
		tap(180, 320);
		until("the music", 3000, () -> KeyCodePerformer.mp != null && KeyCodePerformer.mp.getPlayer().isPlaying());
		assertTrue(!KeyCodePerformer.isPause);
	}

	@Test
	public void everyScreenShowsTouchToResumeAndATapBringsBackItsMusic() {
		start();
		toTitle();
		// Paused but still shown, the activity only pauses the music and resumes it.
		Start.controller.pause();
		assertFalse(KeyCodePerformer.mp.getPlayer().isPlaying());
		Start.controller.resume();
		assertTrue(KeyCodePerformer.mp.getPlayer().isPlaying());
		pauseAndResume(2);
		titleMenu(0);
		pauseAndResume(3);
		tap(48, 32);
		pauseAndResume(4);
	}
}
