/*
 * Stage-select map screen: the constructor restores progress from a byte array or sets defaults,
 * loads sprites and starts looping music. run repeats three steps (paint, touch handling, flush)
 * until stop sets sleeping and writes a flow code into keycode.flow. Each of five stages has a
 * flag at its FlagSeat offset, drawn from its ClassRecord value. Touching an unlocked flag moves
 * the selection there; touching the selected one again sets KeyCodePerformer.Pass and leaves with
 * code 5, back leaves with 2 and store with 4. While KeyCodePerformer.isPause is set, only a
 * resume image shows and any touch resumes.
 */
package com.fenvinix.game;

import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.sound_util.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class Map
{
	private NewSprite Flag;
	private NewSprite Flag_select;
	private Sprite Bg;
	private Sprite BattleNameBg;
	private Sprite SelectBg;
	private Sprite BackSpr;
	private Sprite StoreSpr;
	private Sprite BattleName;
	private Sprite MMIcon,FlagIcon;
	private Sprite WhiteNumber;
	private NewSprite Aperture;

	private int flag;
	/**
	 * Frames a pending flag touch waits before acting. run sets it from the last frame's time, so
	 * it is 0 until the first frame ends.
	 */
	private int delaymax;
	private int delayindex;
	private int delaytouch;
	/**
	 * state holds the stage of the pending touch; place is the selected stage and indexes FlagSeat
	 * and ClassRecord.
	 */
	private int state;
	/**
	 * Flag offsets from the Bg top-left, one row per stage. Row index matches ClassRecord and
	 * place, and painting and the hit test add the Bg position.
	 */
	private int[][] FlagSeat = new int[][]
	{
	{ 155, 77 },
	{ 115, 167 },
	{ 175, 255 },
	{ 157, 394 },
	{ 221, 490 } };
	/**
	 * Per stage: 0 is locked and cannot be selected, and 1 or 2 picks the flag's frame sequence.
	 */
	private int[] ClassRecord = new int[5];
	private int[] Lv = new int[9];
	private boolean touch = false;
	private long dt;
	KeyCodePerformer keycode;
	Graphics g;
	private Press pre;
	private int place;
	private boolean OpenNew;
	boolean sleeping;
	private int mm;

	public Map(KeyCodePerformer kcp, Graphics graphics, byte[] data)
	{
		keycode = kcp;
		g = graphics;
		pre = new Press(keycode, g);
		// Null data starts fresh: mm 5000, flag 10, only stage 0 unlocked, Lv entries 3 to 6 at 0
		// and the rest at 1.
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
				if (i < 7 & i > 2)
				{
					Lv[i] = 0;
				}
				else
				{
					Lv[i] = 1;
				}
			}
		}

		// Selection starts at KeyCodePerformer.Pass, the same value written when a stage is
		// started.
		place = KeyCodePerformer.Pass;
		init();
		midiPlayer("class1.mid", true);
	}

	private void init()
	{
		try
		{
			Flag = NewSprite.getNewSprite("305");
			Flag_select = NewSprite.getNewSprite("306");
			Aperture = NewSprite.getNewSprite("307");
			Bg = CommonFunction.createSprite("/images/backgroud/map.png", 1, 1);
			Bg.setPosition((KeyCodePerformer.DEFAULT_WIDTH - Bg.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - Bg.getHeight()) / 2);
			BattleNameBg = CommonFunction.createSprite("/images/backgroud/map_namebg.png", 1, 1);
			BattleNameBg.setPosition(KeyCodePerformer.DEFAULT_WIDTH - BattleNameBg.getWidth(),
					(KeyCodePerformer.DEFAULT_HEIGHT - BattleNameBg.getHeight()) / 2);
			SelectBg = CommonFunction.createSprite("/images/backgroud/selectbg.png", 1, 1);
			StoreSpr = CommonFunction.createSprite("/images/backgroud/store.png", 1, 1);
			BackSpr = CommonFunction.createSprite("/images/backgroud/back.png", 1, 1);
			BattleName = CommonFunction.createSprite("/images/backgroud/map_name.png", 5, 1);
			MMIcon = CommonFunction.createSprite("/images/backgroud/money_icon.png", 1, 1);
			// MMIcon sits 5 pixels in from Bg's right edge and 10 below its top; FlagIcon goes 110
			// pixels lower.
			MMIcon.setPosition(Bg.getX() + Bg.getWidth() - MMIcon.getWidth() - 5, Bg.getY() + 10);
			FlagIcon = CommonFunction.createSprite("/images/backgroud/flag_icon.png", 1, 1);
			FlagIcon.setPosition(MMIcon.getX(), MMIcon.getY() + 110);
			WhiteNumber = CommonFunction.createSprite("/images/backgroud/white_number.png", 1, 11);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void loadData(byte[] b)
	{
		// Reads 5 ints for ClassRecord, then mm and flag, then 9 ints for Lv, then one boolean: 65
		// bytes. Shorter input prints the exception and leaves unread fields as they were, which
		// is zero or false when called from the constructor.
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			int i;
			for (i = 0; i < ClassRecord.length; i++)
			{
				ClassRecord[i] = dis.readInt();
			}
			mm = dis.readInt();
			flag = dis.readInt();
			for (i = 0; i < Lv.length; i++)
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

	private void midiPlayer(String songURL, boolean repeat)
	{
		// A player is built only when none is shared, so music already playing carries on.
		if (KeyCodePerformer.mp == null)
		{
			KeyCodePerformer.mp = new MusicPlayer(keycode.context, R.raw.class1);
			KeyCodePerformer.mp.setVolume(KeyCodePerformer.getVolume());
			if (repeat)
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
		if (KeyCodePerformer.isPause == false)
		{
			for (int i = 0; i < 5; i++)
			{
				if (pre.PressJD_4elements(Bg.getX() + FlagSeat[i][0], Bg.getY() + FlagSeat[i][1], Flag.getHeight(), Flag.getWidth()) == 1)
				{
					// Only unlocked stages react, and !touch keeps the first hit until the pending
					// touch resolves.
					if (ClassRecord[i] > 0 && !touch)
					{
						touch = true;
						state = i;
						System.out.println("iiiiiiiiii=" + i);
						break;
					}
				}
			}
			if (touch)
			{
				delaytouch++;
				// With delaymax 7 the touch resolves on the eighth frame, counting the touch
				// frame. Another stage only becomes selected; the already selected stage starts.
				if (delaytouch > delaymax)
				{
					delaytouch = 0;
					touch = false;
					if (place != state)
						place = state;
					else if (ClassRecord[state] > 0)
					{
						KeyCodePerformer.Pass = state;
						stop(5);
					}
				}
			}

			if (pre.PressJD_one(pre.getPos(BackSpr)) == 1)
			{
				stop(2);
			}
			if (pre.PressJD_one(pre.getPos(StoreSpr)) == 1)
			{
				stop(4);
			}
		}
		else
		// 暫停狀態下
		{
			if (pre.pressAnyWhere())
			{
				KeyCodePerformer.isPause = false;
				midiPlayer("class1.mid", true);
			}
		}
	}

	private void pointGraphics()
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);
		if (KeyCodePerformer.isPause == false)
		{

			Bg.paint(g);

			BattleNameBg.paint(g);
			// SelectBg is drawn twice, at the top behind store and at the bottom behind back. The
			// buttons are centred on it, and those positions drive the hit tests.
			SelectBg.setPosition(0, 0);
			SelectBg.paint(g);
			StoreSpr.setPosition(SelectBg.getX() + (SelectBg.getWidth() - StoreSpr.getWidth()) / 2, SelectBg.getY()
			+ (SelectBg.getHeight() - StoreSpr.getHeight()) / 2);
			StoreSpr.paint(g);
			SelectBg.setPosition(0, KeyCodePerformer.DEFAULT_HEIGHT - SelectBg.getHeight());
			SelectBg.paint(g);
			BackSpr.setPosition(SelectBg.getX() + (SelectBg.getWidth() - BackSpr.getWidth()) / 2, SelectBg.getY()
			+ (SelectBg.getHeight() - BackSpr.getHeight()) / 2);
			BackSpr.paint(g);

			MMIcon.paint(g);
			DrawTool.drawNumber(g, WhiteNumber, mm, MMIcon.getX() + 3, MMIcon.getY() + MMIcon.getHeight() + 3, -3, 0, false);
			FlagIcon.paint(g);
			DrawTool.drawNumber(g, WhiteNumber, flag, FlagIcon.getX() + 3, FlagIcon.getY() + FlagIcon.getHeight() + 3, -3, 0, false);
			// BattleName frames run in reverse stage order: place 0 shows frame 4, place 4 shows
			// frame 0.
			BattleName.setFrame(4 - place);
			BattleName.setPosition(BattleNameBg.getX() + (BattleNameBg.getWidth() - BattleName.getWidth()) / 2, BattleNameBg.getY()
			+ (BattleNameBg.getHeight() - BattleName.getHeight()) / 2);
			BattleName.paint(g);

			for (int i = 0; i < 5; i++)
			{
				if (place != i)
				{
					// Values 0 to 2 pick the matching sequence. Any other value keeps the sequence
					// left by the previous flag drawn.
					switch (ClassRecord[i])
					{
					case 0:
						if (Flag.getFrameSequenceData() != 0)
							Flag.setFrameSequenceData(0);
						break;
					case 1:
						if (Flag.getFrameSequenceData() != 1)
							Flag.setFrameSequenceData(1);
						break;
					case 2:
						if (Flag.getFrameSequenceData() != 2)
							Flag.setFrameSequenceData(2);
						break;
					default:
						break;
					}
					Flag.setPosition(Bg.getX() + FlagSeat[i][0], Bg.getY() + FlagSeat[i][1]);
					Flag.paint(g);
				}
			}
			// The selected flag gets an aperture 50 pixels left of and 5 below its seat, painted
			// beneath Flag_select.
			switch (ClassRecord[place])
			{
			case 1:
				if (Flag_select.getFrameSequenceData() != 1)
					Flag_select.setFrameSequenceData(1);
				break;
			case 2:
				if (Flag_select.getFrameSequenceData() != 2)
					Flag_select.setFrameSequenceData(2);
				break;
			default:
				break;
			}
			Aperture.setPosition(Bg.getX() + FlagSeat[place][0] - 50, Bg.getY() + FlagSeat[place][1] + 5);
			Aperture.paint(g);
			Flag_select.setPosition(Bg.getX() + FlagSeat[place][0], Bg.getY() + FlagSeat[place][1]);
			Flag_select.paint(g);

			if (++delayindex > 1)
			{
				Flag_select.nextFrame();
				Aperture.nextFrame();
				delayindex = 0;
			}

		}
		else
		// 暫停狀態
		{
			KeyCodePerformer.touchResume.setPosition((KeyCodePerformer.DEFAULT_WIDTH - KeyCodePerformer.touchResume.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - KeyCodePerformer.touchResume.getHeight()) / 2);
			KeyCodePerformer.touchResume.paint(g);
		}
		g.setClip(0, 0, keycode.getWidth(), keycode.getHeight() + 100);
		g.setColor(0, 0, 0);
		g.fillRect(0, KeyCodePerformer.Height, keycode.getWidth(), 0);
	}// pointGraphics end

	public void run()
	{
		while (!sleeping)
		{
			long st = System.currentTimeMillis();
			try
			{
				// Painting comes first so that the button hit areas match the frame just drawn.
				pointGraphics();
				PressKeyCode();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			keycode.flushGraphics();
			dt = System.currentTimeMillis() - st;
			// The cast binds to dt before the division: 35 ms gives 10 - 3 = 7. Frames of 100 ms
			// or more give 0 or less, so a touch acts in the frame it lands.
			delaymax = 10 - (int) dt / 10;
		}
	}// RUN END

	private void stop(int f)
	{
		// sleeping ends run after the current iteration, whose flush still happens.
		sleeping = true;
		midiClose();
		keycode.flow = f;
		System.gc();
	}
}
