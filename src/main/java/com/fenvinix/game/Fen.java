/*
 * Plays a one-shot animation at one of two fixed spots, switching spots for each new instance
 * through the shared Ggame.seat[0] flag. Each run call draws it and steps a frame every second
 * call; delete is set once the animation wraps to frame 0.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Fen 
{
	private NewSprite ns;
	public int id,continuousTime;
	private int Lv,delayindex,seatX,seatY;
	public boolean delete,isTouch;	
	
	public Fen(NewSprite ns,int id,int Lv,int standY,NewSprite fenblow)
	{
		this.ns = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;
		 if(Ggame.seat[0])
		 {
			 seatX=60;
			 seatY=500;
		 }
		 else
		 {
			 seatX=100;
			 seatY=460;
		 }
		 Ggame.seat[0] = !Ggame.seat[0];		 
	}
	
	public boolean isDelete()
	{
		return delete;
	}
	
	private void fen(Graphics g)
	{
		isTouch = true;
		ns.setPosition(seatX,seatY);
		ns.paint(g);
		if(++delayindex>1)
		{
		    ns.nextFrame();
		    if(ns.getFrame()==0)
		    	delete = true;
		    delayindex = 0;
		}
	}
	
	public void run(Graphics g)
	{
		fen(g);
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
