/*
 * Plain stand-in for the maker's promotion service (LPS) banner, which the repo lacks: an ad
 * service is not rebuilt. It shows no banner; a started one tells the handler that it closed
 * (message 2) after its close time.
 */
package com.fenvinix.lps;

import android.app.Activity;
import android.os.Handler;

public class LPS_Banner {
	private static final int BANNER_CLOSED = 2;

	public interface LPSAttribute {
		String setLPS_AD_URL();

		String setLPS_PIC_URL();

		String setLPS_PIC();

		int setLPS_open_status();

		int setStartTime();

		int setCloseTime();

		String setLPSid();

		boolean setClosable();

		int setXbuttonTime();

		float setScaleAngle();

		String setBanner_ad_id();
	}

	private final LPSAttribute attribute;

	public LPS_Banner(Activity activity, LPSAttribute attribute) {
		this.attribute = attribute;
	}

	/** True when the campaign is open and names a picture. */
	public boolean startBanner(Handler handler) {
		String picture = attribute.setLPS_PIC_URL();
		if (attribute.setLPS_open_status() != 1 || picture == null || picture.isEmpty()) {
			return false;
		}
		handler.sendMessageDelayed(handler.obtainMessage(BANNER_CLOSED, attribute.setLPSid()),
				attribute.setStartTime() + attribute.setCloseTime());
		return true;
	}
}
