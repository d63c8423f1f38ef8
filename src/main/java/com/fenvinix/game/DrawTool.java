/*
 * Draws a non-negative int with a digit sprite whose frame n shows digit n. drawNumber counts the
 * digits and turns the anchor Style into a top-left start for the whole row or column. For each
 * digit it then sets the frame and position of the one shared sprite and paints it.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * 限制:最大支持到10位數的字
 * */
public class DrawTool {
	public static void drawNumber(Graphics g,Sprite numSpr,int showNum,int x,int y,int numGap,int Style,boolean numHorizontal){
		
		int iPosX=x;
		int iPosY=y;
		int iMax=0;
	
		int iTemp=showNum;
		// A do-while loop, so 0 still counts as one digit.
		do{
			
			iMax++;
			iTemp/=10;
		}while(iTemp!=0);	
		//計算起始位置座標
		switch(Style){
		case Graphics.VCENTER+Graphics.LEFT:
			if (numHorizontal) {
				iPosX=x;
				iPosY=y-numSpr.getHeight()/2;
			} else {
				iPosX=x;
				iPosY=y-((numSpr.getHeight()+numGap)*iMax-numGap)/2;
			}
			break;
		case Graphics.BOTTOM+Graphics.LEFT:
			if (numHorizontal) {
				iPosX=x;
				iPosY=y-numSpr.getHeight();
			} else {
				iPosX=x;
				iPosY=y-(numSpr.getHeight()+numGap)*iMax;
			}
			break;
		case Graphics.BOTTOM+Graphics.HCENTER:
			if (numHorizontal) {
				// Centres the run, whose width is iMax digits plus the gaps between them. For 305
				// with 20-pixel digits and gap 2, (22*3-2)/2 = 32, so the digits start at x-32,
				// x-10 and x+12.
				iPosX=x-((numSpr.getWidth()+numGap)*iMax-numGap)/2;
				iPosY=y-numSpr.getHeight();
			} else {
				iPosX=x-numSpr.getWidth()/2;
				iPosY=y-(numSpr.getHeight()+numGap)*iMax;
			}
			break;
		case Graphics.BOTTOM+Graphics.RIGHT:
			if (numHorizontal) {
				// Right-aligned runs also subtract a trailing gap, so the last digit ends numGap
				// pixels left of x.
				iPosX=x-(numSpr.getWidth()+numGap)*iMax;
				iPosY=y-numSpr.getHeight();
			} else {
				iPosX=x-numSpr.getWidth();
				iPosY=y-(numSpr.getHeight()+numGap)*iMax;
			}
			
			break;
		case Graphics.VCENTER+Graphics.HCENTER:
			if (numHorizontal) {
				iPosX=x-((numSpr.getWidth()+numGap)*iMax-numGap)/2;
				iPosY=y-numSpr.getHeight()/2;
			} else {
				iPosX=x-numSpr.getWidth()/2;
				iPosY=y-((numSpr.getHeight()+numGap)*iMax-numGap)/2;
			}
			break;
		case Graphics.TOP+Graphics.HCENTER:
			if (numHorizontal) {
				iPosX=x-((numSpr.getWidth()+numGap)*iMax-numGap)/2;
			} else {
				iPosX=x-numSpr.getWidth()/2;
			}
			break;
		case Graphics.TOP+Graphics.RIGHT:
			if (numHorizontal) {
				iPosX=x-(numSpr.getWidth()+numGap)*iMax;
			} else {
				iPosX=x-numSpr.getWidth();
			}
			break;
		case Graphics.VCENTER+Graphics.RIGHT:
			if (numHorizontal) {
				iPosX=x-(numSpr.getWidth()+numGap)*iMax;
				iPosY=y-numSpr.getHeight()/2;
			} else {
				iPosX=x-numSpr.getWidth();
				iPosY=y-((numSpr.getHeight()+numGap)*iMax-numGap)/2;
			}
			break;
			
		}
		
		int temp = 0;
		for(int i=0;i<iMax;i++){
			// iMax - i is the place of the current digit, counting from 1 for units, so digits are
			// painted most significant first.
			switch (iMax - i) {
			case 1:
				temp = (showNum) % 10;
				break;
			case 2:
				temp = (showNum) / 10 % 10;
				break;
			case 3:
				temp = (showNum) / 100 % 10;
				break;
			case 4:
				temp = (showNum) / 1000 % 10;
				break;
			case 5:
				temp = (showNum) / 10000 % 10;
				break;
			case 6:
				temp = (showNum) / 100000 % 10;
				break;
			case 7:
				temp = (showNum) / 1000000 % 10;
				break;
			case 8:
				temp = (showNum) / 10000000 % 10;
				break;
			case 9:
				temp = (showNum) / 100000000 % 10;
				break;
			case 10:
				// No modulo is needed here because an int has at most ten digits.
				temp = (showNum) / 1000000000;
				break;
			}
			if(temp<0){
				System.out.println(temp);
			}
			numSpr.setFrame(temp);
			if (numHorizontal) {
				numSpr.setPosition(iPosX+(numSpr.getWidth()+numGap)*i, iPosY);
			} else {
				numSpr.setPosition(iPosX,iPosY+(numSpr.getHeight()+numGap)*i);
			}
			numSpr.paint(g);
		}
	}

}
