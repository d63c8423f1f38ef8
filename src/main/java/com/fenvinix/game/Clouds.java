/*
 * Floats a cloud sprite upward from the bottom edge at a random x between 300 and Width-20. Each
 * call paints it, and isDelete becomes true once the cloud has fully left the top.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Clouds {
	Sprite ns;
	int startX;
	int speed;
	int delayindex;
	int moveY;
	public Clouds(Sprite ns, int level) {
		this.ns = new Sprite(ns);
		startX = CommonFunction.getRandomValue(300, KeyCodePerformer.Width-20);
		// Level 1 gives 4 plus 1 or 2, so a speed of 5 or 6; the cloud then climbs one pixel every
		// speed+1 calls.
		speed = (level + 3)
				+ CommonFunction.getRandomValue(level, level + 1);
	}

	public void run(Graphics g) {
		if (++delayindex > speed) {
			moveY++;
			delayindex = 0;
		}
		ns.setPosition(startX, KeyCodePerformer.Height - moveY);
		ns.paint(g);
	}

	public boolean isDelete() {
		return (ns.getY() < -ns.getHeight());
	}

}
