/*
 * Draws a wind sprite that appears after an optional random delay at a random x and jittered y,
 * then rises while playing a start, a sustained and an ending frame sequence before flagging
 * itself for deletion. Callers invoke run once per frame and read isTouch and the bounds.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Wind {
	private int seatX,seatY,delayindex,Lv,delaytime;
	public int id;
	private NewSprite ns;
	public int continuousTime;
	public boolean isTouch,delete;
	public Wind(NewSprite ns,int id,int Lv,int seatY,NewSprite circle)
	{
		this.ns=new NewSprite(ns);
		this.id=id;
		this.Lv=Lv;
		// Only level 2 waits 15 to 30 calls; other levels keep the default zero delay.
		if(this.Lv==2)
			delaytime=CommonFunction.getRandomValue(15,30);
		seatX=CommonFunction.getRandomValue(60,80);
		if (this.Lv==1)		
			this.seatY=CommonFunction.getRandomValue(-10,10)+seatY;
		else if (this.Lv==2)
			this.seatY=CommonFunction.getRandomValue(-10,10)+seatY;
	}
	
	public boolean isDelete()
	{
		return delete;
	}
	
//	 delaytime:延遲出現時間
//   seatX:x座標
//   seatY:y座標
	private void wind(Graphics g)
	{
		if (delaytime>0)
			delaytime--;
		else	
		{
			isTouch = true;
			ns.setPosition(seatX, seatY);
			ns.paint(g);
			delayindex++;
			// Movement and frame stepping happen on every second call once the delay ends.
			if (delayindex > 1) {
				seatY -= 8;
				ns.nextFrame();
				switch (ns.getFrameSequenceData()) {
				case 0:
					// Switches wait until the frame wraps to 0, so each run finishes first.
					if (ns.getFrame() == 0) {
						ns.setFrameSequenceData(1);
					}
					break;

				case 1:
					continuousTime++;
					// The sustained run lasts at least 18 steps, about 36 calls.
					if (continuousTime > 17) {
						if (ns.getFrame() == 0)
							ns.setFrameSequenceData(2);
					}
					break;

				case 2:
					if (ns.getFrame() == 0)
						delete = true;
					break;
				}
				delayindex = 0;
			}
		}
	}
	
	public void run(Graphics g)
	{		
		wind(g);		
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
