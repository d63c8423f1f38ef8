/*
 * Plays from the title into stage 0's battle, taps the close button of the ad banner, and follows
 * the banner through the child count of MainActivity._frl: two while it shows, none once it is
 * closed.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.Start;

import org.junit.Test;

public class AdCloseTest extends Game {

	@Test
	public void theCloseButtonHidesTheBannerWhichComesBackInBattleAfterTenSeconds() {
		start();
		BattleTest.toBattle();
		assertEquals(2, MainActivity._frl.getChildCount());
		// The close button sits at the banner strip's bottom right, in screen pixels.
		Start.tap(MainActivity.adView.getWidth() - 16, MainActivity.adView.getHeight() - 16);
		assertEquals(0, MainActivity._frl.getChildCount());
		// It is still gone after 8 seconds, and it must return within 5 more, which puts the
		// return near the ten seconds that the test's name gives.
		Start.waitMs(8000);
		assertEquals(0, MainActivity._frl.getChildCount());
		until("the banner's return", 5000, () -> MainActivity._frl.getChildCount() == 2);
		assertEquals(MainActivity.adView, MainActivity._frl.getChildAt(0));
	}
}
