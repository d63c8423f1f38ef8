/*
 * Draws one animated ice effect from its own copy of a sprite: after a 20-call delay, each ice
 * call paints it three times near the given point and steps its animation. The getters report the
 * position where it was last placed.
 */
package com.fenvinix.game;

import javax.microedition.lcdui.Graphics;

import kiwi.database.newsprite.NewSprite;

public class Ice {
	
	private NewSprite sprite;
	private int Lv;
	private int delayindex;
	
	public int id;
	private int DischargeTime;
	public boolean isTouch;
	public int continuousTime;
	public boolean delete;
	
	public Ice(NewSprite ns, int id, int Lv, int y, NewSprite blow){
		this.sprite = new NewSprite(ns);
		this.id = id;
		this.Lv = Lv;
		
		DischargeTime = 20;
	}
	
	public boolean isDelete(){
		return delete;
	}

	public void ice(Graphics g,int x, int y, int sd){
		if(DischargeTime > 0){
			DischargeTime--;
		}else{
			isTouch = true;
			// Level 1 stacks copies at y, y+5 and y-5; other levels draw only when sd is 5, at
			// y+15, y+20 and y+10, leaving the sprite at y+10.
			if(Lv == 1){
				sprite.setPosition(x, y);		sprite.paint(g);
				sprite.setPosition(x, y+5);		sprite.paint(g);
				sprite.setPosition(x, y-5);		sprite.paint(g);
			}else{
				if(sd == 5){
					sprite.setPosition(x, y+15);		sprite.paint(g);
					sprite.setPosition(x, y+20);		sprite.paint(g);
					sprite.setPosition(x, y+10);		sprite.paint(g);
				}
			}
			
			delayindex++;
			// Resets once the counter reaches 7, so the frame advances every seventh call after
			// the delay.
			if(delayindex > 6){
				sprite.nextFrame();
				delayindex = 0;
			}
		}
	}
	
	public int getX(){
		return sprite.getX();
	}
	
	public int getY(){
		return sprite.getY();
	}
	
	public int getWidth(){
		return sprite.getWidth();
	}
	
	public int getHeight(){
		return sprite.getHeight();
	}
	
}
