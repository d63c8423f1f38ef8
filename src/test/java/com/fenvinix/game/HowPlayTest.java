/*
 * Opens How to Play from title menu entry 3 (flow 7), checks that the first tap turns to page 2
 * without leaving, and that the second returns to the title.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;

import org.junit.Test;

public class HowPlayTest extends Game {

	@Test
	public void twoTapsTurnTheTwoPagesAndLeaveForTheTitle() {
		start();
		toTitle();
		titleMenu(3);
		screen(7);
		int page2 = imagePixel("/images/backgroud/guide_2.png", 120, 180);
		tap(180, 320);
		until("page 2", 3000, () -> pixel(180, 320) == page2);
		assertEquals(7, kcp().flow);
		tap(180, 320);
		screen(2);
	}
}
