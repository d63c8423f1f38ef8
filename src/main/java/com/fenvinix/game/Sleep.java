/*
 * Plays a short sprite effect, one step per sleep call. Sequence 0 is drawn near the bottom-right
 * of the screen until its frames wrap to 0. Then sequence 1 is drawn at the caller's x and y. In
 * sequence 1, when blowisDelete is false, the first frame advance sets delete, which isDelete
 * reports.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Sleep
{
	private NewSprite ns;
	private int DischargeTime;
	public int continuousTime;
	public boolean isTouch;
	public boolean delete;
	public int id;
	private int Lv;
	/**
	 * Indexed by frame sequence: a frame advances on every 5th call in sequence 0 and every 9th
	 * call in sequence 1.
	 */
	int[] sleept = new int[] //
	{ 4, 8 };
	private int delayindex;

	// works on a copy of the supplied NewSprite
	public Sleep(NewSprite ns, int id, int Lv, int y, NewSprite blow)
	{
		this.ns = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;
	}


	public boolean isDelete()
	{
		return delete;
	}

	public void sleep(Graphics g, int x, int y, boolean blowisDelete)
	{
		if (DischargeTime > 0)
		{
			DischargeTime--;
			if (DischargeTime == 0)
				isTouch = true;
		}
		else
		{
			isTouch = true;
			if (ns.getFrameSequenceData() == 0)
			{
				ns.setPosition(KeyCodePerformer.DEFAULT_WIDTH - ns.getWidth() * 2, KeyCodePerformer.DEFAULT_HEIGHT
						- ns.getHeight() - 10);
			}
			else
			{
				ns.setPosition(x, y);
			}
			ns.paint(g);
			// =============動作輔助===================
			if (++delayindex > sleept[ns.getFrameSequenceData()])
			{
				ns.nextFrame();
				if (ns.getFrameSequenceData() == 0)
				{
					if (ns.getFrame() == 0)
					{
						ns.setFrameSequenceData(1);
					}
				}
				else if (ns.getFrameSequenceData() == 1 && !blowisDelete)
				{
					delete = true;
				}
				delayindex = 0;
			}

		}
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
