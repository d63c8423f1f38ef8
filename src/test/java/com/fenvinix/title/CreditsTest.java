package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CreditsTest extends Game {

	/** The screen rows where the shown lines of white text begin. */
	private static List<Integer> textLines() throws IOException {
		Bitmap shot = Start.shot("credits");
		List<Integer> lines = new ArrayList<>();
		boolean inLine = false;
		for (int y = 0; y < shot.getHeight(); y++) {
			boolean white = false;
			for (int x = 0; x < shot.getWidth() && !white; x++) {
				white = shot.getPixel(x, y) == 0xFFFFFFFF;
			}
			if (white && !inLine) {
				lines.add(y);
			}
			inLine = white;
		}
		return lines;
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
		// The links, the version and the staff follow each other with no blank line.
		List<Integer> lines = textLines();
		assertTrue(lines.size() >= 4);
		for (int i = 1; i < lines.size(); i++) {
			assertTrue(lines.toString(), lines.get(i) - lines.get(i - 1) < 30);
		}
		until("the end of the credits", 15000, () -> kcp().flow == 2);
		screen(2);
		// With no /set, the one default link.
		kcp().linkArr = new String[] { "DEFAULT" };
		titleMenu(2);
		screen(8);
		tap(180, 320);
		until("the title", 2000, () -> kcp().flow == 2);
	}
}
