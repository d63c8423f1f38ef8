package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class BattleWinTest extends Game {

	@Test
	public void aWonStageIsClearedOpensTheNextAndPaysItsKills() throws IOException {
		start();
		// Stage 0 shortened to one wave of one soldier.
		Wave.wave[0] = new int[][] { { 1, 0, 0, 0, 0, 0 } };
		BattleTest.toBattle();
		until("the win", 90000, () -> Ggame.GameFlow == 3);
		assertTrue(Ggame.doorBlood > 0);
		tap(180, 320);
		Start.waitMs(400);
		tap(180, 320);
		screen(3);
		int[] record = BattleTest.record();
		assertArrayEquals(new int[] { 2, 1, 0, 0, 0 }, Arrays.copyOf(record, 5));
		assertTrue(record[5] > 5000);
		assertEquals(10, record[6]);
	}
}
