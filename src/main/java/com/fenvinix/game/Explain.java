/*
 * Runs a full-screen viewer that pages through ten unit sprites one at a time, each with a looping
 * animation, a name graphic and four columns of star ratings, and it stores progress data. The
 * constructor either decodes a saved byte record or fills in defaults, then loads the sprites and
 * starts the music. After that, run() loops: it draws with pointGraphics, reads touches with
 * pressKeyCode and flushes, until stop() sets sleeping. The field p is the shared page index from
 * 0 to max. Entries above 5 stay behind a query image unless their ClassRecord slot is 2. Pressing
 * back writes the record to the store before leaving.
 */
package com.fenvinix.game;

import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.sound_util.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import kiwi.database.newsprite.NewSprite;

public class Explain 
{
	RecordStore rms = null;
	/**
	 * p is the entry on screen, from 0 to max. changeindex counts animation wraps, and delayindex
	 * counts calls between frame steps.
	 */
	int max=9,p,changeindex,delayindex;
	public NewSprite ns[]  = new NewSprite[max+1];
	/**
	 * One row per entry, indexed by p. Each of the four values is how many stars to stack in that
	 * column; for example, p=0 gives 1, 2, 3 and 2.
	 */
	private int Star[][] = {{1,2,3,2},{1,2,4,3},{2,1,1,1},{3,3,2,2},{4,2,2,2},{4,4,1,2},{5,6,2,3},{5,5,2,2},{5,6,5,4},{6,6,6,5}};
	/**
	 * NameSpr frame numbers drawn as the four column headings, from right to left.
	 */
	private int Name[] = {4,3,2,1};
	private Sprite NameSpr,StarSpr,BackSpr,Arrow,light,query;
	boolean sleeping;
	private long dt;  
	/**
	 * delaytouch counts frames since an arrow press. Once it passes delaymax, which run()
	 * recomputes every frame, the arrows accept input again.
	 */
	private int delaymax,delaytouch;
	/**
	 * Saved data. ClassRecord[1] to [4] unlock entries 6 to 9 when they equal 2.
	 */
	private int  ClassRecord[] = new int[5],
				 Lv[] = new int[9];
	private boolean OpenNew;
	private boolean touch = false;
	KeyCodePerformer keycode;
	Graphics g;
	private Press pre;
	private int mm;
	private int flag;
	
	public Explain(KeyCodePerformer keycode,Graphics g,byte record[])
	{
		this.keycode = keycode;  
		this.g = g;
		pre = new Press(keycode,g);
		if(record != null)
		{
			loadData(record);
			OpenNew = false;
		}
		else
		{
			// Defaults for a first start. Only ClassRecord[0] is set, so entries 6 to 9 start
			// hidden; Lv entries 3 to 6 get 0 and the others get 1.
			mm = 5000;
			flag = 10;
			ClassRecord[0] = 1;
			for (int k = 0; k < Lv.length; k++)
			{
				if(k<7 & k>2)
					Lv[k] = 0;
				else
					Lv[k] = 1;
			}
		}
		init();
		midiPlayer("title.mid", true);  
	}

	private void init()
	{
			// Slots 0 to 5 copy the shared soldier sprites and slots 6 to 9 load Soldier_b2 to
			// Soldier_b5, which fills all max+1 slots that p can reach.
			for(int i=0;i<6;i++)
			{
				ns[i] = new NewSprite(KeyCodePerformer.soldier[i]);
			}

			for(int i=1;i<5;i++)
			{
				ns[i+5] = NewSprite.getNewSprite("Soldier_b"+(i+1));
			}
			NameSpr = CommonFunction.createSprite("/images/backgroud/allname.png",15,1);
			StarSpr = CommonFunction.createSprite("/images/backgroud/star.png",1,1);
			
			BackSpr = CommonFunction.createSprite("/images/backgroud/back.png",1,1);
			Arrow = CommonFunction.createSprite("/images/backgroud/explain_arrow.png",2,1);
			light = CommonFunction.createSprite("/images/backgroud/light.png",2,1);
			
			query = CommonFunction.createSprite("/images/backgroud/query.png",1,1);
	}

	/**
	 * Reads fields in the exact order saveData writes them: five ClassRecord ints, mm, flag, nine
	 * Lv ints, then OpenNew. If the record is short or broken, the fields read so far keep their
	 * new values and the rest keep what they held.
	 */
	public void loadData(byte[] record) 
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(record);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			for(int i = 0; i < ClassRecord.length; i++)
				ClassRecord[i] = dis.readInt();

			mm=dis.readInt();
			flag=dis.readInt();
			for(int i = 0; i < Lv.length; i++)
				Lv[i] = dis.readInt();
			OpenNew=dis.readBoolean();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public byte[] saveData() 
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try 
		{
			for(int i = 0; i < ClassRecord.length; i++)
				dos.writeInt(ClassRecord[i]);

			dos.writeInt(mm);
			dos.writeInt(flag);
			for(int i = 0; i < Lv.length; i++)
				dos.writeInt(Lv[i]);
			dos.writeBoolean(OpenNew);
			return bos.toByteArray();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
    //播放MIDI   
    private void midiPlayer(String songURL,boolean repeat)  
    {             
		// Does nothing when a player already exists, so resuming from pause does not restart a
		// loaded track. The player always plays the title resource.
		if(KeyCodePerformer.mp==null)
		{
			KeyCodePerformer.mp=new MusicPlayer(keycode.context,R.raw.title);
			KeyCodePerformer.mp.setVolume(KeyCodePerformer.getVolume());
			if(repeat)
				KeyCodePerformer.mp.setRepeat(true);
			KeyCodePerformer.mp.getPlayer().start();
		}
    }  
  
    //关闭MIDI   
    private void midiClose()  
    {             
    	if(KeyCodePerformer.mp!=null)
    	{
    		KeyCodePerformer.mp.closePlayer();
        	// Clearing the field lets the next midiPlayer call build a fresh player.
        	KeyCodePerformer.mp=null;	
    	}
    }  

    private void pressKeyCode()
	{
		// While paused, a press only resumes; no other button is checked in that frame.
		if(KeyCodePerformer.isPause)   //判断是否暂停
		{
    		if(pre.pressAnyWhere())
    		{
    			KeyCodePerformer.isPause = false;
    			midiPlayer("title.mid", true);
    		}
		}
		else
		{
		    if(pre.PressJD_one(pre.getPos(BackSpr))==1)
		    { 
		    	save();
		    	stop(2);
		    }
			
			// The up arrow steps p back, wrapping from 0 to max, and restarts the new entry on
			// sequence 0. Setting touch blocks the down check below in the same frame, and any
			// further press until the delay ends.
			if(pre.PressJD_4elements((KeyCodePerformer.DEFAULT_WIDTH-Arrow.getWidth())/2, -30, Arrow.getWidth(), Arrow.getHeight())==1 && !touch)
			{	
				touch = true;
				p--;  
				if(p<0)
					p = max;
				ns[p].setFrameSequenceData(0);
				changeindex = 0;
			}
			if(pre.PressJD_4elements((KeyCodePerformer.DEFAULT_WIDTH-Arrow.getWidth())/2, KeyCodePerformer.DEFAULT_HEIGHT-Arrow.getHeight(), Arrow.getWidth(), Arrow.getHeight())==1 && !touch)
			{	
				touch = true;
				p++;
				if(p>max)
					p = 0;
				ns[p].setFrameSequenceData(0);
				changeindex = 0;
			}

			if(touch)
			{
				delaytouch++;
				// With delaymax at 7, the flag clears on the eighth frame after the press.
				if(delaytouch>delaymax)
				{	
					delaytouch = 0;
					touch = false;
				}
			}
		}
	}
	
    private void pointGraphics()
	{
    	g.setColor(0,0,0);
		g.fillRect(0, 0, 360, 640);
	
		if(!KeyCodePerformer.isPause) //判断是否暂停
		{	
			if(p==5)
				ns[p].setPosition((KeyCodePerformer.DEFAULT_WIDTH - ns[p].getWidth())/2+10, (320-ns[p].getHeight())/2);
			else
				ns[p].setPosition((KeyCodePerformer.DEFAULT_WIDTH - ns[p].getWidth())/2, (320-ns[p].getHeight())/2);
			
			//extend display
			light.setFrame(0);
	        
			if(p==9)
				light.setPosition(ns[p].getX()+15, ns[p].getY()+(ns[p].getHeight()-light.getHeight())/2);
			else
				light.setPosition(ns[p].getX()-10, ns[p].getY()+(ns[p].getHeight()-light.getHeight())/2);
			light.paint(g);
			
			// Frame 1 of the same sprite is reused at the right screen edge, level with the unit.
			light.setFrame(1);
			light.setPosition(KeyCodePerformer.DEFAULT_WIDTH-light.getWidth(), ns[p].getY()+(ns[p].getHeight()-light.getHeight())/2);
			light.paint(g);

			// Entries 6 to 9 map to ClassRecord[1] to [4]. Any value other than 2 draws the query
			// image instead of the unit.
			if(p>5)
			{
				if(ClassRecord[p-5]==2)
					ns[p].paint(g);
				else	
				{
					if(p==9)
						query.setPosition(ns[p].getX()+15+10,(320-query.getHeight())/2);
					else
						query.setPosition(ns[p].getX(),(320-query.getHeight())/2);
					query.paint(g);
				}
			}
			else
				ns[p].paint(g);
			
			// The frame advances on every sixth call. Sequence 0 loops until it has wrapped back
			// to frame 0 four times, then sequence 1 plays once before returning to 0.
			if(++delayindex>5)
			{
				ns[p].nextFrame();
		        if(ns[p].getFrame()==0)
		        {  
		        	changeindex++;
		        	if(ns[p].getFrameSequenceData()==0)  
		        	{
		        		if(changeindex>3)
		        		{
			        		ns[p].setFrameSequenceData(1);
		       	 			changeindex = 0;
		        		}
		        	}  
		        	else if(ns[p].getFrameSequenceData()==1)  
		        	{
		        		if(changeindex>0)
		        		{	
		        			ns[p].setFrameSequenceData(0);
		       	 			changeindex = 0;
		        		}	
		        	}
		        }
				delayindex = 0;
			}
			
			// Name frames count down from 14, so p=0 shows frame 14 and p=9 shows frame 5. A
			// hidden entry shows frame 0.
			if(p>5)
			{
				if(ClassRecord[p-5]==2)
					NameSpr.setFrame(14-p);
				else
					NameSpr.setFrame(0);
			}
			else
				NameSpr.setFrame(14-p);
			
			NameSpr.setPosition((KeyCodePerformer.DEFAULT_WIDTH - 176)/2 + 176 -20, KeyCodePerformer.DEFAULT_HEIGHT/2);//显示名字总区
			NameSpr.paint(g);
			for(int i=0;i<4;i++)  
			{  
				NameSpr.setFrame(Name[i]);
				NameSpr.setPosition((KeyCodePerformer.DEFAULT_WIDTH - 176)/2 + 176 -70 -35*i, KeyCodePerformer.DEFAULT_HEIGHT/2);
				NameSpr.paint(g);
			}  

			if(p>5)
			{
				if(ClassRecord[p-5]==2)
				{
				for(int i=0;i<4;i++)  
				{  
					for(int j=0;j<Star[p][i];j++)
					{
						// Column i sits 35 pixels left of column i-1, and its stars stack downward
						// 24 pixels apart.
						StarSpr.setPosition((KeyCodePerformer.DEFAULT_WIDTH - 176)/2 + 176 -63 -35*i, KeyCodePerformer.DEFAULT_HEIGHT/2+70+j*24);
						StarSpr.paint(g);
					}	
				}
				}
			}
			else
			{
				for(int i=0;i<4;i++)  
				{  
					for(int j=0;j<Star[p][i];j++)
					{
						StarSpr.setPosition((KeyCodePerformer.DEFAULT_WIDTH - 176)/2 + 176 -63 -35*i, KeyCodePerformer.DEFAULT_HEIGHT/2+70+j*24);
						StarSpr.paint(g);
					}	
				}
			}
			
			//part of bottom
			BackSpr.setPosition(0, KeyCodePerformer.DEFAULT_HEIGHT-BackSpr.getHeight());
			BackSpr.paint(g);

			for(int i=0;i<2;i++)
			{
				// Transform 0 draws the arrow at the bottom. Transform 1, a vertical flip in MIDP,
				// draws it at the top.
				Arrow.setTransform(i);
				Arrow.setPosition((KeyCodePerformer.DEFAULT_WIDTH-Arrow.getWidth())/2, (KeyCodePerformer.DEFAULT_HEIGHT-Arrow.getHeight())*(1-i));
				Arrow.paint(g);
			}
		}
		else
		{
			KeyCodePerformer.touchResume.setPosition((KeyCodePerformer.DEFAULT_WIDTH - KeyCodePerformer.touchResume.getWidth())/2,(KeyCodePerformer.DEFAULT_HEIGHT - KeyCodePerformer.touchResume.getHeight())/2);
			KeyCodePerformer.touchResume.paint(g);
		}
		// Restores the full clip so that later drawing is not cut off.
		g.setClip(0, 0,KeyCodePerformer.Width,KeyCodePerformer.Height);
	}
	
    public void run()
	{
		while(!sleeping)
		{	
			long startTime = System.currentTimeMillis();  
			try
			{
				pointGraphics();
				pressKeyCode();
			}
			catch (Exception e)
			{  
				e.printStackTrace();  
			}  
			keycode.flushGraphics();
			dt = System.currentTimeMillis()-startTime;
			// The cast binds before the division, so a 30 ms frame gives 10-3 = 7. A frame longer
			// than 100 ms gives a negative delay, which clears the touch flag after one frame.
			delaymax = 10-(int)dt/10;
		}
	}

    public void save()
	{
    	byte b[];
    	// If the store exists, record 1 is overwritten. A new store gets the data through
    	// addRecord, and as the first record it receives ID 1.
    	if(CommonFunction.isExist("SangoHM"))
    	{
    		try
			{
    			rms = RecordStore.openRecordStore("SangoHM", false);
				b = saveData();
				rms.setRecord(1,b,0,b.length);
			}
    		catch (Exception e)
			{
				e.printStackTrace();
			}
    		CloseRecord();
    	}
    	else
    	{
    		try
			{
    			rms = RecordStore.openRecordStore("SangoHM", true);
				b = saveData();
				rms.addRecord(b,0,b.length);
			}
    		catch (Exception e)
			{
				e.printStackTrace();
			}
    		CloseRecord();
    	}
	}
    public void CloseRecord()
    {
    	try
		{
			// Close errors are ignored, including the case where rms was never opened.
			rms.closeRecordStore();
		}
		catch (Exception e){}
    }
    
    private void stop(int flow)
	{
		// Setting sleeping ends the run loop after the current pass. flow tells the caller which
		// screen to open next, and the sprite slots are cleared.
		sleeping = true;
		midiClose();  
		for(int i=0;i<max+1;i++)
		{
			if(ns[i]!=null)
				ns[i] = null;
		}
		keycode.flow = flow;
		System.gc();
	}
}
