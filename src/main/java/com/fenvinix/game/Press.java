/*
 * Hit tests compare the current touch point, KeyCodePerformer.pointPX and pointPY, with rectangles
 * given as {x, y, width, height} arrays, which getPos builds from a sprite, or as separate values.
 * Single tests return 1 on a hit and -1 otherwise. The repeated-cell variants return the first
 * matching index, or -1. Every edge is exclusive, so a point exactly on a border misses.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

/**
 * 這是按鍵監控台，僅對準位置判斷
 * 		P--------X (w)
 * 		|
 * 		|
 * 		Y (h)
 */
public class Press
{
	int Height = KeyCodePerformer.DEFAULT_HEIGHT;
	int Width = KeyCodePerformer.DEFAULT_WIDTH;
	Graphics g;
	KeyCodePerformer kcp;

	public Press()
	{
	}

	public Press(KeyCodePerformer kcp, Graphics g)
	{
		this.g = g;
		this.kcp = kcp;
	}

	public int[] getPos(NewSprite newsp)
	{
		int[] pos =
		{ newsp.getX(), newsp.getY(), newsp.getWidth(), newsp.getHeight() };
		return pos;
	}

	public void getPosOut(int[] pos)
	{
		System.out.println(" X:" + pos[0] + " Y:" + pos[1] + " W:" + pos[2] + " H:" + pos[3]);
	}

	public int[] getPos(Sprite sp)
	{
		int[] pos =
		{ sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight() };
		return pos;
	}

	public boolean pressAnyWhere()
	{
		// Any positive x counts as a touch, so a point at x 0 does not.
		if (KeyCodePerformer.pointPX > 0)
			return true;
		return false;
	}

	public void drawRectPos(int[] pos)
	{
		// Outlines pos in a fixed red, to show a hit area.
		g.setColor(210, 20, 10);
		g.drawRect(pos[0], pos[1], pos[2], pos[3]);
	}

	public void drawChangeRectPos(int[] pos)
	{
		g.setColor(210, 20, 10);
		g.drawRect(pos[0], pos[1], pos[2], pos[3]);
	}

	public byte PressJD_one(int[] pos)
	{
		// With pos {10, 20, 30, 40}, x must be 11 to 39 and y must be 21 to 59.
		if (KeyCodePerformer.pointPX <= pos[0] || KeyCodePerformer.pointPX >= pos[0] + pos[2]
				|| KeyCodePerformer.pointPY <= pos[1] || KeyCodePerformer.pointPY >= pos[1] + pos[3])
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	public byte PressJD_one_plusY(int[] pos, int Y)
	{
		// Same test with the rectangle shifted down by Y.
		if (KeyCodePerformer.pointPX <= pos[0] || KeyCodePerformer.pointPX >= pos[0] + pos[2]
				|| KeyCodePerformer.pointPY <= pos[1] + Y || KeyCodePerformer.pointPY >= pos[1] + pos[3] + Y)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	public byte PressJD_DIS_Y(int amount, int[] pos, int distance)
	{
		byte i;
		// Tests amount copies of pos, each distance lower than the last. With pos {0, 100, 50, 40}
		// and distance 60, copy 1 spans y 160 to 200, so y 170 returns 1.
		for (i = 0; i < amount; i++)
		{
			if (KeyCodePerformer.pointPX > pos[0] && KeyCodePerformer.pointPX < pos[0] + pos[2]
					&& KeyCodePerformer.pointPY > pos[1] + distance * i
					&& KeyCodePerformer.pointPY < pos[1] + pos[3] + distance * i)
			{
				return i;
			}
		}
		i = -1;// no anyWhere
		return i;
	}

	public byte PressJD_DIS_X(int amount, int[] pos, int distance)
	{
		byte i;
		// Horizontal counterpart: the copies step right by distance.
		for (i = 0; i < amount; i++)
		{
			if (KeyCodePerformer.pointPX > pos[0] + distance * i
					&& KeyCodePerformer.pointPX < pos[0] + pos[2] + distance * i && KeyCodePerformer.pointPY > pos[1]
					&& KeyCodePerformer.pointPY < pos[1] + pos[3])
			{
				return i;
			}
		}
		i = -1;// no anyWhere
		return i;
	}

	public byte PressJD_4elements(int x, int y, int w, int h)
	{
		if (KeyCodePerformer.pointPX > x && KeyCodePerformer.pointPX < x + w && KeyCodePerformer.pointPY > y
				&& KeyCodePerformer.pointPY < y + h)
		{
			return 1;
		}

		return -1;
	}

	/**
	 * 	x--X (w)
	 * 	| 
	 * 	| 
	 * 	| 
	 * 	Y (h)
	 *     重複間隔數 座標和長寬
	 */
	public byte PressJD_forLoop_Y(byte amount, int[] pos)
	{
		byte i;
		// Splits the height into amount bands using integer division. With height 100 and amount 3
		// the bands are 33 high, so y offsets 99 and above hit none.
		for (i = 0; i < amount; i++)
		{
			if (KeyCodePerformer.pointPX > pos[0] && KeyCodePerformer.pointPX < pos[0] + pos[2]
					&& KeyCodePerformer.pointPY > pos[1] + pos[3] / amount * i
					&& KeyCodePerformer.pointPY < pos[1] + pos[3] / amount * (i + 1))
			{
				return i;
			}
		}
		i = -1;// no anyWhere
		return i;
	}

	public byte PressJD_forLoop_X(byte amount, int[] pos)
	{
		byte i;
		// Same band split, across the width.
		for (i = 0; i < amount; i++)
		{
			if (KeyCodePerformer.pointPX > pos[0] + pos[2] / amount * i
					&& KeyCodePerformer.pointPX < pos[0] + pos[2] / amount * (i + 1) && KeyCodePerformer.pointPY > pos[1]
					&& KeyCodePerformer.pointPY < pos[1] + pos[3])
			{
				return i;
			}
		}
		i = -1;
		return i;
	}

	// Grid variant: cell i is column i % xAmount and row i / xAmount.
	public byte PressJD_forLoop_XY(byte xyAmount, byte xAmount, byte yAmount, int[] pos)
	{
		byte i;
		// Cell size also uses integer division. With xAmount 3, cell 4 is column 1, row 1. An
		// xyAmount below xAmount times yAmount leaves the trailing cells untested.
		for (i = 0; i < xyAmount; i++)
		{
			if (KeyCodePerformer.pointPX > pos[0] + i % xAmount * (pos[2] / xAmount)
					&& KeyCodePerformer.pointPX < pos[0] + (pos[2] / xAmount) * (i % xAmount + 1)
					&& KeyCodePerformer.pointPY > pos[1] + pos[3] / yAmount * (i / xAmount)
					&& KeyCodePerformer.pointPY < pos[1] + pos[3] / yAmount * (i / xAmount + 1))
			{
				return i;
			}
		}
		i = -1;
		return i;
	}

}// END
