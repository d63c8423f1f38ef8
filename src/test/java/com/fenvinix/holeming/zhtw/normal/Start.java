package com.fenvinix.holeming.zhtw.normal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the device's part. It starts MainActivity as Android does on a 480x800 screen
 * and follows the script in -Dplay, steps split by ";": "wait MS", "tap X Y [MS]" (screen pixels,
 * held 150 ms or MS),
 * "key CODE" (an Android key code), "pause", "resume" and "shot NAME" (target/screens/NAME.png).
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static ActivityController<MainActivity> controller;

	@Test
	public void play() throws IOException {
		launch();
		for (String step : System.getProperty("play", "wait 4000; shot logo").split(";")) {
			String[] w = step.trim().split("\\s+");
			System.out.println("play: " + step.trim());
			switch (w[0]) {
			case "wait":
				waitMs(Integer.parseInt(w[1]));
				break;
			case "tap":
				touch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 150);
				break;
			case "key":
				key(Integer.parseInt(w[1]));
				break;
			case "pause":
				controller.pause().stop();
				break;
			case "resume":
				controller.restart().resume();
				break;
			case "shot":
				shot(w[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}

	/** Starts the game with a media engine that plays any track. */
	public static MainActivity launch() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** Lets the game run while the main looper is idled. */
	public static void waitMs(int ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** A finger down on the content view for about 150 ms, then lifted. */
	public static void tap(int x, int y) {
		touch(x, y, 150);
	}

	public static void touch(int x, int y, int ms) {
		down(x, y);
		waitMs(ms);
		up(x, y);
		waitMs(50);
	}

	public static void down(int x, int y) {
		long now = SystemClock.uptimeMillis();
		View content = controller.get().findViewById(android.R.id.content);
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	public static void up(int x, int y) {
		long now = SystemClock.uptimeMillis();
		View content = controller.get().findViewById(android.R.id.content);
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static void key(int code) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		waitMs(100);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(50);
	}

	/** What the screen shows, as a PNG in target/screens. */
	public static Bitmap shot(String name) throws IOException {
		View root = controller.get().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}
}
