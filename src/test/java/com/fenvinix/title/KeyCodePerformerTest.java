/*
 * Reaches the title, then drives the running game's KeyCodePerformer. It checks the values loaded
 * from /set and how key presses become states that getKeyStates hands out once. It also checks how
 * waitKey answers and how the sh_RMS volume store is read back, clamped to 1 and deleted.
 */
package com.fenvinix.title;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.Start;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class KeyCodePerformerTest extends Game {

	/**
	 * Puts a float volume followed by a true flag into sh_RMS: it adds record 1 when the store is
	 * empty and overwrites it otherwise, so repeated calls keep a single record.
	 */
	private static void volumeRecord(float volume) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeFloat(volume);
		d.writeBoolean(true);
		RecordStore rs = KeyCodePerformer.openRSAnyway("sh_RMS");
		if (rs.getNumRecords() == 0) {
			rs.addRecord(b.toByteArray(), 0, 6);
		} else {
			rs.setRecord(1, b.toByteArray(), 0, 6);
		}
	}

	@Test
	public void setKeysAndStoresOfTheRunningGame() throws IOException {
		start();
		toTitle();
		KeyCodePerformer k = kcp();
		// /set as shipped: a touch device, two links, four staff lines, the default colours.
		assertArrayEquals(new String[] { "Holeming", "Tower defence" }, k.linkArr);
		assertEquals(4, k.staffArr.length);
		assertEquals(162, k.mupr);
		assertEquals(6, k.mdownb);
		assertFalse(k.skipLogo);

		// Keys from the view: the D-pad as J2ME's codes, others as Android's; back is used up.
		Start.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(KeyCodePerformer.LEFT_PRESSED, k.getKeyStates());
		// A second read gives 0, so reading clears the state.
		assertEquals(0, k.getKeyStates());
		// Back is used up: the activity doesn't finish, and the key's code is left in
		// ReleasekeyCode.
		Start.key(KeyEvent.KEYCODE_BACK);
		assertFalse(Start.controller.get().isFinishing());
		assertEquals(KeyEvent.KEYCODE_BACK, k.ReleasekeyCode);
		// A raw code of -7 is read back as RIGHT_SOFT.
		k.keyPressed(-7);
		assertEquals(KeyCodePerformer.RIGHT_SOFT, k.getKeyStates());
		k.keyPressed(KeyCodePerformer.NUM_STAR);
		k.keyPressed(49);
		// After the two presses, only NUM_1 is read back.
		assertEquals(KeyCodePerformer.NUM_1, k.getKeyStates());
		k.getKeyStates();
		// With the state just cleared, waitKey answers false and then true.
		assertFalse(k.waitKey());
		assertTrue(k.waitKey());
		// After a press of -5, the answers run true and then false.
		k.keyPressed(-5);
		assertTrue(k.waitKey());
		assertFalse(k.waitKey());

		// The volume store: a kept volume is read back, one out of range becomes 1.
		volumeRecord(0.4f);
		k.loadVolumeFromRMS();
		assertEquals(0.4f, KeyCodePerformer.getVolume(), 0);
		// 3 is out of range, so the load falls back to 1.
		volumeRecord(3f);
		k.loadVolumeFromRMS();
		assertEquals(1f, KeyCodePerformer.getVolume(), 0);
		assertTrue(KeyCodePerformer.findRS());
		assertTrue(KeyCodePerformer.deleteRS("sh_RMS"));
		// Once the store is deleted, findRS reports it gone and loading again gives 1.
		assertFalse(KeyCodePerformer.findRS());
		k.loadVolumeFromRMS();
		assertEquals(1f, KeyCodePerformer.getVolume(), 0);

		// With the added "s" the name has 33 characters, one over MIDP's 32-character limit for
		// record store names, so the open returns null and the delete fails.
		String longName = "a_store_name_of_thirty_three_chr";
		assertNull(KeyCodePerformer.openRSAnyway(longName + "s"));
		assertFalse(KeyCodePerformer.deleteRS(longName + "s"));
		// setVolume returns false for 1.5 and true for 0, which getVolume then reports.
		assertFalse(KeyCodePerformer.setVolume(1.5f));
		assertTrue(KeyCodePerformer.setVolume(0f));
		assertEquals(0f, KeyCodePerformer.getVolume(), 0);
	}
}
