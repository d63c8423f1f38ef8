/*
 * Runs one screen at a time on its own thread, chosen by keycode.flow, and loops until sleeping is
 * set. Each pass builds the screen for the current flow and calls its run(), which blocks until
 * that screen returns. The next pass then reads flow again, so whatever value a screen leaves in
 * flow decides what shows next. Flows 2 to 6 also receive the saved game bytes from the "SangoHM"
 * store, or null. The sleeping flag is checked only between screens.
 */
package com.fenvinix.title;

import com.fenvinix.game.CommonFunction;
import com.fenvinix.game.Explain;
import com.fenvinix.game.Ggame;
import com.fenvinix.game.Gtitle;
import com.fenvinix.game.HowPlay;
import com.fenvinix.game.Map;
import com.fenvinix.game.Store;
import com.fenvinix.holeming.zhtw.normal.MainActivity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class MainControl implements Runnable
{
	Graphics graphics;
	KeyCodePerformer keycode;
	public boolean sleeping;
	
	public MainControl(KeyCodePerformer keycode)
	{
		super();
		this.keycode = keycode;
		// Starting at 1 means the first pass shows the logo; case 0 runs only if something later
		// sets flow to 0.
		this.keycode.flow = 1;
	}
	
	public void start()
	{
		new Thread(this).start();
	}
	public void run() 
	{
		while(!sleeping)
		{	
			// The graphics object is fetched again on every pass and passed to the new screen.
			graphics = keycode.getGraphics();
			// Flows 0 and 1 scale from a fixed 480x800 layout, and every later screen scales from
			// the KeyCodePerformer default size.
			if(keycode.flow>=2){
				graphics.setRate(1,  KeyCodePerformer.DEFAULT_WIDTH,  KeyCodePerformer.DEFAULT_HEIGHT, (int) MainActivity.ScreenWidth, (int) MainActivity.ScreenHeight);								
			}
			else{
				graphics.setRate(1,  480.0f,  800.0f, (int) MainActivity.ScreenWidth, (int) MainActivity.ScreenHeight);						
			}
			// Published before the screen is built, so MainActivity sees the flow of the screen
			// now running.
			MainActivity.gameFlow = keycode.flow;			
			switch(keycode.flow)
			{			
			case 0:
				MusicSet MS = new MusicSet(keycode,graphics);
				MS.run();
			break;
			case 1:		
				MainActivity.activity.sendOpenView();
				Logo Lg = new Logo(keycode ,graphics);
				Lg.run();
			break;
			case 2:
				MainActivity.activity.callLPS();
				try{
					// Save data is record 1 of "SangoHM". The store is closed before the screen
					// runs, and a missing or empty store passes null instead.
					if(CommonFunction.isExist("SangoHM")){				
						RecordStore rs = CommonFunction.getRMS("SangoHM");
						// A store that holds no records passes null, as a missing one does.
						byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
						rs.closeRecordStore();
						
						Gtitle Gt = new Gtitle(keycode , graphics,b);
						Gt.run();
					}
					else{
						Gtitle Gt = new Gtitle(keycode , graphics,null);
						Gt.run();
					}					
				}catch(Exception e){
					e.printStackTrace();
				}				
			break;
			// Cases 3 to 6 load the save the same way as case 2 and hand the bytes, or null, to
			// their own screen.
			case 3:		
				try{
					if(CommonFunction.isExist("SangoHM")){
						RecordStore rs = CommonFunction.getRMS("SangoHM");
						byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
						rs.closeRecordStore();
						
						Map myMap = new Map(keycode , graphics , b);	
						myMap.run();		
					}
					else{
						Map myMap = new Map(keycode , graphics , null);	
						myMap.run();		
					}					
				}catch(Exception e){
					e.printStackTrace();
				}												
			break;	
			case 4:
				try{
					if(CommonFunction.isExist("SangoHM")){
						RecordStore rs = CommonFunction.getRMS("SangoHM");
						byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
						rs.closeRecordStore();
						Store myStore = new Store(keycode , graphics , b );
						myStore.run();	
					}else{
						Store myStore = new Store(keycode , graphics , null );
						myStore.run();	
					}					
				}catch(Exception e){
					e.printStackTrace();
				}								
			break;
			case 5:
				try{
					if(CommonFunction.isExist("SangoHM")){
						RecordStore rs = CommonFunction.getRMS("SangoHM");
						byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
						rs.closeRecordStore();
						Ggame Gg = new Ggame(keycode , graphics , b);
						Gg.run();
					}else{
						System.out.println("沒存檔");
						Ggame Gg = new Ggame(keycode , graphics , null );
						Gg.run();
					}									
				}catch(Exception e){
					e.printStackTrace();
				}								
			break;
			case 6:
			try{
				if(CommonFunction.isExist("SangoHM")){
					RecordStore rs = CommonFunction.getRMS("SangoHM");
					byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
					rs.closeRecordStore();
					Explain Ex = new Explain(keycode , graphics,b);
					Ex.run();	
				}else{
					Explain Ex = new Explain(keycode , graphics,null);
					Ex.run();	
				}
			}catch(Exception e){
				e.printStackTrace();
			}										
								
			break;
			case 7 : 
				HowPlay Hp = new HowPlay(keycode , graphics);
				Hp.run();
			break;
			case 8: 
				Info inf = new Info(keycode , graphics);
				inf.run();
			break;
			}	
			// A flow outside 0 to 8 matches no case, so the loop simply repeats without running a
			// screen.
			System.gc();
	    }
	}
}
