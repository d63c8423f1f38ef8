/*
 * Checks Press's hit tests by setting KeyCodePerformer.pointPX and pointPY directly, without any
 * touch events. Boxes are given as {x, y, width, height}.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.title.KeyCodePerformer;

import org.junit.Test;

public class PressTest extends Game {
	private final Press press = new Press();

	private static void at(int x, int y) {
		KeyCodePerformer.pointPX = x;
		KeyCodePerformer.pointPY = y;
	}

	@Test
	public void aBoxMissesOnItsEdgesAndHitsInside() {
		int[] box = { 10, 100, 50, 20 };
		// Edges miss on both sides: x 10 and x 60 fall outside a box that spans 10 to 60, while 11
		// and 59 hit.
		at(10, 110);
		assertEquals(-1, press.PressJD_one(box));
		at(11, 101);
		assertEquals(1, press.PressJD_one(box));
		at(59, 119);
		assertEquals(1, press.PressJD_one(box));
		at(60, 110);
		assertEquals(-1, press.PressJD_one(box));
		// The point is still (60, 110). The second box moved down by 30 spans y 100 to 120 and x
		// 10 to 70, so it is hit. The 2x2 box at (59, 109) holds the point too.
		assertEquals(1, press.PressJD_one_plusY(new int[] { 10, 70, 60, 20 }, 30));
		assertEquals(1, press.PressJD_4elements(59, 109, 2, 2));
	}

	@Test
	public void repeatedBoxesAndBandsReportTheOneHit() {
		int[] box = { 10, 100, 50, 20 };
		at(30, 170);
		// Three boxes 30 px apart start at y 100, 130 and 160, so y 170 falls in box 2. Along x
		// with a 60 px spacing, x 100 falls in box 1 (70 to 120).
		assertEquals(2, press.PressJD_DIS_Y(3, box, 30));
		at(100, 110);
		assertEquals(1, press.PressJD_DIS_X(3, box, 60));
		at(30, 99);
		assertEquals(-1, press.PressJD_DIS_Y(3, box, 30));
		// Height 100 in 3 bands of 33: y 99 lies past the last band.
		int[] tall = { 0, 0, 50, 100 };
		at(10, 50);
		assertEquals(1, press.PressJD_forLoop_Y((byte) 3, tall));
		at(10, 99);
		assertEquals(-1, press.PressJD_forLoop_Y((byte) 3, tall));
		at(50, 10);
		// Width 60 in three bands of 20: x 50 is in band 2.
		assertEquals(2, press.PressJD_forLoop_X((byte) 3, new int[] { 0, 0, 60, 20 }));
	}

	@Test
	public void theGridReportsTheCellByColumnAndRow() {
		// Store passes this same grid for its 8 entries. Cells are 134 x 97 (268 / 2 and 388 / 4),
		// and the index is row * 2 + column: (250, 270) gives column 1, row 1, so 3.
		int[] grid = { 46, 126, 268, 388 };
		at(146, 174);
		assertEquals(0, press.PressJD_forLoop_XY((byte) 8, (byte) 2, (byte) 4, grid));
		at(250, 270);
		assertEquals(3, press.PressJD_forLoop_XY((byte) 8, (byte) 2, (byte) 4, grid));
		at(60, 500);
		assertEquals(6, press.PressJD_forLoop_XY((byte) 8, (byte) 2, (byte) 4, grid));
		// Below the grid's last row, and outside it.
		at(60, 520);
		// Rows of 97 end at y 514, so y 520 is beyond row 3. x 20 is left of the grid's 46.
		assertEquals(-1, press.PressJD_forLoop_XY((byte) 8, (byte) 2, (byte) 4, grid));
		at(20, 200);
		assertEquals(-1, press.PressJD_forLoop_XY((byte) 8, (byte) 2, (byte) 4, grid));
	}

	@Test
	public void onlyAPositiveXCountsAsATouch() {
		at(1, 0);
		// x 1 counts as a touch even with y 0, while x 0 doesn't count for any y.
		assertTrue(press.pressAnyWhere());
		at(0, 300);
		assertFalse(press.pressAnyWhere());
	}
}
