/*
 * Animates an attack sprite through four frame sequences and reports when it can be removed.
 * Sequence 0 slides it left and sets isTouch when it stops. Sequence 1 plays once, sequence 2
 * loops alongside a one-shot blow overlay, and sequence 3 plays out before delete is set.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Fire 
{
	private NewSprite ns,fireblow;
	public int id,continuousTime;
	private int Lv,delaytime,delayindex,seatX,seatY,blowindex;
	public boolean delete,isTouch,isblow;
	
	public Fire(NewSprite ns,int id,int Lv,int standY,NewSprite fireblow)
	{
		this.ns = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;
		this.fireblow = new NewSprite(fireblow);
		this.fireblow.setFrameSequenceData(1);
		 // Level 1 enters at the right edge on one of two rows, which alternate between instances
		 // through Ggame.seat[2]. Level 2 starts 50 pixels in from the edge at standY and draws a
		 // random repeat count.
		 if(Lv==1)
		 {	 
			 seatX = KeyCodePerformer.DEFAULT_WIDTH;
			 if(Ggame.seat[2])
				 seatY = 540-ns.getHeight();
			 else
				 seatY = 470-ns.getHeight();
			 Ggame.seat[2] = !Ggame.seat[2];		 
		 }
		 else if(Lv==2)
		 {	 
			 seatX = KeyCodePerformer.DEFAULT_WIDTH-50;
			 seatY = standY;
			 delaytime = CommonFunction.getRandomValue(3,7);
		 }
	}
	
	public boolean isDelete()
	{
		return delete;
	}
	
	public void fire(Graphics g)
	{
		 if(ns.getFrameSequenceData()==0)  
		 {
			 // Moves 16 pixels per call. On the lower row it stops once x drops below 60; on other
			 // rows it compares against a getRandomValue(12,24)*5 threshold drawn fresh each call,
			 // so the stop point varies.
			 seatX -= 16;
			 if(seatY==540-ns.getHeight())
			 {	 
				 if(seatX<60)
				 {
					 ns.setFrameSequenceData(1);
					 isTouch = true;
				 } 
			 }
			 else
			 {
				 if(seatX<CommonFunction.getRandomValue(12,24)*5)
				 {
					 ns.setFrameSequenceData(1);
					 isTouch = true;
				 }
			 }
		 }
		ns.setPosition(seatX,seatY);
		ns.paint(g);
		
		if(isblow)
		{
			fireblow.setPosition(ns.getX(),ns.getY());
			fireblow.paint(g);
			// The overlay advances every fourth call and stops drawing when it wraps to frame 0.
			if(++blowindex>3)
			{
			    fireblow.nextFrame();
			    if(fireblow.getFrame()==0)
	        		isblow = false;
			    blowindex = 0;
			}
		}
		
		if(++delayindex>1)
		{
		    ns.nextFrame();
	        switch(ns.getFrameSequenceData())
	        {
	        	case 1:
		        	if(ns.getFrame()==0)
	        		{
		        		 ns.setFrameSequenceData(2);
		        		 isblow = true;
	        		}  
	        		break;	
	        	case 2:
		        	// Loops are counted only after the overlay ends. For level 1, delaytime is 0,
		        	// so the first such loop moves the sprite to sequence 3.
		        	if(ns.getFrame()==0 & !isblow)
	        		{	
	        			continuousTime++;
	        			if(continuousTime>delaytime)
	        				ns.setFrameSequenceData(3);					        		
	        		}	
		        	break;
	        	case 3:
	        		if(ns.getFrame()==0)
	        			delete = true;
	        		break;
	        	default:        		
	        		break;
	        }
	        delayindex = 0;
		}
	}
	
	public void run(Graphics g)
	{
		fire(g);
	}
	
	public int getX()
    {
        return ns.getX();
    }

    public int getY()
    {
        return ns.getY();
    }

    public int getWidth()
    {
        return ns.getWidth();
    }

    public int getHeight()
    {
        return ns.getHeight();
    }
}
