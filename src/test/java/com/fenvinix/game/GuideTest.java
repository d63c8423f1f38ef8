/*
 * Opens the unit guide from the title (title menu entry 1, flow 6), turns its pages with the
 * arrows and leaves with Back, then checks the save that Back writes.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvinix.holeming.zhtw.normal.Game;

import java.io.IOException;

import org.junit.Test;

public class GuideTest extends Game {

	@Test
	public void theArrowsWrapThroughTenPagesLockedOnesHideTheUnitAndBackSaves() throws IOException {
		start();
		toTitle();
		titleMenu(1);
		screen(6);
		int query = imagePixel("/images/backgroud/query.png", 40, 10);
		// Page 0 shows a soldier; the up arrow wraps to page 9, a locked boss shown as a query.
		assertNotEquals(query, pixel(180, 115));
		tap(180, 8);
		until("page 9", 3000, () -> pixel(180, 115) == query);
		tap(180, 620);
		until("page 0", 3000, () -> pixel(180, 115) != query);
		tap(40, 620);
		screen(2);
		// A new game's save: ClassRecord {1, 0, 0, 0, 0}, 5000 money and 10 flags, then the levels
		// that Store's defaults give, with levels 3 to 6 at 0 and the rest at 1.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 5000, 10, 1, 1, 1, 0, 0, 0, 0, 1, 1 }, saved(16));
		// 16 ints of 4 bytes give 64 bytes, and the boolean OpenNew adds the 65th.
		assertEquals(65, save().length);
	}
}
