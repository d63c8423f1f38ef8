/*
 * Runs a type 2 Boss on its own against a 360x640 bitmap, with no screen and no battle loop, to
 * check that a boss killed while it stands at the door does not damage the door again.
 */
package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

import org.junit.Test;

public class BossTest extends Game {
	private final Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));

	@Test
	public void aBossKilledAtTheDoorDiesAndHitsItNoMore() {
		KeyCodePerformer.Width = 480;
		Ggame.GameFlow = 1;
		Ggame.doorBlood = 100000;
		Boss b = new Boss(2, null, NewSprite.getNewSprite("000"), NewSprite.getNewSprite("209"), NewSprite.getNewSprite("102"));
		// It walks to the door and hits it once.
		while (b.seatY < b.endY || b.attack[0] || b.attack[1]) {
			b.run(g);
		}
		assertTrue(Ggame.doorBlood < 100000);
		// A skill's killing blow between two hits.
		int door = Ggame.doorBlood;
		// Zero blood with isColide set stands for a skill's hit. The boss gets up to 1000 frames
		// to be deleted, and the door's blood must stay where it was.
		b.blood = 0;
		b.isColide = true;
		for (int i = 0; i < 1000 && !b.delete; i++) {
			b.run(g);
		}
		assertTrue(b.delete);
		assertEquals(door, Ggame.doorBlood);
	}
}
