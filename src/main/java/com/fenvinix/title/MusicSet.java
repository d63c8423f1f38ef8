/*
 * Asks the player whether music is on or off before the logo appears. run() loops through key
 * handling, state update and painting, aiming for about 30 ms per frame. Up or down flips the
 * choice. Fire sets the volume to 0.2 for on or 0 for off, then stop() ends the loop and sets flow
 * to 1, which sends MainControl's loop on to the logo screen.
 */
package com.fenvinix.title;

import com.fenvinix.game.CommonFunction;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MusicSet
{	
	public Sprite musicbg_Spr;
	public Sprite onoff_Spr;
	
	public boolean sleeping;
	public boolean select=true;		// true = music on (frame 0), false = off (frame 1)
	
	public KeyCodePerformer keycode;
	public Graphics g;
	private float volume;
	
	public MusicSet(KeyCodePerformer k,Graphics graphics)
	{
		super();
		keycode = k;
		this.g = graphics;
		
		init();
	}	

	public void init()
	{
		try
	    {	    
			musicbg_Spr = new Sprite(Image.createImage("/images/logo/musicbg.png"));
			
			Image onoff_img = Image.createImage("/images/logo/onoff.png");
	    	// The image is a vertical strip cut into two frames of half its height: frame 0 is the
	    	// on marker and frame 1 the off marker.
	    	onoff_Spr = new Sprite(onoff_img, onoff_img.getWidth(),onoff_img.getHeight()/2);
	    	System.gc();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	      System.err.println("Failed loading images!");
	    }		
		
		musicbg_Spr.setPosition((keycode.getWidth() - musicbg_Spr.getWidth()) / 2, (keycode.getHeight() - musicbg_Spr.getHeight()) / 2);
	
		onoff_Spr.setFrame(0);
		onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY() + 50);//根據所放的Spr而対齊
	}
	
	public void gamekeypress()
	{
    	// The whole key state is compared as one value, so only these exact values act; 9 and 15
    	// toggle like up and down, and 12 acts like fire.
    	switch(keycode.getKeyStates()){    		
			case KeyCodePerformer.DOWN_PRESSED:
    		case KeyCodePerformer.UP_PRESSED:
    		case 9:
    		case 15:
    			select= !select;
    		break;
    				    		
    		case KeyCodePerformer.FIRE_PRESSED:
    		case 12:
    				fireKeyAction();
    		break;    		
    	}		
	}
	
	public void gamedata()
	{
		// The off marker sits 14 pixels lower than the on marker (offset 64 against 50), so both
		// the frame and the position follow select.
		if(select){
			onoff_Spr.setFrame(0);
			onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY() + 50);//根據所放的Spr而対齊
		}
		else{
			onoff_Spr.setFrame(1);
			onoff_Spr.setPosition(musicbg_Spr.getX()+22,musicbg_Spr.getY() + 64);//根據所放的Spr而対齊			
		}
	}
	
	private void fireKeyAction(){		
		
	    if(select)
	    {	    	
	    	volume = 0.2f;
	    	keycode.setVolume(volume);
	    }    	
	    else
	    {
	    	volume = 0.0f;
	    	keycode.setVolume(volume);
	    }
		// Stopping here ends run() after this frame's paint, and control returns to MainControl's
		// loop.
		stop();
	}
	
	public void gamepaint()
	{
		g.setColor(0xFF, 0xFF, 0xFF);
		g.fillRect(0, 0, keycode.getWidth(), keycode.getHeight());
		musicbg_Spr.paint(g);
		onoff_Spr.paint(g);
		keycode.flushGraphics();
	}
	
	public void run()
	{
		while(!sleeping)	
		{
			long st = System.currentTimeMillis();
			gamekeypress();
			gamedata();
			gamepaint();

			long dt= System.currentTimeMillis()-st;
			// Caps the frame rate: a frame that took 12 ms sleeps 18 ms, and one that took 30 ms
			// or more does not sleep.
			if(dt < 30) CommonFunction.sleep((int) (30 - dt));
		}		
	}
	
	public void stop()
	{
		sleeping = true;
		// MainControl reads this after run() returns, so the next screen is the logo.
		keycode.flow = 1;
		System.gc();
	}
}
