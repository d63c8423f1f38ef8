/*
 * Starts MainActivity through the shared Game helpers and checks the window setup and the static
 * state that startup leaves. It then follows the opening screens by sampling screen pixels: the
 * logo appears, fades out, and a tap reaches the title at flow 2.
 */
package com.fenvinix.holeming.zhtw.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.fenvinix.title.KeyCodePerformer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends Game {

	@Test
	public void theLogoFadesSlidesInTheTurnAndATapGoesToTheTitle() {
		MainActivity a = start();
		assertEquals("no_RM_AL", MainActivity.pn);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(KeyCodePerformer.soldier[6]);
		assertNotNull(MainActivity._frl.getParent());
		assertNotNull(MainActivity.imagead.getDrawable());
		assertEquals(2, MainActivity.LPS_open_times);

		screen(1);
		assertTrue(ShadowLog.getLogsForTag("LPS").get(0).msg.startsWith("page view"));
		assertTrue(KeyCodePerformer.mp.getPlayer().isPlaying());
		assertFalse(KeyCodePerformer.mp.getPlayer().isLooping());
		// The logo is on white, then faded out to white before the turn image slides in.
		int logo = imagePixel("/images/logo/e7play.png", 20, 75);
		// Waiting for the logo's colour first means the fade check that follows can't pass just
		// because the logo hasn't been drawn yet.
		until("the logo", 5000, () -> Start.controller.get() != null && shotAt480(240, 400) == logo);
		until("the fade out", 8000, () -> shotAt480(240, 400) != logo);
		toTitle();
		assertEquals(2, kcp().flow);
		// On the title the centre no longer shows the logo's colour.
		assertNotEquals(logo, shotAt480(240, 400));
	}

	/**
	 * Maps a point given for a 480x800 screen onto the grid that pixel() reads, scaling x by 3/4
	 * and y by 4/5, so (240, 400) becomes (180, 320), with integer division dropping any
	 * remainder.
	 */
	private static int shotAt480(int x, int y) {
		return pixel(x * 3 / 4, y * 4 / 5);
	}
}
