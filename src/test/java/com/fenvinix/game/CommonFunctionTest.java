/*
 * Calls CommonFunction's helpers directly. Record storage goes to the app's files directory, and
 * drawing goes onto a white 360x640 bitmap whose pixels are then read. The checks cover saving
 * records, the gradient and framed drawing, byte conversion, distance, random ranges and the
 * clock.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvinix.holeming.zhtw.normal.Game;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommonFunctionTest extends Game {

	@Test
	public void saveRecordCreatesTheStoreThenOverwritesOrAppends() {
		// The test relies on the directory having no SangoHM store yet, so that saveRecord has to
		// create it.
		RecordStore.setDirectory(RuntimeEnvironment.getApplication().getFilesDir());
		assertFalse(CommonFunction.isExist("SangoHM"));
		assertNull(CommonFunction.getRMS("SangoHM"));
		CommonFunction.saveRecord("SangoHM", new byte[] { 1, 2 }, 1);
		assertTrue(CommonFunction.isExist("SangoHM"));
		// Id 1 overwrites record 1 with {3}. Id 5 does not exist, so {4} is appended as record 2,
		// and the store holds two records.
		CommonFunction.saveRecord("SangoHM", new byte[] { 3 }, 1);
		CommonFunction.saveRecord("SangoHM", new byte[] { 4 }, 5);
		RecordStore rs = CommonFunction.getRMS("SangoHM");
		assertEquals(2, rs.getNumRecords());
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(1));
		assertArrayEquals(new byte[] { 4 }, rs.getRecord(2));
	}

	@Test
	public void theGradientFillsItsOwnColumnsAndTheFrameRoundsItsCorners() {
		Bitmap img = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		img.eraseColor(0xFFFFFFFF);
		Graphics g = new Graphics(new Canvas(img));
		CommonFunction.drawBackground(g, 0, 0, 0, 0, 0, 200, 100, 10, 50, 100);
		// The band covers x 100 to 149 only: column 99 and column 150 keep the white background.
		assertEquals(0xFFFFFFFF, img.getPixel(99, 60));
		assertEquals(0xFF000064, img.getPixel(100, 60));
		assertEquals(0xFF000064, img.getPixel(149, 60));
		assertEquals(0xFFFFFFFF, img.getPixel(150, 60));
		// Bands of 10: the first is inset 2 px, the second 1, the rest fill the width.
		CommonFunction.drawCloose(g, 200, 200, 40, 50, 255, 0, 0, 10, true);
		// At y 205 (first band) the fill starts at x 202, at y 215 (second band) at 201, and at y
		// 225 at 200. At y 245, in the last band of the 50-px height, x 201 is white again, so the
		// bottom band is inset as well.
		assertEquals(0xFFFFFFFF, img.getPixel(201, 205));
		assertEquals(0xFFFF0000, img.getPixel(202, 205));
		assertEquals(0xFFFF0000, img.getPixel(201, 215));
		assertEquals(0xFFFF0000, img.getPixel(200, 225));
		assertEquals(0xFFFFFFFF, img.getPixel(201, 245));
	}

	@Test
	public void numberAndTimeHelpers() {
		for (int i = 0; i < 200; i++) {
			int v = CommonFunction.getRandomValue(15, 17);
			assertTrue(v >= 15 && v <= 17);
		}
		// 258 is 1 * 256 + 2, written big-endian into four bytes. The next line checks that a
		// negative value survives the round trip.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, CommonFunction.getIntToByte(258));
		assertEquals(-5, CommonFunction.getByteToInt(CommonFunction.getIntToByte(-5)));
		assertEquals(5, CommonFunction.getDestance(0, 0, 3, 4));
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		// Field 2 is the 1-based month in the GMT+8 zone, and field 9 returns 0.
		assertEquals(now.get(Calendar.MONTH) + 1, CommonFunction.getTime(2));
		assertEquals(0, CommonFunction.getTime(9));
	}
}
