/*
 * Drives a whole battle of stage 0 by taps in game coordinates. toBattle and enterStage0 are
 * shared: AdCloseTest and StoreTest call them too. The test first steps the pause menu's sound
 * volume through both of its bounds and checks MusicPlayer's MediaPlayer through the Robolectric
 * shadow. It then forces a loss and checks what the save keeps.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.Start;
import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;

import org.junit.Test;

public class BattleTest extends Game {

	/** From the title into stage 0's battle. */
	static void toBattle() {
		toMap();
		enterStage0();
	}

	/** From the map into stage 0's battle, past its two guide pages. */
	static void enterStage0() {
		tap(173, 95);
		screen(5);
		// The guide is recognised by a screen pixel that matches guide_1.png, so the first tap
		// lands on the guide and not on the map.
		until("the guide", 30000, () -> pixel(180, 320) == imagePixel("/images/backgroud/guide_1.png", 120, 180));
		tap(180, 320);
		Start.waitMs(400);
		tap(180, 320);
		until("the battle", 10000, () -> Ggame.GameFlow == 1);
	}

	/**
	 * Returns the left channel only: MusicPlayer.setVolume gives both channels the same value.
	 */
	private static float volume() {
		return shadowOf(KeyCodePerformer.mp.getPlayer()).getLeftVolume();
	}

	@Test
	public void theSoundMenuStepsTheVolumeWithinItsBoundsAndALostDoorOpensNothing() throws IOException {
		start();
		toBattle();
		assertTrue(KeyCodePerformer.mp.getPlayer().isLooping());
		assertEquals(2, MainActivity._frl.getChildCount());
		// Pause, sound: up one step, down two, back, resume.
		tap(48, 608);
		until("the pause menu", 3000, () -> Ggame.GameFlow == 5);
		tap(180, 320);
		Start.waitMs(500);
		tap(133, 406);
		Start.waitMs(300);
		// From the volume the battle starts with, one tap on the up button (133, 406) gives 0.8,
		// so later taps move in steps of 0.2.
		assertEquals(0.8f, KeyCodePerformer.getVolume(), 0);
		assertEquals(0.8f, volume(), 0);
		for (int i = 0; i < 2; i++) {
			tap(133, 406);
			Start.waitMs(300);
		}
		// Five steps is the most: 1.0.
		assertEquals(1f, volume(), 0);
		// Five down steps of 0.2 bring 1.0 to 0, and the sixth checks that the volume stops there.
		// One up step then gives 0.2.
		for (int i = 0; i < 6; i++) {
			tap(133, 270);
			Start.waitMs(300);
		}
		// Down to none at the least.
		assertEquals(0f, volume(), 0);
		tap(133, 406);
		Start.waitMs(300);
		assertEquals(0.2f, volume(), 0);
		tap(255, 452);
		Start.waitMs(300);
		tap(247, 320);
		until("the resumed battle", 3000, () -> Ggame.GameFlow == 1);

		// Emptying the door's blood ends the battle: GameFlow 3 is the count screen, and its two
		// taps lead back to the map (flow 3).
		Ggame.doorBlood = 0;
		until("the count", 10000, () -> Ggame.GameFlow == 3);
		tap(180, 320);
		Start.waitMs(400);
		tap(180, 320);
		screen(3);
		assertEquals(0, MainActivity._frl.getChildCount());
		int[] record = saved(7);
		// After the loss the save's ClassRecord is still the new game's {1, 0, 0, 0, 0}, so no
		// stage opens, and the money has not dropped below its starting 5000.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0 }, java.util.Arrays.copyOf(record, 5));
		assertTrue(record[5] >= 5000);
	}
}
