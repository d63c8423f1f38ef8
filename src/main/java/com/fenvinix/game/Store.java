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

import kiwi.database.newsprite.NewSprite;

/**
 * Store screen, reached from the map. The money (mm) and flags that battles pay buy the next
 * level of the skills, the arrow tower and the fortification. Back saves and returns to the map.
 */
public class Store
{
	/** The Lv entries on sale, in panel order: the six skill buttons (Ggame.SkillList), tower, wall. */
	static final int[] ENTRY = { 0, 1, 2, 4, 5, 6, 7, 8 };
	/** Row 0: money to reach level 1. Row 1: flags to reach level 2. */
	static final int[][] PRICE = {
	{ 1000, 1000, 1500, 2000, 2500, 3000, 1500, 1500 },
	{ 3, 3, 4, 5, 6, 8, 4, 4 } };
	/** The panel of store_cloose1 quarters, as HowPlay lays them out, holds 2 x 4 cells. */
	private int[][] PanelSeat = { { 180, 126 }, { 180, 320 }, { 46, 126 }, { 46, 320 } };
	private int[] Panel = { 46, 126, 268, 388 };

	private Sprite Bg;
	private Sprite PanelSpr;
	private Sprite SkillIcon;
	private Sprite LockSpr;
	private Sprite WallSpr;
	private NewSprite Tower;
	private Sprite SelectBg;
	private Sprite BackSpr;
	private Sprite MMIcon, FlagIcon;
	private Sprite WhiteNumber;

	private int[] ClassRecord = new int[5];
	int mm;
	int flag;
	int[] Lv = new int[9];
	private boolean OpenNew;

	/** A press counts once; one that began before the store opened counts not at all. */
	private boolean touch = true;
	private boolean back;
	boolean sleeping;
	KeyCodePerformer keycode;
	Graphics g;
	private Press pre;

	public Store(KeyCodePerformer kcp, Graphics graphics, byte[] data)
	{
		keycode = kcp;
		g = graphics;
		pre = new Press(keycode, g);
		if (data != null)
		{
			loadData(data);
		}
		else
		{
			mm = 5000;
			flag = 10;
			ClassRecord[0] = 1;
			for (int i = 0; i < Lv.length; i++)
			{
				Lv[i] = (i > 2 && i < 7) ? 0 : 1;
			}
		}
		init();
		midiPlayer();
	}

	private void init()
	{
		Bg = CommonFunction.createSprite("/images/backgroud/map.png", 1, 1);
		PanelSpr = CommonFunction.createSprite("/images/backgroud/store_cloose1.png", 1, 1);
		SkillIcon = CommonFunction.createSprite("/images/backgroud/gmae_icon.png", 2, 6);
		LockSpr = CommonFunction.createSprite("/images/backgroud/icon_lock.png", 1, 1);
		WallSpr = CommonFunction.createSprite("/images/backgroud/castle_complete.png", 1, 1);
		Tower = NewSprite.getNewSprite("Skills_8");
		SelectBg = CommonFunction.createSprite("/images/backgroud/selectbg.png", 1, 1);
		BackSpr = CommonFunction.createSprite("/images/backgroud/back.png", 1, 1);
		MMIcon = CommonFunction.createSprite("/images/backgroud/money_icon.png", 1, 1);
		FlagIcon = CommonFunction.createSprite("/images/backgroud/flag_icon.png", 1, 1);
		WhiteNumber = CommonFunction.createSprite("/images/backgroud/white_number.png", 1, 11);
	}

	/** The 65-byte save that Map, Explain and Ggame read. */
	public void loadData(byte[] b)
	{
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
		try
		{
			for (int i = 0; i < ClassRecord.length; i++)
			{
				ClassRecord[i] = dis.readInt();
			}
			mm = dis.readInt();
			flag = dis.readInt();
			for (int i = 0; i < Lv.length; i++)
			{
				Lv[i] = dis.readInt();
			}
			OpenNew = dis.readBoolean();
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
			for (int i = 0; i < ClassRecord.length; i++)
			{
				dos.writeInt(ClassRecord[i]);
			}
			dos.writeInt(mm);
			dos.writeInt(flag);
			for (int i = 0; i < Lv.length; i++)
			{
				dos.writeInt(Lv[i]);
			}
			dos.writeBoolean(OpenNew);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Buys the next level of panel entry i when it is below level 2 and the player can pay: level
	 * 1 for money, level 2 for flags. Returns whether it bought.
	 */
	boolean buy(int i)
	{
		int lv = Lv[ENTRY[i]];
		if (lv >= 2)
		{
			return false;
		}
		int price = PRICE[lv][i];
		if (lv == 0)
		{
			if (mm < price)
				return false;
			mm -= price;
		}
		else
		{
			if (flag < price)
				return false;
			flag -= price;
		}
		Lv[ENTRY[i]]++;
		return true;
	}

	private void midiPlayer()
	{
		if (KeyCodePerformer.mp == null)
		{
			KeyCodePerformer.mp = new MusicPlayer(keycode.context, R.raw.class1);
			KeyCodePerformer.mp.setVolume(KeyCodePerformer.getVolume());
			KeyCodePerformer.mp.setRepeat(true);
			KeyCodePerformer.mp.getPlayer().start();
		}
	}

	private void midiClose()
	{
		if (KeyCodePerformer.mp != null)
		{
			KeyCodePerformer.mp.closePlayer();
			KeyCodePerformer.mp = null;
		}
	}

	private void PressKeyCode()
	{
		if (!pre.pressAnyWhere())
		{
			touch = false;
			// Back leaves once the finger is up, so the map doesn't take the same press.
			if (back)
			{
				CommonFunction.saveRecord("SangoHM", saveData(), 1);
				stop(3);
			}
			return;
		}
		if (touch)
		{
			return;
		}
		touch = true;
		if (KeyCodePerformer.isPause)
		{
			KeyCodePerformer.isPause = false;
			midiPlayer();
			return;
		}
		int i = pre.PressJD_forLoop_XY((byte) ENTRY.length, (byte) 2, (byte) 4, Panel);
		if (i >= 0)
		{
			buy(i);
		}
		if (pre.PressJD_one(pre.getPos(BackSpr)) == 1)
		{
			back = true;
		}
	}

	private void pointGraphics()
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);
		if (KeyCodePerformer.isPause)
		{
			KeyCodePerformer.touchResume.setPosition((KeyCodePerformer.DEFAULT_WIDTH - KeyCodePerformer.touchResume.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - KeyCodePerformer.touchResume.getHeight()) / 2);
			KeyCodePerformer.touchResume.paint(g);
			return;
		}
		Bg.paint(g);
		for (int i = 0; i < 4; i++)
		{
			PanelSpr.setTransform(i);
			PanelSpr.setPosition(PanelSeat[i][0], PanelSeat[i][1]);
			PanelSpr.paint(g);
		}
		int cellW = Panel[2] / 2, cellH = Panel[3] / 4;
		for (int i = 0; i < ENTRY.length; i++)
		{
			int x = Panel[0] + i % 2 * cellW + 8;
			int y = Panel[1] + i / 2 * cellH + 10;
			int lv = Lv[ENTRY[i]];
			Sprite icon = WallSpr;
			if (i < 6)
			{
				SkillIcon.setFrame(i * 2 + (lv > 0 ? 1 : 0));
				icon = SkillIcon;
			}
			else if (i == 6)
			{
				icon = Tower;
			}
			icon.setPosition(x, y);
			icon.paint(g);
			if (lv <= 0)
			{
				LockSpr.setPosition(x + (icon.getWidth() - LockSpr.getWidth()) / 2, y + (icon.getHeight() - LockSpr.getHeight()) / 2);
				LockSpr.paint(g);
			}
			g.setColor(0, 0, 0);
			g.drawString("Lv " + lv, x + 60, y, Graphics.TOP | Graphics.LEFT);
			if (lv < 2)
			{
				Sprite unit = lv == 0 ? MMIcon : FlagIcon;
				unit.setPosition(x + 60, y + 26);
				unit.paint(g);
				g.setColor(0, 0, 0);
				g.drawString("" + PRICE[lv][i], x + 60 + unit.getWidth() + 2, y + 30, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.drawString("MAX", x + 60, y + 30, Graphics.TOP | Graphics.LEFT);
			}
		}

		SelectBg.setPosition(0, KeyCodePerformer.DEFAULT_HEIGHT - SelectBg.getHeight());
		SelectBg.paint(g);
		BackSpr.setPosition(SelectBg.getX() + (SelectBg.getWidth() - BackSpr.getWidth()) / 2, SelectBg.getY()
				+ (SelectBg.getHeight() - BackSpr.getHeight()) / 2);
		BackSpr.paint(g);

		// Money and flags down the right edge, as the map shows them.
		MMIcon.setPosition(KeyCodePerformer.DEFAULT_WIDTH - MMIcon.getWidth() - 5, 10);
		MMIcon.paint(g);
		DrawTool.drawNumber(g, WhiteNumber, mm, MMIcon.getX() + 3, MMIcon.getY() + MMIcon.getHeight() + 3, -3, 0, false);
		FlagIcon.setPosition(MMIcon.getX(), MMIcon.getY() + 110);
		FlagIcon.paint(g);
		DrawTool.drawNumber(g, WhiteNumber, flag, FlagIcon.getX() + 3, FlagIcon.getY() + FlagIcon.getHeight() + 3, -3, 0, false);
	}

	public void run()
	{
		while (!sleeping)
		{
			try
			{
				pointGraphics();
				PressKeyCode();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			keycode.flushGraphics();
		}
	}

	private void stop(int f)
	{
		sleeping = true;
		midiClose();
		keycode.flow = f;
		System.gc();
	}
}
