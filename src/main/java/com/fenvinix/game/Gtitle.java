/*
 * Runs the title menu screen: a loop paints a six-entry menu over a background, reads touch input,
 * and repeats until a menu choice ends the loop and stores the next flow number in the shared
 * KeyCodePerformer. Saved data passed to the constructor is parsed first. Title music starts only
 * if no player exists yet. Painting and input share selectedIndex, MoveY and the
 * RightMove/LeftMove flags: input starts a scroll, and each painted frame moves it on by 24 px
 * until six steps are done. fadeState goes from fade-in to menu selection, and choosing the first
 * entry fades out before leaving.
 */
package com.fenvinix.game;

import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.sound_util.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Gtitle {
	
	private Sprite Bg;
	private Sprite MenuBg;
	private Sprite Arrow;
	private Sprite MenuSpr;
	private Sprite NewSpr;
	/**
	 * Set by the upper arrow and cleared after six paint steps; while it is set, the upper arrow
	 * cannot move the selection again.
	 */
	private boolean RightMove; 
	private boolean LeftMove; 
	/**
	 * Vertical offset of the menu strip; after each finished scroll it equals 144 times
	 * selectedIndex, since six 24 px steps add or remove 144.
	 */
	private int MoveY;
	
	/**
	 * Counts the paint steps of the current scroll, from 0 to 5.
	 */
	private int order;
	/**
	 * Menu entry from 0 to 5; the arrow handlers keep it in that range.
	 */
	private int selectedIndex;
	private int[] ClassRecord = new int[5];
	private int mm;
	private int flag;
	private int[] Lv = new int[9];
	private boolean OpenNew;		// 是否開新儲存
	/**
	 * Starts at FADE_IN, so arrows appear only after the ChangeStage fade-in reports done.
	 */
	private int fadeState = 0;
	
	private ChangeStage changeStage;
	private Press pressHandler;
	boolean sleeping;
	
	private final int FADE_IN = 0;
	private final int FADE_SELECT = 1;
	private final int FADE_OUT = 2;
	// 轉場 選地圖 至關卡
	private int select[] = {3, 3, 0, 0, 6};
	KeyCodePerformer keycode;
	Graphics g;
	
	public Gtitle(KeyCodePerformer kc, Graphics grap, byte[] findLocalMassage)
	{
		keycode=kc;
		g=grap;
		changeStage = new ChangeStage(g);
		pressHandler = new Press(keycode,g);

		if(findLocalMassage != null){
			loadData(findLocalMassage);
		}
		
		init();
		midiPlayer("title.mid", true);
	}
	
	private void init() {
		Bg = CommonFunction.createSprite("/images/title/title_bg.png", 1, 1);
		Bg.setPosition((360-Bg.getWidth())/2, (640-Bg.getHeight())/2);
		
		MenuBg = CommonFunction.createSprite("/images/title/menu_bg.png", 1, 1);
		// With Bg at y 0 and 640 high and a 300-high MenuBg, y is (0+340)>>1 = 170.
		MenuBg.setPosition(Bg.getX()+27, (Bg.getY()+(Bg.getHeight()-MenuBg.getHeight()))>>1);
		
		Arrow = CommonFunction.createSprite("/images/title/title_arrow.png", 2, 1);
		MenuSpr = CommonFunction.createSprite("/images/title/title_menu.png", 6, 1);
		NewSpr = CommonFunction.createSprite("/images/title/title_new.png", 1, 1);
	}
	
	/**
	 * Fixed order, 65 bytes: 5 ints, money, flag, 9 ints, then one boolean. If the data is
	 * short, the exception is printed, fields already read keep their new values and the rest keep
	 * their old ones.
	 */
	public void loadData(byte[] bu){
		ByteArrayInputStream bis 		=	null;
		DataInputStream dis 			=	null;
		bis = new ByteArrayInputStream(bu);
		dis = new DataInputStream(bis);
		try {
			int i ;
			for(i=0; i< ClassRecord.length;i++){
				ClassRecord[i] = dis.readInt();
			}
			mm = dis.readInt();
			flag = dis.readInt();
			for(i=0; i< Lv.length;i++){
				Lv[i] = dis.readInt();
			}
			OpenNew = dis.readBoolean();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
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

	/**
	 * Clears the shared player so the next midiPlayer null check can start new music.
	 */
	private void midiClose() {
		if(keycode.mp != null){
			keycode.mp.closePlayer();
			keycode.mp = null;
		}
	}

	private void pressKeyCode()
	{
		// While paused, only a touch anywhere is checked; it unpauses and restarts the title music
		// if the player was closed.
		if(KeyCodePerformer.isPause){
			if(pressHandler.pressAnyWhere()){
				KeyCodePerformer.isPause = false;
				midiPlayer("title.mid", true);
			}
		}else{
			// Upper arrow hit: moves the selection back unless a scroll is running, then draws
			// frame 0 over the idle frame 1 painted earlier this pass, since run paints before
			// reading input.
			if(pressHandler.PressJD_4elements(Arrow.getX(), MenuBg.getY()+30, Arrow.getWidth(), Arrow.getHeight()) == 1)
			{
				if((selectedIndex > 0) & !RightMove){
					selectedIndex--;
					RightMove = true;
				}
				
				if(selectedIndex != 0){
					Arrow.setFrame(0);
					Arrow.setTransform(Sprite.TRANS_MIRROR_ROT180);
					Arrow.setPosition(MenuBg.getX()+(MenuBg.getWidth()-Arrow.getWidth())/2, MenuBg.getY()+30);
					Arrow.paint(g);
				}
			}
			// Lower arrow hit: same as above in the other direction, capped at entry 5 and blocked
			// while LeftMove is set.
			if(pressHandler.PressJD_4elements(Arrow.getX(), MenuBg.getY()+230, Arrow.getWidth(), Arrow.getHeight()) == 1)
			{
				if((selectedIndex < 5) & !LeftMove){
					selectedIndex++;
					LeftMove = true;
				}
				
				if(selectedIndex != 5){
					Arrow.setFrame(0);
					Arrow.setTransform(Sprite.TRANS_NONE);
					Arrow.setPosition(MenuBg.getX()+(MenuBg.getWidth()-Arrow.getWidth())/2, MenuBg.getY()+230);
					Arrow.paint(g);
				}
			}
			// Entry 0 starts a fade-out that later calls stop(select[0]), which is flow 3. Entries
			// 1 to 3 leave at once with flows 6, 8 and 7. Entry 4 calls downloadGame and stays on
			// this screen, and entry 5 exits the process.
			if(pressHandler.PressJD_4elements(MenuSpr.getX(), MenuBg.getY()+60, MenuSpr.getWidth(), MenuSpr.getHeight()) == 1)
			{
				switch(selectedIndex)
				{
					case 0:
						fadeState = FADE_OUT;
						break;
					case 1:
						stop(6);
						break;
					case 2:
						stop(8);
						break;
					case 3:
						stop(7);
						break;
					case 4:
						CommonFunction.downloadGame();
						break;
					// 離開
					case 5:
						System.exit(0);
						break;	
					default:
						break;
				}
			}
		}
	}
	
	private void pointGraphics() 
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);
		
		if(!KeyCodePerformer.isPause){
			Bg.paint(g);
			MenuBg.paint(g);
			
			g.setColor(0, 0, 0);
			g.setClip(MenuBg.getX()+18, MenuBg.getY()+90, 48, 144);
			// Six entries are stacked 144 px apart and shifted by MoveY. The clip shows a 48x144
			// window of them.
			for(int i = 0;  i <6 ;i++){
				// With MoveY at 144 after one scroll down, entry i=1 (frame 4) lands at MenuBg
				// y+90, inside the clip window.
				MenuSpr.setFrame(5-i);
				MenuSpr.setPosition(MenuBg.getX()+(MenuBg.getWidth()-MenuSpr.getWidth())/2, MenuBg.getY()+90-i*144+MoveY);
				MenuSpr.paint(g);
			}
			g.setClip(0, 0, 360, 640);

			// The new-save badge shows only with OpenNew set, entry 1 selected and no scroll in
			// progress.
			if(!LeftMove & OpenNew & (selectedIndex == 1 & !RightMove)){
				NewSpr.setPosition(MenuSpr.getX()+43, MenuBg.getY()+76);
				NewSpr.paint(g);
			}
			
			// Each frame moves the strip 24 px; after six frames (144 px, one entry) the flag
			// clears and order resets.
			if(RightMove){
				MoveY -= 24;
				order ++;
				if(order >= 6){
					RightMove = false;
					order = 0;
				}
			}else
			if(LeftMove){
				MoveY += 24;
				order ++;
				if(order >= 6){
					LeftMove = false;
					order = 0;
				}
			}
			
			g.setClip(0, 0, 360, 640);
			switch(fadeState){
				case FADE_IN:
					if(changeStage.drawAllWhite(KeyCodePerformer.fadeSpeed)){
						fadeState = FADE_SELECT;
					}
					break;
				case FADE_SELECT:
					// Idle arrows use frame 1 and are hidden at the list ends: no upper arrow on
					// entry 0, no lower arrow on entry 5.
					if(selectedIndex != 0){
						Arrow.setFrame(1);
						Arrow.setTransform(Sprite.TRANS_MIRROR_ROT180);
						Arrow.setPosition(MenuBg.getX()+(MenuBg.getWidth()-Arrow.getWidth())/2, MenuBg.getY()+30);
						Arrow.paint(g);
					}
					if(selectedIndex != 5){
						Arrow.setFrame(1);
						Arrow.setTransform(Sprite.TRANS_NONE);
						Arrow.setPosition(MenuBg.getX()+(MenuBg.getWidth()-Arrow.getWidth())/2, MenuBg.getY()+230);
						Arrow.paint(g);
					}
					break;
				case FADE_OUT:
					// Only entry 0 reaches this state; once the fade-out reports done, the screen
					// is filled white and the flow is set.
					if(changeStage.drawDisWhite(KeyCodePerformer.fadeSpeed)){
						g.setColor(255,255,255);
						g.fillRect(0, 0, KeyCodePerformer.Width, KeyCodePerformer.Height);
						stop(select[selectedIndex]);
					}
					break;
			}
			g.setClip(0, 0, 360, 640);
		}else{
			KeyCodePerformer.touchResume.setPosition((KeyCodePerformer.DEFAULT_WIDTH-KeyCodePerformer.touchResume.getWidth())/2, 
					(KeyCodePerformer.DEFAULT_HEIGHT-KeyCodePerformer.touchResume.getHeight())/2);
			KeyCodePerformer.touchResume.paint(g);
		}
	}
	
	public void run() {
		long st;
		// Each pass paints, handles input, then flushes, until stop sets sleeping; exceptions are
		// printed so one bad pass does not end the loop.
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
	 * Ends the screen: clears it to black, stops the run loop and the music, and hands the next
	 * flow number to keycode.
	 */
	private void stop(int num) {
		g.setColor(0,0,0);
		g.fillRect(0, 0, 360, 640);
		sleeping = true;
		midiClose();
		keycode.flow = num;
		System.gc();
	}
}
