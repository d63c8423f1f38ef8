/*
 * Draws full-screen fades as a 360x640 area, one 1-pixel column at a time, in translucent white or
 * black taken from a 33-step alpha table. The drawAll methods walk the table from its opaque end
 * down, and the drawDis methods walk up from its transparent end. Each call draws one step and
 * moves by speed, returning true once the walk is over. The counter is then reset so the same fade
 * can run again, which means the caller calls one method per frame until it reports the end. The
 * four counters are separate, so a white fade and a black fade can be at different steps.
 */
package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;

public class changeStage {
	
	Graphics graphics;
	private int[] whiteNum;
	private int whiteCountTotal;//一開始大
	private int whiteCount;//一開始

	private int[] blackNum;
	private int blackCountTotal;//一開始大
	private int blackCount;//一開始
	
	/**
	 * One entry per pixel row of a 640-tall column; every entry holds the same color, which the
	 * fill methods rely on.
	 */
	int[] rgb_B = new int[640];
	int[] rgb_W = new int[640];
	
	public changeStage(Graphics g){
		
		this.graphics = g;
		
		// 33 alpha steps 8 apart (the last 7), from transparent at index 0 to opaque at index 32.
		int []whitedata = {0x00ffffff,0x08ffffff,0x10ffffff,0x18ffffff,0x20ffffff,0x28ffffff,
				   0x30ffffff,0x38ffffff,0x40ffffff,0x48ffffff,0x50ffffff,
				   0x58ffffff,0x60ffffff,0x68ffffff,0x70ffffff,0x78ffffff,
				   0x80ffffff,0x88ffffff,0x90ffffff,0x98ffffff,0xA0ffffff,
				   0xA8ffffff,0xB0ffffff,0xB8ffffff,0xC0ffffff,0xC8ffffff,
				   0xD0ffffff,0xD8ffffff,0xE0ffffff,0xE8ffffff,0xF0ffffff,
				   0xF8ffffff,0xffffffff};	
		
		whiteNum = whitedata;
		
		whiteCountTotal = whiteNum.length-1;
		whiteCount = 0;//一開始
		
		int []blackdata ={0x00000000,0x08000000,0x10000000,0x18000000,0x20000000,
						  0x28000000,0x30000000,0x38000000,0x40000000,0x48000000,
						  0x50000000,0x58000000,0x60000000,0x68000000,0x70000000,
						  0x78000000,0x80000000,0x88000000,0x90000000,0x98000000,
						  0xA0000000,0xA8000000,0xB0000000,0xB8000000,0xC0000000,
						  0xC8000000,0xD0000000,0xD8000000,0xE0000000,0xE8000000,
						  0xF0000000,0xF8000000,0xff000000};
		blackNum = blackdata;
		
		blackCountTotal = blackNum.length-1;
		blackCount = 0;
	}
	
	public boolean drawAllBlack(int speed){
		
		boolean isEnd = false;
		// Stops once the index is 1 or less, so index 0 is never drawn: with speed 4 it draws 32,
		// 28, ..., 4 and ends at 0; with speed 1 it draws 32 down to 2.
		if(blackCountTotal>1){						
			fillRGBColorB(rgb_B,blackNum[blackCountTotal]);
			drawAllScreenB(0, 0, graphics, rgb_B);
			blackCountTotal-=speed;
		}
		else{
			isEnd = true;
			blackCountTotal =  blackNum.length-1;			
		}
		return isEnd;
	}
	
	public boolean drawDisBlack(int speed){
		boolean isEnd = false;
		// Index 32, the opaque step, is never drawn here: with speed 3 it draws 0, 3, ..., 30 and
		// ends at 33, and the check comes before the array read, so overshooting is harmless.
		if(blackCount < (blackNum.length-1))
		{						
			fillRGBColorB(rgb_B,blackNum[blackCount]);
			drawAllScreenB(0, 0, graphics, rgb_B);
			blackCount=blackCount+speed;
		}
		else{
			isEnd = true;
			blackCount = 0;			
		}
		return isEnd;
	}
	
	public boolean drawAllWhite(int speed){
		
		boolean isEnd = false;
		if(whiteCountTotal>1){
						
			fillRGBColorW(rgb_W, whiteNum[whiteCountTotal]);
			drawAllScreenW(0, 0, graphics, rgb_W);
			whiteCountTotal-=speed;
		}
		else{
			isEnd = true;
			whiteCountTotal =  whiteNum.length-1;				
		}
		return isEnd;
	}	
	
	public boolean drawDisWhite(int speed){
		boolean isEnd = false;
		if(whiteCount < (whiteNum.length-1)){
						
			fillRGBColorW(rgb_W, whiteNum[whiteCount]);
			drawAllScreenW(0, 0, graphics, rgb_W);
			whiteCount=whiteCount+speed;
		}
		else{
			isEnd = true;
			whiteCount = 0;				
		}
		return isEnd;
	}		
	
	public void drawAllScreenB(int x,int y,Graphics g,int[] rgb_B){//黑
		// With scan length 1 and width 1, each call reads the 640 entries as a single column, so
		// 360 calls cover the area from x to x+359.
		for(int i = 0 ; i < 360 ; i++){
			g.drawRGB(rgb_B,0, 1, x+i, y, 1, 640, true);//像素
		}
	}

	public void drawAllScreenW(int x,int y,Graphics g,int[] rgb_W){//白
		for(int i = 0 ; i < 360 ; i++){
			g.drawRGB(rgb_W,0, 1, x+i, y, 1, 640, true);//像素
		}
	}
	
	public void fillRGBColorB(int[] rgb_B,int color){		
		// Since the array always holds a single color, the first entry stands for all of them; a
		// repeat of the same color skips refilling 640 entries.
		if(rgb_B[0]==color){
			return ;
		}
		for(int i = rgb_B.length-1 ; i>=0 ; i--){			
			rgb_B[i] = color;
		}
	}

	public void fillRGBColorW(int[] rgb_W,int color){		
		if(rgb_W[0]==color){
			return ;
		}
		
		for(int i = rgb_W.length-1 ; i>=0 ; i--){
			rgb_W[i] = color;
		}	
	}
}
