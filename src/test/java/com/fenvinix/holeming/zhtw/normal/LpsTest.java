package com.fenvinix.holeming.zhtw.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fenvinix.lps.LPS_Info;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LpsTest extends Game {

	@Test
	public void theCampaignCountsLaunchesRotatesBannersAndClosesTheBanner() {
		MainActivity a = start();
		// First launch: the banner shows and the first of the two banners is taken.
		assertEquals(1, MainActivity.LPS_open_times_log);
		assertEquals(1, MainActivity.LPS_open_status);
		assertEquals("banner1.png", MainActivity.LPS_PIC);
		assertEquals("101", MainActivity.LPS_banner_ad_id);
		assertEquals("https://lps.example/click/1", MainActivity.LPS_AD_URL);
		assertEquals(1500, MainActivity.LPS_sec_Joystick);
		assertEquals("12", MainActivity.LPS_lps_info_id);
		a.callJoystick();
		assertNotNull(MainActivity.lps_joystick);

		// The title starts the banner, which reports its close after open_sec (5 s).
		toTitle();
		until("the banner's close", 10000,
				() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.endsWith("= 211")));

		// Launch 2 of every 2 shows the second banner; launch 3 shows none, and the rotation wraps.
		a.startLPS();
		assertEquals(2, MainActivity.LPS_open_times_log);
		assertEquals(1, MainActivity.LPS_open_status);
		assertEquals("banner2.png", MainActivity.LPS_PIC);
		a.startLPS();
		assertEquals(0, MainActivity.LPS_open_status);
		assertEquals("banner1.png", MainActivity.LPS_PIC);
		assertEquals(1, a.getSharedPreferences("LPS_PREF", 0).getInt("LPS_SowingWheel", 0));
		a.callJoystick();
		assertNull(MainActivity.lps_joystick);

		// A campaign without banner ad ids keeps the banner it had, and one whose open_times is 0
		// shows no banner after the first launch.
		MainActivity.rLPS = new LPS_Info() {
			@Override
			public String[] getLPSBanner(Context context, String id) {
				String[] banner = super.getLPSBanner(context, id);
				banner[4] = null;
				return banner;
			}
		};
		a.startLPS();
		assertEquals(1, MainActivity.LPS_open_status);
		assertEquals("banner1.png", MainActivity.LPS_PIC);
		assertEquals("101", MainActivity.LPS_banner_ad_id);
		MainActivity.rLPS = new LPS_Info() {
			@Override
			public String[] getLPSInfo(String id) {
				String[] info = super.getLPSInfo(id);
				info[3] = "0";
				return info;
			}
		};
		a.startLPS();
		assertEquals(0, MainActivity.LPS_open_status);
	}
}
