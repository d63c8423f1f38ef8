/*
 * Runs the scrolling credits screen until the text has scrolled away or the user touches. The
 * constructor paints a colour gradient into an off-screen image once and starts the looping title
 * music. run() then repeats data(), keyWork() and gamePaint() and flushes, until stop() sets
 * sleeping. Each unpaused frame, gamePaint() draws rows at y = DEFAULT_HEIGHT + row * fontHeight -
 * members_hight and adds 2 to members_hight, so the text rises 2 px per frame.
 */
package com.fenvinix.title;

import com.fenvinix.game.Press;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.sound_util.MusicPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Info {
	KeyCodePerformer kcp;
	Graphics g;
	private Press pre;
	private Image membersBackground;
	private long frameDelay;
	private boolean sleeping;
	/**
	 * Scroll offset in pixels. It starts at half the screen height, so row 0 first appears at 640
	 * - 320 = 320. As a short, it holds at most 32767.
	 */
	private short members_hight;

	public Info(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		pre = new Press();
		frameDelay = 33;
		dataload();
		members_hight = (short) (KeyCodePerformer.DEFAULT_HEIGHT / 2);
		midiPlayer("title.mid", true);
	}

	private void dataload() {
		membersBackground = Image.createImage(360, 640);
		Graphics gg = membersBackground.getGraphics();
		// Draws 65 bands of 10 px, each stepping linearly from the mup* colour to the mdown*
		// colour. With red going from 162 to 29, band 32 gets 162 - 133*32/64 = 96 by integer
		// division.
		for (int i = 0; i <= 64; i++) {
			gg.setColor(kcp.mupr - (kcp.mupr - kcp.mdownr) * i / 64, kcp.mupg - (kcp.mupg - kcp.mdowng) * i / 64,
					kcp.mupb - (kcp.mupb - kcp.mdownb) * i / 64);
			gg.fillRect(0, i * 10, 360, 10);
		}
	}

	private void midiPlayer(String songURL, boolean repeat) {
		// Creates a player only when none exists, so a repeat call while music plays does nothing.
		// After hideNotify() has closed and nulled the player, the next call starts a fresh one.
		if (KeyCodePerformer.mp == null) {
			KeyCodePerformer.mp = new MusicPlayer(kcp.context, R.raw.title);
			KeyCodePerformer.mp.setVolume(KeyCodePerformer.getVolume());
			if (repeat) {
				KeyCodePerformer.mp.setRepeat(true);
			}
			KeyCodePerformer.mp.getPlayer().start();
		}
	}

	private void midiClose() {
		if (KeyCodePerformer.mp != null) {
			KeyCodePerformer.mp.closePlayer();
			KeyCodePerformer.mp = null;
		}
	}

	public void run() {
		while (!sleeping) {
			data();
			keyWork();
			gamePaint(g);
		   kcp.flushGraphics();

		}
	}

	private void data() {
		// Ends the screen once the last row would sit at or above y = 0. Example: with 3 link
		// rows, 5 staff rows and a 20 px font, 640 + 160 - members_hight reaches 0 at 800, which
		// takes (800 - 320) / 2 = 240 frames.
		if (KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + kcp.staffArr.length) * g.getFont().getHeight()
				- members_hight <= 0) {
			stop(2);
		}
	}

	private void keyWork() {
		// While paused, a touch resumes and restarts the music closed by hideNotify(). Otherwise
		// any touch leaves the credits early.
		if (KeyCodePerformer.isPause) {
			if (pre.pressAnyWhere()) {
				KeyCodePerformer.isPause = false;
				midiPlayer("title.mid", true);
			}
		} else {
			if (pre.pressAnyWhere()) {
				stop(2);
			}
		}
	}

	private void gamePaint(Graphics g) {
		g.setColor(0, 0, 0);
		if (!KeyCodePerformer.isPause) {
			g.fillRect(0, 0, kcp.getWidth(), kcp.getHeight());
			g.drawImage(membersBackground, 0, 0, 0);
			g.setColor(255, 255, 255);
			// Rows 0 and 1 hold the first two link strings and row 2 the "vn：" line, with the
			// staff strings after all link rows. A row is drawn only when its y lies between -10
			// and DEFAULT_HEIGHT.
			for (int i = 0; i < 2 && i < kcp.linkArr.length; i++) {
				if (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i - members_hight > -10
						&& KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i
								- members_hight < KeyCodePerformer.DEFAULT_HEIGHT)
					g.drawString(kcp.linkArr[i], KeyCodePerformer.DEFAULT_WIDTH / 2,
							KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i - members_hight,
							Graphics.TOP | Graphics.HCENTER);
			}
			if (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * 2 - members_hight > -10
					&& KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * 2
							- members_hight < KeyCodePerformer.DEFAULT_HEIGHT) {
				g.drawString("vn：" + MainActivity.pi.versionName, KeyCodePerformer.DEFAULT_WIDTH / 2,
						KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * 2 - members_hight,
						Graphics.TOP | Graphics.HCENTER);
			}
			for (int i = 2; i < kcp.linkArr.length; i++) {
				if (KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i - members_hight > -10
						&& KeyCodePerformer.DEFAULT_HEIGHT + g.getFont().getHeight() * i
								- members_hight < KeyCodePerformer.DEFAULT_HEIGHT) {
					g.drawString(kcp.linkArr[i], KeyCodePerformer.DEFAULT_WIDTH / 2,
							KeyCodePerformer.DEFAULT_HEIGHT + (i + 1) * g.getFont().getHeight() - members_hight,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			for (int i = 0; i < kcp.staffArr.length; i++) {
				if (KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 1) * g.getFont().getHeight()
						- members_hight > -10
						&& KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 1) * g.getFont().getHeight()
								- members_hight < KeyCodePerformer.DEFAULT_HEIGHT) {

					g.drawString(kcp.staffArr[i], KeyCodePerformer.DEFAULT_WIDTH / 2,
							KeyCodePerformer.DEFAULT_HEIGHT + (kcp.linkArr.length + i + 1) * g.getFont().getHeight()
									- members_hight,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			members_hight += 2;
		} else {
			KeyCodePerformer.touchResume.setPosition(
					(KeyCodePerformer.DEFAULT_WIDTH - KeyCodePerformer.touchResume.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - KeyCodePerformer.touchResume.getHeight()) / 2);
			KeyCodePerformer.touchResume.paint(g);
			if (pre.pressAnyWhere()) {
				KeyCodePerformer.isPause = false;
			}
		}
	}

	/**
	 * Blanks the 360x640 area, ends run()'s loop, releases the shared player and sets the next
	 * flow value.
	 */
	private void stop(int f) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);
		sleeping = true;
		midiClose();
		kcp.flow = f;
		System.gc();
	}
}
