/*
 * Animates one projectile of the kind picked by id and applies its damage. run is called once per
 * frame: it sends id 3 to boss3, ids 4 and 5 to boss5 and id 6 to soldier24, and any other id
 * draws nothing. Each routine moves and paints the sprite, advances its animation on a throttled
 * counter and switches frame sequences at fixed screen heights. It then subtracts from the shared
 * Ggame.doorBlood, sets Ggame.Glisten and raises delete so the owner can remove the bullet.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Bullet {
	NewSprite ns;
	int att;
	int buff;
	boolean delete;
	int id;

	int seatX, seatY;
	int moveY;
	int effectMove;
	int delayindex;
	public Bullet(NewSprite ns, int x, int y, int id, int att, int buff) {
		this.ns = new NewSprite(ns);
		this.att = att;
		this.buff = buff;
		seatX = x;
		seatY = y;
		this.id = id;
		// Id 5 starts on sequence 1, so boss5 skips the sequence-0 wind-up and begins falling on
		// the first call.
		if (this.id == 5) {
			this.ns.setFrameSequenceData(1);
		}
	}

	private void soldier24(Graphics g) {
		effectMove += 5;
		ns.setPosition(seatX, seatY + 10 + effectMove);
		ns.paint(g);
		// Frames advance on every fourth call: delayindex counts 1 to 4 and is then reset.
		if (++delayindex > 3) {
			ns.nextFrame();
			switch (ns.getFrameSequenceData()) {
			case 1:
				if (ns.getY() > 530) {
					if (Ggame.doorBlood > 0) {
						// The check only requires a positive total, so one hit can take doorBlood
						// below zero.
						Ggame.doorBlood -= att;
						Ggame.Glisten = 26;
					}
					ns.setFrameSequenceData(2);
				}
				break;
			case 2:
				if (ns.getFrame() == 0) {
					delete = true;
					effectMove = 0;
				}
				break;
			}
			delayindex = 0;
		}

	}

	private void boss3(Graphics g) {
		// Falls 5 pixels per call until the sprite's bottom reaches 550; the same test in case 0
		// then starts the impact sequence.
		if (ns.getY() + ns.getHeight() < 530+20) {
			moveY += 5;
		}
		ns.setPosition(seatX, seatY + moveY);
		ns.paint(g);
		if (++delayindex > 1) {
			ns.nextFrame();
			switch (ns.getFrameSequenceData()) {
			case 0:
				if (ns.getY() + ns.getHeight() >= 530+20) {
					ns.setFrameSequenceData(1);
				}
				break;
			case 1:
				if (ns.getFrame() == 0) {
					if (Ggame.doorBlood > 0) {
						Ggame.doorBlood -= att;
						Ggame.Glisten = 26;
					}
					delete = true;
				}
				break;
			}
			delayindex = 0;
		}
	}

	private void boss5(Graphics g) {
		if (ns.getFrameSequenceData() == 1) {
			moveY += 5;
		}
		ns.setPosition(seatX, seatY + moveY);
		ns.paint(g);
		if (++delayindex > 1) {
			ns.nextFrame();
			switch (ns.getFrameSequenceData()) {
			case 0:
				if (ns.getFrame() == 0) {
					ns.setFrameSequenceData(1);
				}
				break;
			case 1:
				if (ns.getY() + ns.getHeight() > 630-100) {
					ns.setFrameSequenceData(2);
				}
				break;
			case 2:
				if (ns.getFrame() == 0) {
					if (id == 4) {
						if (Ggame.doorBlood > 0) {
							Ggame.doorBlood -= att;
							Ggame.Glisten = 26;
						}
					} else if (id == 5) {
						if (Ggame.doorBlood > 0) {
							if (buff > 0) {
								// A positive buff doubles the damage, but only for id 5.
								Ggame.doorBlood -= att * 2;
							} else {
								Ggame.doorBlood -= att;
							}

							Ggame.Glisten = 26;
						}
					}
					delete = true;
				}
				break;
			}
			delayindex = 0;
		}

	}

	public void run(Graphics g) {
		switch (id) {
		case 3:
			boss3(g);
			break;
		case 4:
		case 5:
			boss5(g);
			break;
		case 6:
			soldier24(g);
			break;
		}
	}

	public int getWidth() {
		return ns.getWidth();
	}

	public int getHeight() {
		return ns.getHeight();
	}

	public int getX() {
		return ns.getX();
	}

	public int getY() {
		return ns.getY();
	}
}
