/*
 * Draws numbers with DrawTool.drawNumber on a sprite of 14x18 digits with a 2 px gap, anchored at
 * (100, 50). Each check reads where the sprite was left, which is the position and frame of the
 * last digit drawn.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;

import com.fenvinix.holeming.zhtw.normal.Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class DrawToolTest extends Game {
	private final Graphics g = Image.createImage(360, 640).getGraphics();
	/** Digits 14 x 18, 0 to 9 and the separator. */
	private final Sprite digits = new Sprite(Image.createImage(14, 18 * 11), 14, 18);

	private void draw(int n, int anchor, boolean horizontal) {
		DrawTool.drawNumber(g, digits, n, 100, 50, 2, anchor, horizontal);
	}

	/** Where the last digit went and which it was. */
	private void lastDigit(int x, int y, int frame) {
		assertEquals(x, digits.getX());
		assertEquals(y, digits.getY());
		assertEquals(frame, digits.getFrame());
	}

	@Test
	public void eachAnchorPlacesTheDigitsAroundThePoint() {
		// 305: three digits span 3 * 14 + 2 * 2 = 46 px across.
		draw(305, Graphics.BOTTOM | Graphics.HCENTER, true);
		lastDigit(100 - 23 + 32, 50 - 18, 5);
		draw(305, Graphics.VCENTER | Graphics.LEFT, true);
		lastDigit(100 + 32, 50 - 9, 5);
		draw(305, Graphics.BOTTOM | Graphics.RIGHT, true);
		// RIGHT moves the number by 48 px, three full 16 px steps, while HCENTER moves it by half
		// the 46 px span.
		lastDigit(100 - 48 + 32, 50 - 18, 5);
		draw(305, Graphics.TOP | Graphics.RIGHT, false);
		// Drawn vertically the step is 20 px (18 + 2), so the last digit sits 40 px below the
		// first. VCENTER lifts the column by 29 (half of 58), and BOTTOM by 60.
		lastDigit(100 - 14, 50 + 40, 5);
		draw(305, Graphics.VCENTER | Graphics.HCENTER, false);
		lastDigit(100 - 7, 50 - 29 + 40, 5);
		draw(305, Graphics.BOTTOM | Graphics.LEFT, false);
		lastDigit(100, 50 - 60 + 40, 5);
	}

	@Test
	public void zeroIsOneDigitAndTenDigitsReachTheHighestPlace() {
		draw(0, Graphics.TOP | Graphics.HCENTER, true);
		lastDigit(100 - 7, 50, 0);
		// Ten digits put the last one at 9 * 16 = 144 px from x 100.
		draw(1234567890, 0, true);
		lastDigit(100 + 9 * 16, 50, 0);
		digits.setFrame(1);
		// The frame is preset to 1, so frame 0 afterwards shows that 1000000000 reached the lowest
		// place with a 0 drawn there.
		DrawTool.drawNumber(g, digits, 1000000000, 100, 50, 2, 0, false);
		assertEquals(0, digits.getFrame());
		DrawTool.drawNumber(g, digits, 2000000007, 100, 50, 2, 0, false);
		assertEquals(7, digits.getFrame());
	}
}
