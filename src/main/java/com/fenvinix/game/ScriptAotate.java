/*
 * Keeps one fixed-size offscreen image and draws each string at its top-left in the stored colour,
 * returning that same image; nothing is cleared between calls, so earlier text stays.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScriptAotate {
	Image rectimage;
	Graphics rectimage_g;
	int red;
	int green;
	int blue;
	public ScriptAotate(int imagewidth, int imageheight)
	{
		rectimage = Image.createImage(imagewidth, imageheight);
		rectimage_g = rectimage.getGraphics();
	}
	public void setColor(int red, int green, int blue)
	{
		this.red=red;
		this.green=green;
		this.blue=blue;		
	}
	public Image getTextImage(String info)
	{
		rectimage_g.setColor(red, green, blue);
		rectimage_g.drawString(info,0,0,0);
		return rectimage;
	}
}
