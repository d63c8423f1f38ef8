/*
 * Animates a door sprite that shoots up from y 563 once Ggame.openX reaches 110 and then drops
 * back. Each call paints it clipped to a fixed window, and delete is set once it returns below
 * 563.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class CollideDoor {
	private NewSprite ns;
	public int id;
	public boolean delete;
	private int Lv;
	private int moveY;
	private int seatX, seatY;
	public boolean isTouch;
	public boolean isblow;
	public int continuousTime;
	public boolean isBack;

	public CollideDoor(NewSprite ns, int id, int Lv, int y, NewSprite blow) {
		this.ns = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;

		this.seatX = 40;
		this.seatY = 563;

	}

	public boolean isDelete() {
		return delete;
	}
	private void collideDoor(Graphics g) {
		// ns.getY() is the position set on the previous call. The rising speed grows by 12 each
		// call, so seatY goes 551, 527, 491, 443, 383, 311, and dropping under 350 sets isBack.
		if (ns.getY() > 350 && !isBack) {
			if (Ggame.openX >= 110) {
				moveY += 12;
				seatY -= moveY;
				if (seatY < 350) {
					isBack = true;

				}
			}

		}
		if (isBack) {
			// On the way back the speed is fixed at 15 pixels per call.
			moveY = 15;
			seatY += moveY;
			if(seatY>563){
				delete=true;
			}
		}
		isTouch = true;
		ns.setPosition(seatX, seatY);
		g.setClip(54, 341, 164, 215);
		ns.paint(g);
		// Restores a full-screen clip so that later painting is not cut to the door window.
		g.setClip(0, 0, KeyCodePerformer.Width, KeyCodePerformer.Height);

	}

	public void run(Graphics g) {
		collideDoor(g);

	}

	public int getX() {
		return ns.getX();
	}

	public int getY() {
		return seatY;
	}

	public int getWidth() {
		return ns.getWidth();
	}

	public int getHeight() {
		return ns.getHeight();
	}

}
