/*
 * Checks the map with a new save: stage 1 can't be entered, Back goes to the title, and stage 0
 * opens a battle.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.Start;
import com.fenvinix.title.KeyCodePerformer;

import org.junit.Test;

public class MapTest extends Game {

	@Test
	public void aLockedStageStaysShutBackGoesToTheTitleAndTheOpenStageStartsABattle() {
		start();
		toMap();
		// A new game opens stage 0 only: stage 1's flag does nothing.
		tap(133, 185);
		Start.waitMs(800);
		assertEquals(3, kcp().flow);
		tap(48, 608);
		screen(2);
		titleMenu(0);
		screen(3);
		tap(173, 95);
		screen(5);
		// The stage tapped at (173, 95) is stage 0, and the app's flow is 5, the battle.
		assertEquals(0, KeyCodePerformer.Pass);
		assertEquals(5, MainActivity.gameFlow);
	}
}
