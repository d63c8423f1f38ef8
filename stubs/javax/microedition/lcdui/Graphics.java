/*
 * Stand-in for J2ME's javax.microedition.lcdui.Graphics, part of the small J2ME layer in stubs/
 * that runs the game on Android's own classes: it draws on an android.graphics.Canvas, scaled by
 * setRate from the game's coordinates to the screen's pixels.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private Canvas canvas;
	private final Paint paint = new Paint();
	private final Font font = new Font(16);
	private float scaleX = 1, scaleY = 1;
	private int translateX, translateY;
	private Rect clip;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setColor(0xFF000000);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * From now on a gameW x gameH area fills screenW x screenH pixels. The mode is kept for the
	 * callers' sake: every mode stretches.
	 */
	public void setRate(int mode, float gameW, float gameH, int screenW, int screenH) {
		scaleX = screenW / gameW;
		scaleY = screenH / gameH;
	}

	/** Screen pixels back to game coordinates. */
	public int toGameX(float x) {
		return (int) (x / scaleX);
	}

	public int toGameY(float y) {
		return (int) (y / scaleY);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int width, int height) {
		clip = new Rect(x + translateX, y + translateY, x + translateX + width, y + translateY + height);
	}

	/** Back to a fresh Graphics' state, as MIDP hands it out: origin (0,0), no clip, black. */
	public void reset() {
		translateX = translateY = 0;
		clip = null;
		paint.setColor(0xFF000000);
	}

	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	/** Sets up scale, clip and translation for one drawing call; end() undoes them. */
	private Canvas begin() {
		canvas.save();
		canvas.scale(scaleX, scaleY);
		if (clip != null) {
			canvas.clipRect(clip);
		}
		canvas.translate(translateX, translateY);
		return canvas;
	}

	private void end() {
		canvas.restore();
	}

	/** As in MIDP, a width or height of zero or less draws nothing. */
	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		begin().drawRect(x, y, x + width, y + height, paint);
		end();
	}

	/** As in MIDP, a negative width or height draws nothing. */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		begin().drawRect(x, y, x + width, y + height, paint);
		end();
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.STROKE);
		begin().drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
		end();
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		Paint.FontMetrics fm = p.getFontMetrics();
		float left = x - anchorX(anchor, font.stringWidth(str));
		float baseline;
		if ((anchor & BASELINE) != 0) {
			baseline = y;
		} else if ((anchor & BOTTOM) != 0) {
			baseline = y - fm.descent;
		} else if ((anchor & VCENTER) != 0) {
			baseline = y - (fm.ascent + fm.descent) / 2;
		} else {
			baseline = y - fm.ascent;
		}
		begin().drawText(str, left, baseline, p);
		end();
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0,
				x - anchorX(anchor, img.getWidth()), y - anchorY(anchor, img.getHeight()));
	}

	/**
	 * Draws part of an image at (x, y), flipped or turned within its own box by a J2ME Sprite
	 * transform (0 none, 1 mirrored and turned 180, i.e. flipped upside down, 2 mirrored, 3 turned
	 * 180).
	 */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y) {
		Canvas c = begin();
		c.translate(x, y);
		if (transform == 2 || transform == 3) {
			c.scale(-1, 1, w / 2f, 0);
		}
		if (transform == 1 || transform == 3) {
			c.scale(1, -1, 0, h / 2f);
		}
		c.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(0, 0, w, h), null);
		end();
	}

	/** Draws ARGB pixels; with processAlpha they blend over what is drawn, else they are opaque. */
	@SuppressWarnings("deprecation")
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		begin().drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
		end();
	}

	private static int anchorX(int anchor, int width) {
		if ((anchor & HCENTER) != 0) {
			return width / 2;
		}
		return (anchor & RIGHT) != 0 ? width : 0;
	}

	private static int anchorY(int anchor, int height) {
		if ((anchor & VCENTER) != 0) {
			return height / 2;
		}
		return (anchor & BOTTOM) != 0 ? height : 0;
	}
}
