/*
 * Shows a short electric burst near a given height. Level-2 bursts first wait a random 15 to 50
 * calls. Each run then paints the sprite at a random x of 60 to 70 and a y within 10 of the given
 * value, and sets isTouch. It advances one frame every second call until the animation wraps to
 * frame 0, when delete is set.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Electricity {
	private NewSprite ns;
	public int id;
	public boolean delete;
	private int Lv;
	private int seatX, seatY;
	public boolean isTouch;
	private int delaytime;
	public int continuousTime;
	private int delayindex;

	public Electricity(NewSprite ns, int id, int Lv, int y, NewSprite blow) {
		this.ns = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;

		if (this.Lv == 2) {
			delaytime = CommonFunction.getRandomValue(15, 50);
		}
		this.seatX = CommonFunction.getRandomValue(60, 70);
		this.seatY = CommonFunction.getRandomValue(-10, 10) + y;
	}

	public boolean isDelete() {
		return delete;
	}

	private void electricity(Graphics g) {
		if (delaytime > 0) {
			delaytime--;

		} else {
			isTouch = true;
			if (Lv == 1) {
				ns.setPosition(seatX, seatY);
				ns.paint(g);
			} else {
				ns.setPosition(seatX, seatY);
				ns.paint(g);
			}

			if (++delayindex > 1) {
				ns.nextFrame();
				// Wrapping back to frame 0 means the whole sequence has played once.
				if (ns.getFrame() == 0) {
					delete = true;
				}
				delayindex = 0;
			}

		}

	}

	public void run(Graphics g) {
		electricity(g);

	}

	public int getX() {
		return ns.getX();
	}

	public int getY() {
		return ns.getY();
	}

	public int getWidth() {
		return ns.getWidth();
	}

	public int getHeight() {
		return ns.getHeight();
	}

}
