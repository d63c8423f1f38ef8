/*
 * Draws full-screen colour fades, one step per call. Each of the four draw methods moves its own
 * index through an ARGB table by speed, fills a 640-entry strip buffer with that entry and stamps
 * it across 360 columns. A method returns false while stepping and true on the call after its
 * range ends. At that point it resets its index, so the same fade can run again. Callers call it
 * each frame until it returns true.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

public class ChangeStage {
	int rgb_B[] = new int[640];
	int rgb_W[] = new int[640];
	private int[] whiteNum = {
			0xffffff, 0x8ffffff, 0x10ffffff, 0x18ffffff, 0x20ffffff, 0x28ffffff,
			0x30ffffff, 0x38ffffff, 0x40ffffff, 0x48ffffff, 0x50ffffff, 0x58ffffff,
			0x60ffffff, 0x68ffffff, 0x70ffffff, 0x78ffffff, 0x80ffffff, 0x88ffffff,
			0x90ffffff, 0x98ffffff, 0xa0ffffff, 0xa8ffffff,
			0xb0ffffff, 0xb8ffffff, 0xc0ffffff, 0xc8ffffff, 0xd0ffffff, 0xd8ffffff,
			0xe0ffffff, 0xe8ffffff, 0xf0ffffff, 0xf8ffffff, 0xffffffff };
	private int whiteCountTotal = whiteNum.length - 1;
	private int whiteCount = 0;
	private int blackNum[] = { 0x0000000, 0x8000000, 0x10000000, 0x18000000,
			0x20000000, 0x28000000, 0x30000000, 0x38000000, 0x40000000,
			0x48000000, 0x50000000, 0x58000000, 0x60000000, 0x68000000,
			0x70000000, 0x78000000, 0x80000000, 0x88000000, 0x90000000,
			0x98000000, 0xa0000000, 0xa8000000, 0xb0000000, 0xb8000000, 0xc0000000,
			0xc8000000, 0xd0000000, 0xd8000000, 0xe0000000, 0xe8000000,
			0xf0000000, 0xf8000000, 0xff000000 };
	private int blackCountTotal = blackNum.length - 1;
	private int blackCount = 0;
	Graphics g;

	public ChangeStage(Graphics g) {
		this.g = g;
	}

	public boolean drawAllBlack(int speed) {
		boolean isEnd = false;
		// Counts down from the last index while it is above 1. With 33 entries and speed 4 it
		// draws indices 32, 28 … 4 over eight calls; it then reaches 0 and ends without drawing.
		if (blackCountTotal > 1) {
			fillRGBColorB(rgb_B, blackNum[blackCountTotal]);
			drawAllScreenB(0, 0, g, rgb_B);
			blackCountTotal -= speed;
		} else {
			isEnd = true;
			blackCountTotal = blackNum.length - 1;
		}
		return isEnd;
	}

	public boolean drawDisBlack(int speed) {
		boolean isEnd = false;
		// Counts up from 0. With speed 4 it draws 0, 4 … 28; then 32 fails the test, and that call
		// returns true.
		if (blackCount < blackNum.length - 1) {
			fillRGBColorB(rgb_B, blackNum[blackCount]);
			drawAllScreenB(0, 0, g, rgb_B);
			blackCount += speed;
		} else {
			isEnd = true;
			blackCount = 0;
		}

		return isEnd;
	}

	public boolean drawAllWhite(int speed) {
		boolean isEnd = false;
		if (whiteCountTotal > 1) {
			fillRGBColorW(rgb_W, whiteNum[whiteCountTotal]);
			drawAllScreenW(0, 0, g, rgb_W);
			whiteCountTotal -= speed;
		} else {
			isEnd = true;
			whiteCountTotal = whiteNum.length - 1;
		}

		return isEnd;
	}

	public boolean drawDisWhite(int speed) {
		boolean isEnd = false;
		if (whiteCount < whiteNum.length - 1) {
			fillRGBColorW(rgb_W, whiteNum[whiteCount]);
			drawAllScreenW(0, 0, g, rgb_W);
			whiteCount += speed;
		} else {
			isEnd = true;
			whiteCount = 0;
		}
		return isEnd;
	}

	public void drawAllScreenB(int x, int y, Graphics g, int rgb_B[]) {

		for (int i = 0; i < 360; i++) {
			// The buffer is read as a 1-pixel-wide, 640-tall column (scanlength 1) with alpha
			// blending on, so each iteration covers one screen column.
			g.drawRGB(rgb_B, 0, 1, x + i, y, 1, 640, true);
		}

	}

	public void drawAllScreenW(int x, int y, Graphics g, int rgb_W[]) {
		for (int i = 0; i < 360; i++) {
			g.drawRGB(rgb_W, 0, 1, x + i, y, 1, 640, true);
		}
	}

	public void fillRGBColorB(int rgb_B[], int color) {
		// Skips the refill when the strip already holds this colour. Checking only element 0 is
		// enough because the loop always writes one value to every element.
		if (rgb_B[0] != color) {
			for (int i = rgb_B.length - 1; i >= 0; i--) {
				rgb_B[i] = color;
			}
		}
	}

	public void fillRGBColorW(int rgb_W[], int color) {
		if (rgb_W[0] != color) {
			for (int i = rgb_W.length - 1; i >= 0; i--) {
				rgb_W[i] = color;
			}
		}
	}

}
