package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.IOException;

import org.junit.Test;

public class CreditsTest extends Game {

	private static boolean showsWhiteText() throws IOException {
		Bitmap shot = Start.shot("credits");
		for (int y = 0; y < shot.getHeight(); y += 2) {
			for (int x = 0; x < shot.getWidth(); x++) {
				if (shot.getPixel(x, y) == 0xFFFFFFFF) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void theLinksVersionAndStaffScrollByToTheTitleAndATapSkipsThem() throws IOException {
		start();
		toTitle();
		titleMenu(2);
		screen(8);
		assertArrayEquals(new String[] { "Holeming", "Tower defence" }, kcp().linkArr);
		// The gradient starts at the top colour that /set gives.
		assertEquals(0xFFA24710, pixel(10, 2));
		assertTrue(showsWhiteText());
		until("the end of the credits", 15000, () -> kcp().flow == 2);
		screen(2);
		titleMenu(2);
		screen(8);
		tap(180, 320);
		until("the title", 2000, () -> kcp().flow == 2);
	}
}
