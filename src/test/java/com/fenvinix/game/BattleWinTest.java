package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;
import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class BattleWinTest extends Game {

	private static boolean bossBanner() {
		int p = pixel(180, 45);
		return Color.red(p) > 180 && Color.green(p) < 70 && Color.blue(p) < 70;
	}

	@Test
	public void aWonStageIsClearedPaysItsKillsAndOpensTheNextWithItsBoss() throws IOException {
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
		int[] record = saved(7);
		assertArrayEquals(new int[] { 2, 1, 0, 0, 0 }, Arrays.copyOf(record, 5));
		assertTrue(record[5] > 5000);
		assertEquals(10, record[6]);

		// Stage 1, now open, brings its boss with its last wave.
		Wave.wave[1] = new int[][] { { 1, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0 } };
		tap(133, 185);
		Start.waitMs(600);
		tap(133, 185);
		screen(5);
		until("the battle", 30000, () -> Ggame.GameFlow == 1);
		// The boss banner (sprite 304, red) shows at the top, below the ad strip; the wind skill
		// hastens the soldier's end.
		for (int i = 0; i < 600 && !bossBanner(); i++) {
			if (i % 20 == 0) {
				tap(20, 60);
			}
			Start.waitMs(30);
		}
		assertTrue(bossBanner());
		assertFalse(KeyCodePerformer.mp.getPlayer().isLooping());
	}
}
