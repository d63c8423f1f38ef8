/*
 * Static helpers shared across the game. They load images and grid sprites, look up and save
 * record stores, pick random values in ranges and read the time. They also draw gradients and
 * rounded boxes, convert between int and bytes, and send a view intent through
 * MainActivity.activity. The only state they keep is one shared Random.
 */
package com.fenvinix.game;

import android.content.Intent;
import android.net.Uri;

import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.title.KeyCodePerformer;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class CommonFunction {
	static Random random = new Random();

	// 獲得圖片
	public static Image createImage(String url)
	{
		// Returns null when loading fails; the error is only printed.
		Image img = null;
		try {
			img = Image.createImage(url);
		} catch (IOException e) {
			System.out.println("圖片" + url + "error");
			e.printStackTrace();
		}
		return img;
	}

	public static Sprite createSprite(String url, int horizontal, int vertical) {
		Image temp = createImage(url);
		// Frame size is the image split into horizontal columns and vertical rows; for example, a
		// 200x50 image with 10 and 1 gives 20x50 frames.
		return new Sprite(temp, temp.getWidth() / horizontal,
				temp.getHeight() / vertical);
	}

	public static RecordStore getRMS(String rmsName) {
		RecordStore eventrms = null;
		// Opens without creating, so a name that is not listed yields null rather than a new
		// store.
		if (isExist(rmsName)) {
			eventrms = RecordStore.openRecordStore(rmsName, false);
		}
		return eventrms;
	}

	public static boolean isExist(String rms) {
		String[] s = RecordStore.listRecordStores();
		// listRecordStores returns null when no stores exist, hence the check.
		if (s != null) {
			for (int i = 0; i < s.length; i++) {
				if (s[i].equals(rms)) {
					return true;
				}
			}
		}
		return false;
	}

	public static RecordStore openRMS(String rms) {
		return KeyCodePerformer.openRSAnyway(rms);
	}

	public static void saveRecord(String rms, byte[] data, int id) {
		try {
			RecordStore rmsrecord = CommonFunction.openRMS(rms);
			// Record ids start at 1. An id beyond the current count appends a new record;
			// otherwise that record is overwritten. With 2 records, id 3 appends and id 2
			// replaces.
			if (id > rmsrecord.getNumRecords()) {
				rmsrecord.addRecord(data, 0, data.length);
			} else {
				rmsrecord.setRecord(id, data, 0, data.length);
			}
			rmsrecord.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sleep(int sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static int getRandomValue(int startValue, int endValue) {
		// Both bounds are inclusive: getRandomValue(15, 50) takes a value modulo 36 and adds 15,
		// giving 15 to 50.
		return Math.abs(random.nextInt()) % (endValue - startValue + 1)
				+ startValue;
	}

	public static void getException(Graphics g, String msg, KeyCodePerformer k) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, KeyCodePerformer.Width, 40);
		g.setColor(0, 0, 0);
		g.drawString("" + msg, 0, 0, 0);
		k.flushGraphics();
	}

	/**
	 * type 1 to 6 selects year, month, day, hour, minute or second in a fixed GMT+8 zone; any
	 * other type returns 0.
	 */
	public static int getTime(int type) {
		int time = 0;

		// 設置他的時區
		TimeZone defaultZone = TimeZone.getTimeZone("GMT+08:00");
		// 設置時間
		Date date = new Date(System.currentTimeMillis());
		// 設置Calendar
		Calendar calendar = Calendar.getInstance(defaultZone);
		// 對Calendar設置時間
		calendar.setTime(date);
		// 從Calendar中取出時間

		switch (type) {
		case 1:
			time = calendar.get(Calendar.YEAR);
			break;
		case 2:
			// Calendar months are zero-based, so 1 is added to return 1 to 12.
			time = calendar.get(Calendar.MONTH) + 1;
			break;
		case 3:
			time = calendar.get(Calendar.DAY_OF_MONTH);
			break;
		case 4:
			// HOUR is the 12-hour field, 0 to 11.
			time = calendar.get(Calendar.HOUR);
			break;
		case 5:
			time = calendar.get(Calendar.MINUTE);
			break;
		case 6:
			time = calendar.get(Calendar.SECOND);
			break;
		}

		return time;
	}

	/** 繪製漸層背景 */
	public static void drawBackground(Graphics g, int fr, int fg, int fb, 
			int tr, int tg, int tb, int x, int y, int w, int h) {
		// Per-row colour steps are kept in thousandths to avoid floats. For example, red from 0 to
		// 255 over h 100 gives 2550, so row 50 gets 50*2550/1000 = 127. h must be non-zero.
		int ir = (tr - fr) * 1000 / h;
		int ig = (tg - fg) * 1000 / h;
		int ib = (tb - fb) * 1000 / h;
		for (int li = 0; li < h; li++) {
			int col = (0xFF & (li * ir / 1000 + fr)) << 16;
			col |= (0xFF & (li * ig / 1000 + fg)) << 8;
			col |= (0xFF & (li * ib / 1000 + fb));
			g.setColor(col);
			g.fillRect(x, li + y, w, 1);
		}
	}

	public static void drawCloose(Graphics g, int x, int y, int w, int h, int r,
			int gg, int b, int cut, boolean first) {
		g.setColor(r, gg, b);
		// The box is drawn as h/cut bands of height cut, and any remainder is dropped. Bands at
		// both ends are inset to round the corners: by 2 and 1 pixels when first is set, otherwise
		// by 5, 3, 2, 1 and 1.
		for (int i = 0; i < h / cut; i++) {

			if (first) {
				if (i == 0 || i == h / cut - 1) {
					g.fillRect(x + 2, i * cut + y, w - 4, cut);
				} else if (i == 1 || i == h / cut - 2) {
					g.fillRect(x + 1, i * cut + y, w - 2, cut);
				} else {
					g.fillRect(x, i * cut + y, w, cut);
				}
			} else {
				if (i == 0 || i == h / cut - 1) {
					g.fillRect(x + 5, i * cut + y, w - 10, cut);
				} else if (i == 1 || i == h / cut - 2) {
					g.fillRect(x + 3, i * cut + y, w - 6, cut);
				} else if (i == 2 || i == h / cut - 3) {
					g.fillRect(x + 2, i * cut + y, w - 4, cut);
				} else if (i == 3 || i == h / cut - 4) {
					g.fillRect(x + 1, i * cut + y, w - 2, cut);
				} else if (i == 4 || i == h / cut - 5) {
					g.fillRect(x + 1, i * cut + y, w - 2, cut);
				} else {
					g.fillRect(x, i * cut + y, w, cut);
				}
			}
		}
	}

	public static int getDestance(int x1, int y1, int x2, int y2) {
		// The result is truncated to int.
		return (int) (Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
	}

	public static void showCloose(Graphics g, int x, int y, int w, int h, int r,
			int gg, int b, int arcW, int arcH) {
		g.setColor(r, gg, b);
		g.drawRoundRect(x, y, w, h, arcW, arcH);
	}

	public static int getNewTime() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static byte[] getIntToByte(int data) {
		byte tmp[] = new byte[4];
		// Uses big-endian order, matching getByteToInt: 258 becomes {0, 0, 1, 2}.
		tmp[0] = (byte) ((data >> 24) & 0xff);
		tmp[1] = (byte) ((data >> 16) & 0xff);
		tmp[2] = (byte) ((data >> 8) & 0xff);
		tmp[3] = (byte) ((data >> 0) & 0xff);
		return tmp;
	}

	public static int getByteToInt(byte[] b) {
		// Reads the first four bytes big-endian; masking with 0xFF stops negative bytes from
		// sign-extending.
		int result = b[0] & 0xFF;
		result = result << 8;
		result = result + (b[1] & 0xFF);
		result = result << 8;
		result = result + (b[2] & 0xFF);
		result = result << 8;
		result = result + (b[3] & 0xFF);
		return result;
	}
	public static void downloadGame() {
		try {
			Uri uri = Uri.parse("https://play.google.com/store/search?q=Auer&c=apps");
			
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			MainActivity.activity.startActivity(intent);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
