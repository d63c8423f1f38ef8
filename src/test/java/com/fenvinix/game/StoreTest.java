package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.IOException;

import org.junit.Test;

public class StoreTest extends Game {

	/** Taps the store's panel cell of entry i (2 columns by 4 rows). */
	private static void buy(int i) {
		tap(46 + i % 2 * 134 + 100, 126 + i / 2 * 97 + 48);
		Start.waitMs(200);
	}

	@Test
	public void purchasesPayInMoneyThenFlagsAreSavedAndTheBattleUsesThem() throws IOException {
		start();
		toMap();
		// The map shows the money down the right edge: 5000 takes a fourth digit.
		int map = imagePixel("/images/backgroud/map.png", 337, 95);
		assertNotEquals(map, pixel(337, 95));
		tap(48, 32);
		screen(4);
		buy(4); // skill 5 to level 1: 2500 money
		buy(3); // skill 4 to level 1: 2000 money
		buy(3); // skill 4 to level 2: 5 flags
		buy(3); // at level 2: nothing
		buy(5); // skill 6 to level 1 costs 3000: can't pay
		buy(2); // skill 2 to level 2: 4 flags
		buy(0); // skill 0 to level 2 costs 3 flags: can't pay
		tap(48, 608);
		screen(3);
		assertEquals(map, pixel(337, 95));

		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 500, 1, 1, 1, 2, 0, 2, 1, 0, 1, 1 }, saved(16));

		// In the next battle the skill bought out of its lock (button 4) works.
		BattleTest.enterStage0();
		tap(20, 4 * 90 + 60);
		until("the skill", 5000, () -> Ggame.collideV.size() == 1);
	}
}
