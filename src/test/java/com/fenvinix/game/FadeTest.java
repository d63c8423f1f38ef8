package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.title.changeStage;

import java.util.function.IntPredicate;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The fades of the title screens (changeStage) and of the game's screens (ChangeStage). */
public class FadeTest extends Game {
	private final Bitmap screen = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
	private final Graphics g = new Graphics(new Canvas(screen));

	/** Calls a fade step until it reports the end, and returns how many steps drew. */
	private static int steps(IntPredicate fade, int speed) {
		int n = 0;
		while (!fade.test(speed)) {
			n++;
			assertTrue(n < 100);
		}
		return n;
	}

	@Test
	public void eachFadeTakesItsStepsAndStartsAgain() {
		changeStage title = new changeStage(g);
		ChangeStage game = new ChangeStage(g);
		assertEquals(16, steps(title::drawAllBlack, 2));
		assertEquals(16, steps(title::drawAllBlack, 2));
		assertEquals(8, steps(title::drawDisBlack, 4));
		assertEquals(8, steps(title::drawAllWhite, 4));
		assertEquals(1, steps(title::drawDisWhite, 100));
		assertEquals(31, steps(game::drawAllBlack, 1));
		assertEquals(32, steps(game::drawDisBlack, 1));
		assertEquals(8, steps(game::drawAllWhite, 4));
		assertEquals(8, steps(game::drawDisWhite, 4));
	}

	@Test
	public void aStepBlendsOverWhatIsDrawn() {
		screen.eraseColor(Color.BLACK);
		changeStage title = new changeStage(g);
		// The first fade-out step is clear, the next at speed 16 half white.
		assertFalse(title.drawDisWhite(16));
		assertEquals(Color.BLACK, screen.getPixel(180, 320));
		assertFalse(title.drawDisWhite(16));
		assertEquals(0x80, Color.red(screen.getPixel(180, 320)), 2);
		assertEquals(0x80, Color.red(screen.getPixel(359, 639)), 2);
		ChangeStage game = new ChangeStage(g);
		assertFalse(game.drawAllBlack(100));
		assertEquals(Color.BLACK, screen.getPixel(0, 0));
	}
}
