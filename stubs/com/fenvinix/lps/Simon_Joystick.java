/*
 * Plain stand-in for the maker's promotion service (LPS) floating "joystick" ad, which the repo
 * lacks: an ad service is not rebuilt, and it shows nothing.
 */
package com.fenvinix.lps;

import android.app.Activity;

public class Simon_Joystick {

	public interface JoystickAttribute {
		int setStartTime();

		int setLPS_open_status();

		int setLPS_size_Joystick();

		String setLPS_img_url_Joystick();

		String setLPSid();

		boolean isDebugMode();

		int setLPS_sec_Joystick();

		int getJoystickPosition();

		float setScaleAngle();

		String setLPS_http_url_Joystick();
	}

	private final JoystickAttribute attribute;

	public Simon_Joystick(Activity activity, JoystickAttribute attribute) {
		this.attribute = attribute;
	}

	/** True when the campaign is open and names an image. */
	public boolean startJoystick() {
		String image = attribute.setLPS_img_url_Joystick();
		return attribute.setLPS_open_status() == 1 && image != null && !image.isEmpty();
	}
}
