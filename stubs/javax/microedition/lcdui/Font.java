/*
 * Stand-in for J2ME's javax.microedition.lcdui.Font, part of the small J2ME layer in stubs/ that
 * runs the game on Android's own classes. Only the members that the game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Font(float size) {
		paint.setTextSize(size);
	}

	/** The line height that Graphics.drawString uses. */
	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}
}
