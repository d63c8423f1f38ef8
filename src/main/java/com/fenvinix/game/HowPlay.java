/*
 * Shows a two-page how-to-play guide over a repeated frame image and moves to flow 2 once both
 * pages are touched through. run loops painting and then handling input until stop is called.
 * Guide_v picks the page, and delaytime blocks touches for ten passes at the start and after each
 * page turn. Pause handling and music work as on the title screen and share the KeyCodePerformer
 * player.
 */
package com.fenvinix.game;

import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.sound_util.MusicPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class HowPlay {

	private Sprite Guide_1;
	private Sprite Guide_2;
	private Sprite Guide_Bg;
	/**
	 * Top-left corners of the four frame copies, matched by index with transforms 0 to 3.
	 */
	private int[][] GuideBg = {{180, 126},{180, 320},{46, 126},{46, 320}};
	/**
	 * Passes left before a touch counts; reset to 10 after each accepted touch, so one held press
	 * cannot skip both pages.
	 */
	private int delaytime = 10;
	int Guide_v;
	
	private Press pressHandler;
	boolean sleeping;
	KeyCodePerformer keycode;
	Graphics g;
	
	public HowPlay(KeyCodePerformer kc, Graphics grap)
	{
		keycode=kc;
		g=grap;
		pressHandler = new Press();

		init();
		midiPlayer("title.mid", true);
	}
	
	private void init() {
		Guide_Bg = CommonFunction.createSprite("/images/backgroud/store_cloose1.png", 1, 1);
		Guide_1 = CommonFunction.createSprite("/images/backgroud/guide_1.png", 1, 1);
		Guide_2 = CommonFunction.createSprite("/images/backgroud/guide_2.png", 1, 1);
	}
	
	private void midiPlayer(String songURL, boolean repeat) {
		if(keycode.mp == null){
			keycode.mp = new MusicPlayer(keycode.context, R.raw.title);
			keycode.mp.setVolume(keycode.getVolume());
			if(repeat)
				keycode.mp.setRepeat(true);
			keycode.mp.getPlayer().start();
		}
	}

	private void midiClose() {
		if(keycode.mp != null){
			keycode.mp.closePlayer();
			keycode.mp = null;
		}
	}

	private void pressKeyCode()
	{
		if(KeyCodePerformer.isPause){
			if(pressHandler.pressAnyWhere()){
				KeyCodePerformer.isPause = false;
				midiPlayer("title.mid", true);
			}
		}else{
			if(delaytime>0){
				delaytime--;
			}else
			if(pressHandler.pressAnyWhere()){
				Guide_v++;
				delaytime = 10;
				// Guide_v 0 and 1 are the two pages; the touch that makes it 2 ends the screen.
				if(Guide_v > 1){
					stop(2);
				}
			}
		}
	}
	
	private void pointGraphics() 
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);
		if(!KeyCodePerformer.isPause){
			for(int i = 0; i < 4; i ++){
				// The loop index doubles as the Sprite transform: 0 none, 1 mirror-rotate-180, 2
				// mirror, 3 rotate-180, so one image fills four placements.
				Guide_Bg.setTransform(i);
				Guide_Bg.setPosition(GuideBg[i][0], GuideBg[i][1]);
				Guide_Bg.paint(g);	
			}

			if(Guide_v == 0){
				Guide_1.setPosition((KeyCodePerformer.DEFAULT_WIDTH-Guide_1.getWidth())/2, 
						(KeyCodePerformer.DEFAULT_HEIGHT-Guide_1.getHeight())/2);
				Guide_1.paint(g);
			}else
			if(Guide_v == 1){
				Guide_2.setPosition((KeyCodePerformer.DEFAULT_WIDTH-Guide_2.getWidth())/2, 
						(KeyCodePerformer.DEFAULT_HEIGHT-Guide_2.getHeight())/2);
				Guide_2.paint(g);
			}
		}else{
			KeyCodePerformer.touchResume.setPosition((KeyCodePerformer.DEFAULT_WIDTH-KeyCodePerformer.touchResume.getWidth())/2, 
					(KeyCodePerformer.DEFAULT_HEIGHT-KeyCodePerformer.touchResume.getHeight())/2);
			KeyCodePerformer.touchResume.paint(g);
		}
		g.setClip(0, 0, KeyCodePerformer.Width, KeyCodePerformer.Height+100);
	}
	
	public void run() {
		long st;
		while (!sleeping) {
			st = System.currentTimeMillis();
			try {
				pointGraphics();
				pressKeyCode();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			keycode.flushGraphics();
			st = System.currentTimeMillis()-st;
		}
	}

	/**
	 * Drops the sprite references before asking for collection, so the images can be freed once
	 * this screen ends.
	 */
	private void stop(int num) {
		sleeping = true;
		midiClose();

		Guide_1 = null;
		Guide_2 = null;
		Guide_Bg = null;
		keycode.flow = num;
		System.gc();
	}
	
}
