/*
 * Runs a Bullet of boss type 5 frame by frame on a bare bitmap, first to check its animation and
 * then to check that it falls onto the door and damages it.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvinix.holeming.zhtw.normal.Game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

import org.junit.Test;

public class BulletTest extends Game {
	private final Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));

	@Test
	public void aBoss5BulletAnimatesOnEverySecondCall() {
		Bullet b = new Bullet(NewSprite.getNewSprite("001"), 100, 0, 5, 10, 0);
		int[] frames = new int[4];
		for (int i = 0; i < frames.length; i++) {
			b.run(g);
			frames[i] = b.ns.getFrame();
		}
		// The frame moves on only on every second run call: calls 1 to 4 show 0, 1, 1, 2.
		assertEquals("[0, 1, 1, 2]", java.util.Arrays.toString(frames));
		// It starts falling at once.
		assertEquals(1, b.ns.getFrameSequenceData());
	}

	@Test
	public void aBoss5BulletFallsOnTheDoorAndHitsIt() {
		// The door starts at 1000 and must lose exactly 10 to this bullet, which is deleted within
		// 400 frames.
		Ggame.doorBlood = 1000;
		NewSprite shared = NewSprite.getNewSprite("001");
		Bullet b = new Bullet(shared, 100, 0, 5, 10, 0);
		// The sprite that it copies stays as it was.
		assertEquals(0, shared.getFrameSequenceData());
		for (int i = 0; i < 400 && !b.delete; i++) {
			b.run(g);
		}
		assertTrue(b.delete);
		assertEquals(990, Ggame.doorBlood);
	}
}
