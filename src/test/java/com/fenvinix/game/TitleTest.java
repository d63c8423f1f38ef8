package com.fenvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvinix.holeming.zhtw.normal.Game;
import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.Start;
import com.fenvinix.title.KeyCodePerformer;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class TitleTest extends Game {

	@Test
	public void theArrowsScrollTheMenuToMoreGamesAndBackToStart() {
		MainActivity a = start();
		// A save store that holds no record yet opens the title and the map as no store does.
		RecordStore.openRecordStore("SangoHM", true).closeRecordStore();
		toTitle();
		assertTrue(KeyCodePerformer.mp.getPlayer().isLooping());
		// Entry 4, more games, opens the store page and stays on the title.
		titleMenu(4);
		Start.waitMs(300);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());
		assertEquals(2, kcp().flow);
		titleMenu(0);
		screen(3);
	}
}
