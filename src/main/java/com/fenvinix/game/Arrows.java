/*
 * Moves a copied sprite up and left from a fixed start by a per-arrow random step each run call,
 * then paints it.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Arrows {
	Sprite sprite;
	float startX, startY;
	float moveX, moveY;
	int delayindex;

	public Arrows(Sprite f) {
		sprite = new Sprite(f);
		startX = 251;
		startY = 511;
		f.defineCollisionRectangle(0, 0, f.getWidth(), f.getHeight());
		// Random move
		moveX = 15 + (0.5f * CommonFunction.getRandomValue(1, 3));
		moveY = 2 + (0.5f * CommonFunction.getRandomValue(1, 3));

	}

	public void run(Graphics g) {
		startX -= moveX;
		startY -= moveY;
		// The int cast truncates only the drawn position; the float fields keep the fraction.
		sprite.setPosition((int) startX, (int) startY);
		sprite.paint(g);
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}

	public int getX() {
		return sprite.getX();
	}

	public int getY() {
		return sprite.getY();
	}
}
