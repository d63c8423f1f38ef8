/*
 * Plain stand-in for the maker's promotion service (LPS) client, which the repo lacks: an ad
 * service is not rebuilt. The campaign server can't be had, so the getters answer from
 * lps.properties beside this file, read on each call, with null for any value it lacks.
 */
package com.fenvinix.lps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LPS_Info {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** {open_sec, x_open_sec, x_status, open_times, open_status} */
	public String[] getLPSInfo(String id) {
		return read(id, "open_sec", "x_open_sec", "x_status", "open_times", "open_status");
	}

	/** {ad_id, joy_id, lps_info_id} */
	public String[] getLPSVersionCode(String id) {
		return read(id, "ad_id", "joy_id", "lps_info_id");
	}

	/** {unused, picture URL, click URLs, image files, banner ad ids}, the lists comma-separated */
	public String[] getLPSBanner(Context context, String id) {
		return read(id, "", "banner_url", "http_url", "img_file", "banner_ad_id");
	}

	/** {size, image URL, click URL, seconds} */
	public String[] getLPSJoystick(Context context, String id) {
		return read(id, "joy_size", "joy_img_url", "joy_http_url", "joy_sec");
	}

	public static void sendLPSPageViewLog(Context context, int kind, String id, String bannerAdId) {
		Log.i("LPS", "page view: kind " + kind + ", campaign " + id + ", banner " + bannerAdId);
	}

	private static String[] read(String id, String... keys) {
		Properties campaign = new Properties();
		try (InputStream in = LPS_Info.class.getResourceAsStream("lps.properties")) {
			if (in != null) {
				campaign.load(in);
			}
		} catch (IOException e) {
			Log.w("LPS", "can't read the campaign", e);
		}
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = campaign.getProperty(id + "." + keys[i]);
		}
		return values;
	}
}
