/*
 * Stand-in for J2ME's javax.microedition.lcdui.game.Sprite, part of the small J2ME layer in stubs/
 * that runs the game on Android's own classes. Only the members that the game calls.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;

	protected Image image;
	protected int frameWidth, frameHeight;
	protected int x, y;
	protected int transform;
	private int frame;
	private int[] collision;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	/** Frames of frameWidth x frameHeight, cut left to right, then top to bottom. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	/** A copy with its own position, frame and transform. */
	public Sprite(Sprite s) {
		this(s.image, s.frameWidth, s.frameHeight);
		x = s.x;
		y = s.y;
		frame = s.frame;
		transform = s.transform;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public void defineCollisionRectangle(int x, int y, int width, int height) {
		collision = new int[] { x, y, width, height };
	}

	public int getFrameCount() {
		return (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
	}

	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		if (frame < 0 || frame >= getFrameCount()) {
			throw new IndexOutOfBoundsException("frame " + frame);
		}
		this.frame = frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % getFrameCount();
	}

	/** The raw frame that the current frame shows. */
	protected int rawFrame() {
		return frame;
	}

	public void paint(Graphics g) {
		int columns = image.getWidth() / frameWidth;
		int raw = rawFrame();
		g.drawRegion(image, raw % columns * frameWidth, raw / columns * frameHeight, frameWidth, frameHeight,
				transform, x, y);
	}
}
