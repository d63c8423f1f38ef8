/*
 * A GameCanvas that holds, in statics, the state the title screens share: the latched key, pointer
 * coordinates, pause flag, music player, volume and the logical 360x640 size. The constructor
 * reads the bundled "/set" resource and sets the vertical band from KeyStyle. It then loads the
 * seven soldier sprites and the resume prompt, and only after that starts a MainControl thread
 * with this canvas. Key events overwrite one latched code, which getKeyStates() returns once and
 * clears, mapping device-specific codes onto the UP_PRESSED..RIGHT_SOFT constants.
 */
package com.fenvinix.title;

import android.app.Activity;
import android.view.KeyEvent;

import com.fenvinix.game.CommonFunction;
import com.fenvinix.title.sound_util.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import kiwi.database.newsprite.NewSprite;

public class KeyCodePerformer extends GameCanvas {

	public static boolean Is_Point_Press, Is_Point_Release;
	public static int pointPX, pointPY, pointRX, pointRY;
	public static int Width, Height;
	public static int Pass;
	public static int StartY;
	public static int EndY;
	public static final byte UP_PRESSED = -1;
	public static final byte DOWN_PRESSED = -2;
	public static final byte LEFT_PRESSED = -3;
	public static final byte RIGHT_PRESSED = -4;
	public static final byte FIRE_PRESSED = -5;
	public static final byte LEFT_SOFT = -6;
	public static final byte RIGHT_SOFT = -7;

	public static final byte NUM_1 = 49;
	public static final byte NUM_2 = 50;
	public static final byte NUM_3 = 51;
	public static final byte NUM_4 = 52;
	public static final byte NUM_5 = 53;
	public static final byte NUM_6 = 54;
	public static final byte NUM_7 = 55;
	public static final byte NUM_8 = 56;
	public static final byte NUM_9 = 57;
	public static final byte NUM_0 = 48;

	public static final byte NUM_OTHER = 35;
	public static final byte NUM_STAR = 42;

	public static boolean GF = false;
	static float volume = 0.6f;
	static boolean musicEnable = true;
	static String rmsName = "sh_RMS";

	public static boolean isPause;

	public int ReleasekeyCode;
	
	Graphics g;

	public static int gamePicNum = 5;

	public static int DEFAULT_WIDTH = 360;
	public static int DEFAULT_HEIGHT = 640;

	public static MusicPlayer mp;

	public static NewSprite soldier[] = new NewSprite[7];
	public static int fadeSpeed = 4;
	public int flow = 0;
	public boolean skipLogo = false;
	private int keycode;
	private int device = 0;
	public static Sprite touchResume;
	/**
	 * Credit rows and gradient colours used by the credits screen. The defaults remain when "/set"
	 * is absent.
	 */
	public String[] linkArr ={"DEFAULT"};
	public String[] staffArr = {"DEFAULT"};
	public int mupr = 162, mupg = 71, mupb = 16;
	public int mdownr = 29, mdowng = 14, mdownb = 6;
	public int aupr = 121, aupg = 188, aupb = 255;
	public int adownr = 255, adowng = 255, adownb = 255;
	public int KeyStyle = 0;
	public boolean wavMode = false;

	int wait = 0;
	public String errorMsg;
	public String[] gameInfo;
	public String[] gameName;

	public KeyCodePerformer(Activity ac) {
		super(ac);
		flow = 0;

		readSet();
		// KeyStyle 0 and 2 centre a 273-px band: with Height 640, StartY = 183 and EndY = 457.
		// Style 1 uses the full height and a faster fadeSpeed.
		switch (KeyStyle) {
		case 0:
		case 2:
			StartY = (Height - 273) / 2;
			EndY = Height - StartY;
			break;
		case 1:
			StartY = 0;
			EndY = Height - StartY;
			fadeSpeed = 16;
			break;
		}

		for (int i = 0; i < 7; i++) {
			soldier[i] = NewSprite.getNewSprite("Soldier_s" + (i + 1));
			soldier[i].setFrameSequenceData(0);
		}
		touchResume = CommonFunction.createSprite("/images/push.png", 1, 1);
		new MainControl(this).start();
	}

	/**
	 * Reads "/set" in this fixed order: skipLogo, device, logical width and height, then a count
	 * followed by that many UTF strings for linkArr, then the same for staffArr, then six ints for
	 * the top and bottom RGB of the credits gradient. If the resource is missing, every field
	 * keeps its default. On an IOException, the fields read before it keep their new values.
	 */
	public void readSet() {

		InputStream is = getClass().getResourceAsStream("/set");
		if (is != null) {
			DataInputStream dis = new DataInputStream(is);
			try {
				skipLogo = dis.readBoolean();
				device = dis.readInt();

				DEFAULT_WIDTH = dis.readInt();
				DEFAULT_HEIGHT = dis.readInt();
				int tempInt = dis.readInt();
				linkArr = new String[tempInt];
				for(int i = 0; i < tempInt; i++) {
					linkArr[i] = dis.readUTF();
				}
				tempInt = dis.readInt();
				staffArr = new String[tempInt];
				for(int i = 0; i < tempInt; i++){
					staffArr[i] = dis.readUTF();
				}
				
				mupr = dis.readInt();
				mupg = dis.readInt();
				mupb = dis.readInt();
				mdownr = dis.readInt();
				mdowng = dis.readInt();
				mdownb = dis.readInt();
				is.close();
				dis.close();
			} catch (IOException e) {
				System.err.println("read screen size error!!");
				e.printStackTrace();
			}
		}
	}

	public void resetKeyCode() {
		keycode = 0;
	}

	/**
	 * Trace: with wait at 0 the call returns false and wait becomes 1; the next call returns true.
	 * If a key is latched, wait drops back to 0, so the call after that returns false again. The
	 * latched code itself is not cleared.
	 */
	public boolean waitKey() {
		boolean ready = false;
		if (wait++ > 0) {
			if (keycode != 0) {
				wait = 0;
			}
			ready = true;
		}
		return ready;
	}

	/**
	 * This is read-and-clear: each press is reported once, then 0 until the next press. Device 0
	 * passes the constants through, while devices 1 to 4 remap their own codes; on device 1, for
	 * example, -6 becomes DOWN_PRESSED and -20 becomes FIRE_PRESSED. Codes no device branch
	 * matches fall to the digit switch, which maps each value to itself, so they come back
	 * unchanged.
	 */
	@Override
	public int getKeyStates() {
		int temp = keycode;
		keycode = 0;
		if (device == 0) {
			switch (temp) {
			case UP_PRESSED:
				return UP_PRESSED;
			case DOWN_PRESSED:
				return DOWN_PRESSED;
			case LEFT_PRESSED:
				return LEFT_PRESSED;
			case RIGHT_PRESSED:
				return RIGHT_PRESSED;
			case FIRE_PRESSED:
				return FIRE_PRESSED;
			case LEFT_SOFT:
				return LEFT_SOFT;
			case RIGHT_SOFT:
				return RIGHT_SOFT;
			}
		} else if (device == 1) {
			switch (temp) {
			case -1:
				return UP_PRESSED;
			case -6:
				return DOWN_PRESSED;
			case -5:
				return RIGHT_PRESSED;
			case -2:
				return LEFT_PRESSED;
			case -22:
				return RIGHT_SOFT;
			case -21:
				return LEFT_SOFT;
			case -20:
				return FIRE_PRESSED;
			}
		} else if (device == 2) {
			switch (temp) {
			case -1:
				return UP_PRESSED;
			case -2:
				return DOWN_PRESSED;
			case -3:
				return LEFT_PRESSED;
			case -4:
				return RIGHT_PRESSED;
			case -22:
				return RIGHT_SOFT;
			case -21:
				return LEFT_SOFT;
			case -5:
				return FIRE_PRESSED;
			}
		} else if (device == 3) {
			switch (temp) {
			case -1:
				return UP_PRESSED;
			case -2:
				return DOWN_PRESSED;
			case -3:
				return LEFT_PRESSED;
			case -4:
				return RIGHT_PRESSED;
			case -6:
				return RIGHT_SOFT;
			case -7:
				return LEFT_SOFT;
			case -5:
				return FIRE_PRESSED;
			}
		} else if (device == 4) {
			switch (temp) {
			case -1:
				return UP_PRESSED;
			case -2:
				return DOWN_PRESSED;
			case -3:
				return LEFT_PRESSED;
			case -4:
				return RIGHT_PRESSED;
			case -11:
				return RIGHT_SOFT;
			case -10:
				return LEFT_SOFT;
			case -5:
				return FIRE_PRESSED;
			}

		}
		switch (temp) {
		case 48:
			temp = NUM_0;
			break;
		case 49:
			temp = NUM_1;
			break;
		case 50:
			temp = NUM_2;
			break;
		case 51:
			temp = NUM_3;
			break;
		case 52:
			temp = NUM_4;
			break;
		case 53:
			temp = NUM_5;
			break;
		case 54:
			temp = NUM_6;
			break;
		case 55:
			temp = NUM_7;
			break;
		case 56:
			temp = NUM_8;
			break;
		case 57:
			temp = NUM_9;
			break;
		case 35:
			temp = NUM_OTHER;
			break;
		case 42:
			temp = NUM_STAR;
			break;
		}
		return temp;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	protected void keyPressed(int keycode) {
		this.keycode = keycode;
	}

	/**
	 * Re-latching on repeat means a held key keeps producing its code through getKeyStates().
	 */
	protected void keyRepeated(int keycode) {
		keyPressed(keycode);
	}

	protected void keyReleased(int keycode) {
		ReleasekeyCode = keycode;
	}

	/**
	 * Accepts values from 0 to 1 inclusive; 0 also turns musicEnable off. An out-of-range value
	 * returns false and changes nothing.
	 */
	public static boolean setVolume(float vol) {
		boolean accepted = true;
		if (vol <= 1.0f && vol >= 0) {
			volume = vol;
			if (vol == 0) {
				musicEnable = false;
			} else {
				musicEnable = true;
			}
		} else {
			accepted = false;
		}
		return accepted;
	}

	public static float getVolume() {
		System.out.println(volume);
		return volume;
	}

	/**
	 * Record 1 holds a float volume followed by a boolean enable flag, and an out-of-range float
	 * becomes 1.0. Any failure is printed and leaves the values not yet read unchanged, for
	 * example a freshly created store that has no record 1.
	 */
	public void loadVolumeFromRMS() {
		try {
			RecordStore rs = openRSAnyway(rmsName);
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			volume = dis.readFloat();
			if (volume > 1.0f || volume < 0) {
				volume = 1.0f;
			}
			musicEnable = dis.readBoolean();
			data = null;
			dis.close();
			bis.close();
			rs.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rejects names over 32 characters with false. Otherwise it returns true even when the delete
	 * throws.
	 */
	public static boolean deleteRS(String rsname) {

		boolean accepted = true;
		if (rsname.length() > 32) {
			accepted = false;
		} else {
			try {
				RecordStore.deleteRecordStore(rsname);
			} catch (Exception e) {
			}
		}
		return accepted;
	}

	/**
	 * Creates the store if it is absent. Returns null for names over 32 characters or when opening
	 * fails.
	 */
	public static RecordStore openRSAnyway(String rsname) {
		RecordStore rs = null;
		if (rsname.length() > 32) {
			rs = null;
		} else {
			try {
				rs = RecordStore.openRecordStore(rsname, true);
			} catch (Exception e) {
				System.err.println("Open RMS error !");
			}
		}
		return rs;
	}

	public static boolean findRS() {
		String[] RMS_Names = RecordStore.listRecordStores();
		if (RMS_Names != null) {
			for (int i = 0; i < RMS_Names.length; i++) {
				if (RMS_Names[i].equals(rmsName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A press stores its coordinates. A release resets pointPX/pointPY to 0 instead of filling the
	 * release fields.
	 */
	private void SetUsePointCode(boolean state, int x, int y) {
		if (state) {
			pointPX = x;
			pointPY = y;

		} else {
			pointPX = 0;
			pointPY = 0;

		}
	}

	private void SetPointPressState(int x, int y, boolean State) {
		SetUsePointCode(State, x, y);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		SetUsePointCode(true, x, y);
	}

	@Override
	protected void pointerReleased(int x, int y) {
		SetUsePointCode(false, x, y);
	}

	/**
	 * Nulling the shared player lets Info's midiPlayer() create a new one on resume. isPause makes
	 * the screens draw the touch-to-resume prompt.
	 */
	public void hideNotify() {
		if (mp != null) {
			mp.closePlayer();
			mp = null;
		}
		isPause = true;
	}

	public void showNotify() {
	}

}
