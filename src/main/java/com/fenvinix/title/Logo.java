/*
 * Plays the opening splash. The logo sound starts once, and the logo passes through the FADE_IN,
 * FADE_STOP and FADE_OUT states, which are advanced by cs. FADE_ROTATE then slides the turn image
 * in from the right and shows the next image. run() loops without any delay, counting runindex and
 * painting each pass. A key press, or a touch once runindex exceeds 15, ends the splash through
 * stop().
 */
package com.fenvinix.title;

import com.fenvinix.game.Press;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.sound_util.MusicPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Logo {
	KeyCodePerformer kcp;
	Graphics g;

	protected Press pre;
	private boolean sleeping;
	private short time;
	private changeStage cs;

	Sprite logo;
	Sprite Logo3;
	Sprite Next;

	private int KeyStyle = 0;
	private int fadeState = 0;

	private final int FADE_IN = 0;
	private final int FADE_STOP = 1;
	private final int FADE_OUT = 2;
	private final int FADE_ROTATE = 3;
	private boolean flag = false;
	int runindex;

	public Logo(KeyCodePerformer kcp, Graphics g) {
		this.kcp = kcp;
		this.g = g;
		// Forces the logical size back to 360x640, overriding any "/set" values, and records the
		// real canvas size in Width/Height for the full-screen fills.
		KeyCodePerformer.DEFAULT_WIDTH = 360;
		KeyCodePerformer.DEFAULT_HEIGHT = 640;
		KeyCodePerformer.Width = kcp.getWidth();
		KeyCodePerformer.Height = kcp.getHeight();
		pre = new Press();
		if (KeyStyle == 1) {
			fadeState = FADE_STOP;
		}
		dataload();
	}

	private void dataload() {
		try {

			logo = new Sprite(Image.createImage("/images/logo/e7play.png"));
			logo.setPosition((480-logo.getWidth())/2, ((800-logo.getHeight())/2));
			Logo3 = new Sprite(Image.createImage("/images/logo/turn.png"));
			Logo3.setPosition(KeyCodePerformer.DEFAULT_WIDTH + 30,(KeyCodePerformer.DEFAULT_HEIGHT - Logo3.getHeight()) / 2);
			
			cs = new changeStage(g);
			KeyCodePerformer.mp = new MusicPlayer(kcp.context, R.raw.logo);
			KeyCodePerformer.mp.setRepeat(false);
			KeyCodePerformer.mp.setVolume(KeyCodePerformer.getVolume());
			KeyCodePerformer.mp.getPlayer().start();
			System.gc();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void run() {
		while (!sleeping) {
			try{
				if (!KeyCodePerformer.isPause) {
					// runindex counts up to 150 and wraps to 0, so after each wrap, touches in
					// FADE_ROTATE are ignored for 16 frames.
					runindex++;
					if (runindex > 150) {
						runindex = 0;
					}
				}
				gamePaint(g);
			}catch(Exception ie){
				ie.printStackTrace();
			}
		}
	}

	private void gamePaint(Graphics g) {
		if (KeyCodePerformer.isPause) {
			int w = 480, h = 800;
			// Before the rotate stage, the prompt is centred in 480x800. Once flag is set, after
			// special() has scaled a 360x640 area with g.setRate, it is centred in 360x640.
			if (flag) {
				w = 360;
				h = 640;
			}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);
			KeyCodePerformer.touchResume.setPosition((w - KeyCodePerformer.touchResume.getWidth()) / 2,
					(h - KeyCodePerformer.touchResume.getHeight()) / 2);
			KeyCodePerformer.touchResume.paint(g);
			if (pre.pressAnyWhere()) {
				KeyCodePerformer.isPause = false;
			}

		} else {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, KeyCodePerformer.Width, KeyCodePerformer.Height);

			if (fadeState == FADE_IN) {
				logo.paint(g);
				if (cs.drawAllWhite(100)) {
					fadeState = FADE_STOP;
				}
			} else if (fadeState == FADE_STOP) {
				logo.paint(g);
				if (KeyStyle == 1) {
					if (time > 150) {
						stop();
					}
				} else {
					if (time > 100) {
						fadeState = FADE_OUT;
					}
				}
				time++;
			} else if (fadeState == FADE_OUT) {
				logo.paint(g);
				if (cs.drawDisWhite(100)) {
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, KeyCodePerformer.Width, KeyCodePerformer.Height);
					fadeState = FADE_ROTATE;
				}
			} else if (fadeState == FADE_ROTATE) {
				special();
				if(Next != null){
					flag = true;
					Logo3.paint(g);
					// Next appears only once Logo3 has settled at the centred x or 1 px left of it.
					if(Logo3.getX() == (360-Logo3.getWidth())/2 || Logo3.getX() == (360-Logo3.getWidth())/2 - 1){
						Next.paint(g);
					}
				}
			}
		}

		kcp.flushGraphics();
	}

	private void special() {
		g.setRate(1, KeyCodePerformer.DEFAULT_WIDTH, KeyCodePerformer.DEFAULT_HEIGHT, (int) MainActivity.ScreenWidth,
				(int) MainActivity.ScreenHeight);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 360, 640);
		// The first call only loads Next at x = 80, so Logo3 starts sliding on the following
		// frame.
		if(Next == null){
			try {
				Next = new Sprite(Image.createImage("/images/logo/next.png"));
				Next.setPosition(80, (KeyCodePerformer.DEFAULT_HEIGHT - Next.getHeight()) / 2);
			}catch(Exception e) {}
		}else{
			// Logo3 starts at x = 390, moves 25 px left per frame, then moves 2 px right until it
			// sits at the centre or 1 px left of it. With a 200-px image the centre is 80: 13
			// moves reach 65, then 67, 69 and so on to 79, where both conditions fail.
			if(Logo3.getX() > (KeyCodePerformer.DEFAULT_WIDTH - Logo3.getWidth())/2 ){
				Logo3.move(-25, 0);
			}else if(Logo3.getX() < (KeyCodePerformer.DEFAULT_WIDTH - Logo3.getWidth())/2 - 1){
				Logo3.move(2, 0);
			}
		}
		// getKeyStates() clears the latch, so any pending key press ends the splash here.
		if(kcp.getKeyStates() != 0){
			Logo3 = null;
			Next = null;
			stop();
		}
		if (!KeyCodePerformer.isPause) {
			if (runindex > 15) {
				if (pre.pressAnyWhere()) {
					Logo3 = null;
					Next = null;
					stop();
				}
			}
		}
		
		
	}

	/**
	 * Ends run()'s loop and sets flow 2, releasing the shared player so the next screen creates
	 * its own.
	 */
	private void stop() {
		sleeping = true;
		kcp.flow = 2;
		if (logo != null) {
			logo = null;
		}
		if (KeyCodePerformer.mp != null) {
			KeyCodePerformer.mp.closePlayer();
			KeyCodePerformer.mp = null;
		}

		System.gc();
	}
}
