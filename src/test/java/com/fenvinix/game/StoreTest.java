package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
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

		DataInputStream save = new DataInputStream(new ByteArrayInputStream(save()));
		int[] record = new int[16];
		for (int i = 0; i < record.length; i++) {
			record[i] = save.readInt();
		}
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 500, 1, 1, 1, 2, 0, 2, 1, 0, 1, 1 }, record);

		// In the next battle the skill bought out of its lock (button 4) works.
		tap(173, 95);
		screen(5);
		until("the guide", 30000, () -> pixel(180, 320) == imagePixel("/images/backgroud/guide_1.png", 120, 180));
		tap(180, 320);
		Start.waitMs(400);
		tap(180, 320);
		until("the battle", 10000, () -> Ggame.GameFlow == 1);
		tap(20, 4 * 90 + 60);
		until("the skill", 5000, () -> Ggame.collideV.size() == 1);
	}
}
