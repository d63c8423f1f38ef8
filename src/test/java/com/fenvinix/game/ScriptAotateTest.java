/*
 * Renders text into an image with ScriptAotate and checks the image's size, then draws it onto a
 * bitmap to check the colour that was set.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvinix.holeming.zhtw.normal.Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScriptAotateTest extends Game {

	@Test
	public void theTextImageHasTheGivenSizeAndTheTextInItsColour() {
		ScriptAotate s = new ScriptAotate(80, 24);
		s.setColor(255, 0, 0);
		Image text = s.getTextImage("Holeming");
		assertEquals(80, text.getWidth());
		assertEquals(24, text.getHeight());
		Bitmap shown = Bitmap.createBitmap(80, 24, Bitmap.Config.ARGB_8888);
		new Graphics(new Canvas(shown)).drawImage(text, 0, 0, 0);
		// Counts the pixels that are exactly opaque red. More than 20 shows that the text was
		// drawn in the set colour, whatever the font's exact shape.
		int red = 0;
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < 24; y++) {
				red += shown.getPixel(x, y) == 0xFFFF0000 ? 1 : 0;
			}
		}
		assertTrue(red > 20);
	}
}
