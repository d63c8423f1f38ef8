/*
 * Stand-in for J2ME's javax.microedition.lcdui.game.GameCanvas, part of the small J2ME layer in
 * stubs/ that runs the game on Android's own classes. It draws into an off-screen frame that
 * flushGraphics puts on a View of its own, passes that View's touches and keys on in J2ME's
 * terms, and calls hideNotify and showNotify as its activity stops and starts again.
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameCanvas {
	public Activity context;
	private final int width, height;
	private final Bitmap frame, shown;
	private final Canvas shownCanvas;
	private final Graphics graphics;
	private final View view;

	public GameCanvas(Activity context) {
		this.context = context;
		RecordStore.setDirectory(context.getFilesDir());
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		shownCanvas = new Canvas(shown);
		graphics = new Graphics(new Canvas(frame));
		view = new ScreenView(context);
		context.setContentView(view);
		view.requestFocus();
		context.getApplication().registerActivityLifecycleCallbacks(new Shown());
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The one shared Graphics, in MIDP's fresh state on each call. */
	public Graphics getGraphics() {
		graphics.reset();
		return graphics;
	}

	/** Puts the off-screen frame on the screen and returns after about one display frame. */
	public void flushGraphics() {
		synchronized (shown) {
			shownCanvas.drawBitmap(frame, 0, 0, null);
		}
		view.postInvalidate();
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int getKeyStates() {
		return 0;
	}

	/** Whether the key is used up, so that Android does nothing more with it. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}

	/** J2ME's codes for the D-pad, Android's own code for any other key. */
	static int toJ2me(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return -5;
		}
		return keyCode;
	}

	private class ScreenView extends View {
		ScreenView(Activity context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			synchronized (shown) {
				canvas.drawBitmap(shown, 0, 0, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = graphics.toGameX(event.getX());
			int y = graphics.toGameY(event.getY());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pointerReleased(x, y);
				break;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (event.getRepeatCount() > 0) {
				keyRepeated(toJ2me(keyCode));
			} else {
				keyPressed(toJ2me(keyCode));
			}
			return GameCanvas.this.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			keyReleased(toJ2me(keyCode));
			return super.onKeyUp(keyCode, event);
		}

	}

	/** Tells the canvas when its activity stops being shown and when it is shown again. */
	private class Shown implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityStarted(Activity activity) {
			if (activity == context) {
				showNotify();
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			if (activity == context) {
				hideNotify();
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle state) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
