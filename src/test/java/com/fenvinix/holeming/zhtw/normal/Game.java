package com.fenvinix.holeming.zhtw.normal;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvinix.title.KeyCodePerformer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that play the game from the start: the device's steps in game coordinates
 * (360x640 on the 480x800 screen) and reads of what the game shows and keeps.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Game {
	protected static MainActivity start() {
		return Start.launch();
	}

	protected static KeyCodePerformer kcp() {
		return Start.controller.get().kcp;
	}

	/** Lets the game run until the condition holds, failing after ms. */
	protected static void until(String what, int ms, BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean();) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Start.waitMs(20);
		}
	}

	/** A tap at a point of the game's 360x640 coordinates. */
	protected static void tap(int x, int y) {
		Start.tap(x * 4 / 3, y * 5 / 4);
	}

	/** Waits for a screen (flow) to be running. */
	protected static void screen(int flow) {
		until("flow " + flow, 30000, () -> MainActivity.gameFlow == flow && kcp().flow == flow);
		Start.waitMs(400);
	}

	/** Waits for the logo's last stage, when the turn image has slid in and next.png shows. */
	protected static void toLogoEnd() {
		screen(1);
		until("the logo's end", 15000, () -> pixel(95, 320) == imagePixel("/images/logo/next.png", 15, 22));
	}

	protected static void toTitle() {
		toLogoEnd();
		tap(180, 320);
		screen(2);
	}

	/** Scrolls the title menu to entry n, as the window shows it, and picks it. */
	protected static void titleMenu(int n) {
		for (int tries = 0; tries < 12; tries++) {
			int shown = pixel(69, 275), entry = 0;
			while (entry < 6 && shown != imagePixel("/images/title/title_menu.png", (5 - entry) * 48 + 24, 15)) {
				entry++;
			}
			if (entry == n) {
				// Lifted as soon as the title leaves: the credits take any held touch as a skip.
				Start.down(92, 375);
				for (int ms = 0; ms < 150 && kcp().flow == 2; ms += 5) {
					Start.waitMs(5);
				}
				Start.up(92, 375);
				return;
			}
			// A short touch: a held one scrolls on.
			Start.touch(92, entry < n ? 525 : 269, 60);
			Start.waitMs(400);
		}
		throw new AssertionError("the title menu doesn't reach entry " + n);
	}

	protected static void toMap() {
		toTitle();
		titleMenu(0);
		screen(3);
	}

	/** Record 1 of the save store, or null. */
	protected static byte[] save() {
		String[] stores = RecordStore.listRecordStores();
		if (stores == null || !java.util.Arrays.asList(stores).contains("SangoHM")) {
			return null;
		}
		return RecordStore.openRecordStore("SangoHM", false).getRecord(1);
	}

	/** The save's first ints: 5 ClassRecord, money, flags, then the 9 levels. */
	protected static int[] saved(int count) throws IOException {
		DataInputStream save = new DataInputStream(new ByteArrayInputStream(save()));
		int[] ints = new int[count];
		for (int i = 0; i < count; i++) {
			ints[i] = save.readInt();
		}
		return ints;
	}

	/** The colour that the screen shows at a point of the game. */
	protected static int pixel(int x, int y) {
		try {
			return Start.shot("last").getPixel(x * 4 / 3, y * 5 / 4);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static int imagePixel(String image, int x, int y) {
		Bitmap b = BitmapFactory.decodeStream(Game.class.getResourceAsStream(image));
		return b.getPixel(x, y);
	}
}
