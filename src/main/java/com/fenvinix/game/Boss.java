/*
 * Drives one boss enemy, with id 2 to 5, frame by frame: it moves down onto the field, picks
 * attacks on delay counters, animates, paints, and finally plays a death and coin drop. The
 * constructor must run bossData and init before the start position is set, because seatY is
 * derived from the height of the sprite init loads. Each frame the caller invokes run, which ends
 * any sleep, dispatches to the per-id routine, and then steps and prunes the bullet list. The
 * per-id routines share the attack flags, the delay counters and the static Ggame door state.
 * Every id-2 table lookup assumes id is 2 to 5.
 */
package com.fenvinix.game;

import com.fenvinix.title.KeyCodePerformer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class Boss {
	NewSprite ns;
	NewSprite dead;
	NewSprite strike;
	NewSprite money;
	NewSprite ss;
	Vector bullets = new Vector();

	NewSprite dieEffect;

	NewSprite effect1;
	NewSprite effect2;
	NewSprite effect3;

	Sprite buffSpr;
	Sprite NameSpr;
	Sprite mugshot;
	
	// attack delay thresholds per boss (id-2), one column per attack kind
	int[][] AttackSpeed = {{60,250,0},{90,900,0},{90,0,0},{90,900,1600}};
	
	int bulletY;
	int deadX;
	int deadindex;
	int delayindex;
	int moneyindex;

	int attackdelay1;
	int attackdelay2;
	int attackdelay3;
	public int sleeptime;
	boolean isSleep;

	int cureindex;
	int cure;

	boolean collide;
	boolean TouchCollide;
	boolean TouchDoor;
	boolean order_b;
	int seatY,seatX,endY;
	int order;
	int collidetime;
	// which attack kind is currently running
	boolean[] attack = new boolean[3];

	boolean isColide;
	boolean isCollide;
	boolean isCure;
	boolean delete;
	boolean isEffect;
	boolean isMoney;
	boolean isIce;
	boolean isbuff;
	/**
	 * Per-frame-sequence tick threshold used by boss2st: sequence s advances one frame once
	 * delayindex exceeds frameDelays[s], so sequences 0..5 are expected.
	 */
	int[] frameDelays = new int[]{1, 2, 1, 2, 2, 2};
	/**
	 * Maximum blood in thousands per boss (id-2), matching bossData, e.g. 3 for id 2 with 3000
	 * blood; used to scale the bar.
	 */
	float[] bloodScales = new float[]{3, 4, 5, 10};
	int blood = 0;
	int att = 0;
	int buff;
	int buffindex;
	
	/**
	 * boss5st's per-sequence frame thresholds for sequences 0..6, where sequence 6 follows every
	 * finished attack.
	 */
	int[] boss5Delays = {1,0,1,1,1,1,1};
	boolean isdead;
	int movedelay;
	int id;
	/**
	 * Horizontal offset of the mugshot beside the sprite, indexed by id-2.
	 */
	int[] x = {-8,20,12,-11};
	/**
	 * Frame of the name strip shown for each boss, indexed by id-2; id 2 shows frame 3.
	 */
	int[] bossp = {3,2,1,0};

	
	public Boss(int id,NewSprite ns,NewSprite st,NewSprite dead,NewSprite money) {
		super();
		this.id = id;
		this.dieEffect = new NewSprite(dead);
		this.money = new NewSprite(money);
		this.strike = new NewSprite(st);
		bossData();
		init();
		
		
		// Start one sprite height above y=0 so the descent begins out of view.
		seatY = -this.ns.getHeight();
		switch(this.id){
		case 2:
			seatX = 120;
			endY = 400;
			break;
		case 3:
			seatX =120;
			endY = 160;
			this.buffSpr = CommonFunction.createSprite("/images/backgroud/defense_up.png",1,1);
			break;
		case 4:
			seatX =120;
			endY = 160;
			break;
		case 5:
			// Pre-charges the heal counter so the first heal needs only 400 more ticks to pass its
			// 1600 threshold.
			attackdelay3 = 1200;
			seatX =80;
			endY = 160;
			this.buffSpr = CommonFunction.createSprite("/images/backgroud/attack_up.png",1,1);
			break;
		}
		
	}
	
	/**
	 * Loads the boss animation and portrait and the effect sprites each id needs. Only ids 3 and 5
	 * get effect1, and only id 5 gets effect2, which matches the routines that use them.
	 */
	private void init(){
		ns = NewSprite.getNewSprite("Soldier_b"+id);
		ns.setFrameSequenceData(0);
		mugshot = CommonFunction.createSprite("/images/backgroud/boss"+id+"_mugshot.png",1,1);
		NameSpr = CommonFunction.createSprite("/images/backgroud/bossname.png",4,1);
		if(this.id==3){
			effect1 = NewSprite.getNewSprite("003");
			effect1.setFrameSequenceData(1);
			effect3 = NewSprite.getNewSprite("006");
			effect3.setFrameSequenceData(1);
		}else if(this.id==4){
			effect3 = NewSprite.getNewSprite("207");
			effect3.setFrameSequenceData(1);
		}else if(this.id==5){
			effect1 = NewSprite.getNewSprite("005");
			effect2 = NewSprite.getNewSprite("004");
			effect3 = NewSprite.getNewSprite("208");
			effect1.setFrameSequenceData(1);
			effect2.setFrameSequenceData(1);
			effect3.setFrameSequenceData(1);
		}

		dead = NewSprite.getNewSprite("210");
	}
	
	/**
	 * Sets starting blood and per-hit attack from id; any other id keeps 0 for both.
	 */
	private void bossData(){
		switch(this.id){
		case 2:
			blood = 3000;
			att = 300;
			break;
		case 3:
			blood = 4000;
			att = 500;
			break;
		case 4:
			blood = 5000;
			att = 700;
			break;
		case 5:
			blood = 10000;
			att = 1000;
			break;
		}
	}
	
	public void setFrame(int index){
		ns.setFrameSequenceData(index);
	}
	
	private void addBullet(Bullet bt){
		bullets.addElement(bt);
	}
	
	/**
	 * Per-frame logic for id 2, a melee boss that hits the door directly. isColide starts the hit
	 * sequence 3, and if setColide(true) was also called, it starts a knockback.
	 */
	private void boss2st(Graphics g){

		if(isColide){
			if(isCollide){
				this.collide = true;
			}
			ns.setFrameSequenceData(3);
			isColide = false;
		}
		boolean ready = false;
		if( Ggame.GameFlow == 1){
			// Descent stops while asleep, frozen or under an effect, and during the hit sequence,
			// moving 4 px per tick until endY.
			if( blood > 0 && !isSleep&& !isEffect && !isIce){
				if(ns.getFrameSequenceData()!=3 && seatY < endY && !isdead){
					seatY += 4;
					if(seatY >= endY){
						ns.setFrameSequenceData(1);
						attack[1] = false;
						attack[0] = false;
					}
				}
				
			}
			if(!isSleep&& !isIce){
				++this.attackdelay2;
				// The strong attack is tested first, and attackdelay1 only counts on ticks when
				// the strong attack does not start. For id 2, the strong attack needs more than
				// 250 ticks and the basic one more than 60.
				ready = this.attackdelay2 > this.AttackSpeed[id-2][1] && seatY >= endY && !attack[1] && !attack[0];
				if(ready&&blood>0){
					attack[1] = true;
					ns.setFrameSequenceData(2);
				}else{
					++this.attackdelay1;
					ready = this.attackdelay1 > this.AttackSpeed[id-2][0] && seatY >= endY && !attack[0] && !attack[1];
					if(ready&&blood>0){
						attack[0] = true;
						ns.setFrameSequenceData(1);
					}
				}
			}
		}
		if(collide){
			TouchCollide = true;
			this.collidetime++;
			if(this.collidetime>0){
				// Knockback moves 4 steps of (+10, -20) and then 4 steps back of (-10, -15), so
				// the sprite ends 140 px higher at the same x before collide clears.
				if(!order_b){
					seatX+=10;
					seatY-=20;
					order++;
					
					if(order>3){
						order_b = !order_b;
					}
				}else{
					seatX-=10;
					seatY-=15;
					order--;
					if(order<=0){
						order_b = !order_b;
						collide = false;
						isCollide = false;
					}
				}
				collidetime = 0;
			}
			ns.setPosition(seatX, seatY);
		}else{
			ns.setPosition(seatX, seatY);
		}
		if(TouchDoor){
			strike.setPosition(ns.getX()-10, ns.getY()+ns.getHeight()*2-10);
			strike.paint(g);
			strike.nextFrame();
			if(strike.getFrame()==0)
				TouchDoor = false;
		}
		dead(g);
		++this.delayindex;
		// Attack sequences 1 and 2 only advance while their attack flag is set, so they hold a
		// still pose between attacks.
		if(this.delayindex>frameDelays[ns.getFrameSequenceData()]){
			if(ns.getFrameSequenceData()==1){
				if(this.attack[0])
				ns.nextFrame();
			}else if(ns.getFrameSequenceData()==2){
				if(attack[1])
				ns.nextFrame();
			}else{
				ns.nextFrame();
			}
			switch(ns.getFrameSequenceData()){
			case 0:
				if(blood<=0){
					ns.setFrameSequenceData(4);
					isdead = true;
				}
				break;
			case 1:
				if(ns.getFrame()==0&attack[0]){
		 			attack[0] = false;
		 			attackdelay1 = 0;
					ns.setFrameSequenceData(5);
				}else if(ns.getFrame()==4&attack[0]){
					TouchDoor = true;
					if(Ggame.doorBlood>0){
						Ggame.doorBlood-=att;
						Ggame.Glisten = 26;
					}
				}
				break;
			case 2:
				if(ns.getFrame()==0&attack[1]){
		 			attack[1] = false;
		 			attackdelay2 = 0;
		 			attackdelay1 = 0;
					ns.setFrameSequenceData(5);
				}else if(ns.getFrame()==9&attack[1]){
					TouchDoor = true;
					if(Ggame.doorBlood>0){
						Ggame.doorBlood-=att*2;
						Ggame.Glisten = 26;
					}
				}
				break;
			case 3:
				// When the hit sequence finishes, the boss dies if blood is gone. Otherwise it
				// resumes walking or idling by position, and any attack that was interrupted is
				// dropped.
				if(ns.getFrame()==0){
					if(blood<=0){
						ns.setFrameSequenceData(4);
						isdead = true;
					}else{
						if(seatY<endY){
							ns.setFrameSequenceData(0);
						}else{
							ns.setFrameSequenceData(1);
						}
						attack[0] = false;
						attack[1] = false;
					}
				}
				break;
			}
			delayindex = 0;
		}
	}
	
	/**
	 * Per-frame logic for id 3: the basic attack fires an effect3 bullet, and the strong attack
	 * raises a buff shown by effect1 and buffSpr. Frames advance every third tick.
	 */
	private void boss3st(Graphics g){
		boolean ready = false;
		if(isColide){
			ns.setFrameSequenceData(3);
			isColide = false;
		}
		if( Ggame.GameFlow == 1){
			if( blood > 0 && !isSleep && !isEffect && !isIce){
				if(ns.getFrameSequenceData()!=3&& seatY < endY){
					seatY += 4;
					if(seatY >= endY){
						ns.setFrameSequenceData(1);
					}
				}
				
			}
			if( !isSleep && !isIce){
				++this.attackdelay2;
				ready = this.attackdelay2 > this.AttackSpeed[id-2][1] && seatY >= endY && !attack[1] && !attack[0];
				if(ready&&blood>0){
					attack[1] = true;
					ns.setFrameSequenceData(2);
				}else{
					++this.attackdelay1;
					ready = this.attackdelay1 > this.AttackSpeed[id-2][0] && seatY >= endY && !attack[0] && !attack[1];
					if(ready&&blood>0){
						attack[0] = true;
						ns.setFrameSequenceData(1);
					}
				}
			}
		}
		
		ns.setPosition(seatX, seatY);
		dead(g);
		
		if(buff>0){
			buffSpr.setPosition(mugshot.getX(), mugshot.getY()+mugshot.getHeight());
			buffSpr.paint(g);
		}
		boss3stBuff(g);
		++this.delayindex;
		if(this.delayindex>2){
			if(ns.getFrameSequenceData()==1){
				if(this.attack[0])
				ns.nextFrame();
			}else if(ns.getFrameSequenceData()==2){
				if(attack[1])
				ns.nextFrame();
			}else{
				ns.nextFrame();
			}
			switch(ns.getFrameSequenceData()){
			case 1:
				ready = ns.getFrame()==0;
				if(attack[0]& ready){
					addBullet(new Bullet(effect3,ns.getX()-20,ns.getY()-10,id,att,0));
					attackdelay1 = 0;
					attack[0] = false;
					ns.setFrameSequenceData(5);
				}
				break;
			case 2:
				if(ns.getFrame()==0&attack[1]){
					effect1.setFrameSequenceData(0);
					// The buff lasts 30 full loops of effect1's sequence 2, counted down in
					// boss3stBuff.
					buff = 30;
					attack[1] = false;
					attackdelay2 = 0;
		 			attackdelay1 = 0;
					ns.setFrameSequenceData(5);
				}
				break;
			case 3:
				if(ns.getFrame()==0){
					if(blood<=0){
						ns.setFrameSequenceData(4);
						isdead = true;
					}else{
						if(seatY<endY){
							ns.setFrameSequenceData(0);
						}else{
							ns.setFrameSequenceData(1);
						}
						attack[0] = false;
						attack[1] = false;
					}
				}
				break;
			}
			delayindex = 0;
		}
	}
	
	/**
	 * Plays effect1 above the boss. Sequence 0 plays once, then sequence 2 loops and takes one
	 * from buff each time it wraps, and at zero it parks on sequence 1.
	 */
	private void boss3stBuff(Graphics g){
		if(blood>0&&!this.isdead){

			effect1.setPosition(ns.getX(), ns.getY()-25);
			effect1.paint(g);
			this.buffindex++;
			if(this.buffindex>3){
				effect1.nextFrame();
				switch(effect1.getFrameSequenceData()){
				case 0:
					
					if(effect1.getFrame()==0){
						effect1.setFrameSequenceData(2);
					}
					break;
				case 2:
					
					if(effect1.getFrame()==0){
						buff--;
						if(buff<=0){
							effect1.setFrameSequenceData(1);
						}
					}
					break;
				}

				this.buffindex = 0;
			}
		}
	}
	
	/**
	 * Per-frame logic for id 4, which has only a ranged attack every 90+ ticks and uses sequence 2
	 * as its hit reaction. It descends 6 px per tick.
	 */
	private void boss4st(Graphics g){
		boolean ready = false;
		if(isColide){
			ns.setFrameSequenceData(2);
			isColide = false;
		}
		if( Ggame.GameFlow == 1){
			if( blood > 0 && !isSleep && !isEffect && !isIce){
				if(ns.getFrameSequenceData()!=2&& seatY < endY){
					seatY += 6;
					if(seatY >= endY){
						ns.setFrameSequenceData(1);
					}
				}
				
			}
			if( !isSleep && !isIce){
				++this.attackdelay1;
				ready = this.attackdelay1 > this.AttackSpeed[id-2][0] && seatY >= endY && !attack[0];
				if(ready&&blood>0){
					attack[0] = true;
				}
			}
		}
		
		ns.setPosition(seatX, seatY);
		if(TouchDoor){
			// The strike effect for ranged bosses is drawn at a fixed spot; run sets TouchDoor
			// when one of their bullets passes y=530.
			strike.setPosition(130, 500);
			strike.paint(g);
			strike.nextFrame();
			if(strike.getFrame()==0)
				TouchDoor = false;
		}
		dead(g);
		++this.delayindex;
		if(this.delayindex>1){
			if(ns.getFrameSequenceData()==1){
				if(this.attack[0])
				ns.nextFrame();
			}else{
				ns.nextFrame();
			}
			switch(ns.getFrameSequenceData()){
			case 1:
				ready = ns.getFrame()==0;
				
				if(attack[0]&ready){
					addBullet(new Bullet(effect3,ns.getX(),ns.getY(),id,att,0));
					attack[0] = false;
		 			attackdelay1 = 0;
				}
				break;
			case 2:
				if(ns.getFrame()==0){
					if(blood<=0){
						ns.setFrameSequenceData(4);
						isdead = true;
					}else{
						if(seatY<endY){
							ns.setFrameSequenceData(0);
						}else{
							ns.setFrameSequenceData(1);
						}
						attack[0] = false;
					}
				}
				break;
			}
			delayindex = 0;
		}
	}

	/**
	 * Per-frame logic for id 5, with three attacks in priority order: heal, buff, basic shot. Each
	 * finished attack switches to sequence 6.
	 */
	private void boss5st(Graphics g){
		boolean ready = false;
		if(isColide){
			ns.setFrameSequenceData(4);
			isColide = false;
		}
		if( Ggame.GameFlow == 1){
			// movedelay is incremented before the other tests, so the boss moves 6 px only on
			// every second tick.
			if( ++movedelay>1&& blood > 0 && !isSleep && !isEffect && !isIce && ns.getFrameSequenceData()!=4){
				if(seatY < endY){
					seatY += 6;
					if(seatY >= endY){
						ns.setFrameSequenceData(1);
					}
				}
				movedelay = 0;
			}
			if( !isSleep && !isIce){
				++this.attackdelay3;
				 // The heal is only chosen once blood is below 8000 and attackdelay3 has passed
				 // 1600.
				 ready = this.attackdelay3 > this.AttackSpeed[id-2][2] && seatY >= endY && !attack[2]&& !attack[0]&& !attack[1] && blood<8000;
				if(ready&&blood>0){
					attack[2] = true;
					ns.setFrameSequenceData(3);
				}else{
					++this.attackdelay2;
					ready = this.attackdelay2 > this.AttackSpeed[id-2][1] && seatY >= endY && !attack[0]&& !attack[1]&& !attack[2];
					if(ready&&blood>0){
						attack[1] = true;
						ns.setFrameSequenceData(2);
					}else{
						++this.attackdelay1;
						ready = this.attackdelay1 > this.AttackSpeed[id-2][0] && seatY >= endY && !attack[0]&& !attack[1]&& !attack[2];
						if(ready&&blood>0){
							attack[0] = true;
							ns.setFrameSequenceData(1);						}
					}
				}
			}
		}
		
		ns.setPosition(seatX, seatY);
		if(TouchDoor){
			strike.setPosition(130, 500);
			strike.paint(g);
			strike.nextFrame();
			if(strike.getFrame()==0)
				TouchDoor = false;
		}
		dead(g);
		boss5stBuff(g);
		if(buff>0){
			buffSpr.setPosition(mugshot.getX(), mugshot.getY()+mugshot.getHeight());
			buffSpr.paint(g);
		}
		++this.delayindex;
		if(this.delayindex>boss5Delays[ns.getFrameSequenceData()]){
			if(ns.getFrameSequenceData()==1){
				if(this.attack[0])
				ns.nextFrame();
			}else{
				ns.nextFrame();
			}
			switch(ns.getFrameSequenceData()){
			case 1:
				ready = ns.getFrame()==0;
				if(attack[0]&ready){
					// The current buff count is passed to the bullet, unlike id 3's shots, which
					// pass 0.
					addBullet(new Bullet(effect3,ns.getX()+20,ns.getY()+20,id,att,buff));
					attack[0] = false;
		 			attackdelay1 = 0;
		 			ns.setFrameSequenceData(6);
				}
				break;
			case 2:
				if(ns.getFrame()==0&attack[1]){
					effect1.setFrameSequenceData(0);
					isbuff = true;
					buff = 20;
					attack[1] = false;
					attackdelay2 = 0;
		 			attackdelay1 = 0;
		 			ns.setFrameSequenceData(6);
				}
				break;
			case 3:
				if(ns.getFrame()==0&attack[2]){
					isCure = true;
					cure = 3;
					attack[2] = false;
					attackdelay3 = 0;
					attackdelay2 = 0;
		 			attackdelay1 = 0;
		 			ns.setFrameSequenceData(6);
				}
				break;
			case 4:
				if(ns.getFrame()==0){
					if(blood<=0){
						ns.setFrameSequenceData(4);
						isdead = true;
					}else{
						if(seatY<endY){
							ns.setFrameSequenceData(0);
						}else{
							ns.setFrameSequenceData(1);
						}
						attack[0] = false;
						attack[1] = false;
						attack[2] = false;
					}
				}
				break;
			}
			delayindex = 0;
		}	
	}
	
	/**
	 * Runs id 5's buff and heal effects. The heal adds 1111 blood each time effect2 wraps, for
	 * cure cycles, capped at 10000; from 7000 it goes 8111, 9222, then 10000.
	 */
	private void boss5stBuff(Graphics g){
		if(this.blood>0&isbuff&&!isdead){
			effect1.setPosition(ns.getX()+5, ns.getY()+5);
			effect1.paint(g);
			this.buffindex++;
			if(this.buffindex>3){
				effect1.nextFrame();
				switch(effect1.getFrameSequenceData()){
				case 0:
					
					if(effect1.getFrame()==0){
						effect1.setFrameSequenceData(1);
					}
					break;
				case 1:
					
					if(effect1.getFrame()==0){
						buff--;
						if(buff<=0){
							effect1.setFrameSequenceData(0);
							isbuff = false;
						}
					}
					break;
				}

				this.buffindex = 0;
			}
		}
		if(this.blood>0&isCure&&!isdead){
			effect2.setPosition(ns.getX()+5, ns.getY()+5);
			effect2.paint(g);
			this.cureindex++;
			if(this.cureindex>3){
				effect2.nextFrame();
				
				if(effect2.getFrame()==0){
					cure--;
					blood+=1111;
					if(blood>10000){
						blood=10000;
					}
					if(cure<=0){
						isCure = false;
					}
				}

				this.cureindex = 0;
			}
		}
	}
	
	/**
	 * Draws a 5 px black track left of the mugshot and a red fill scaled by blood over maximum;
	 * for id 2 with 1500 blood and a 40 px mugshot that is 40*1500/3000 = 20 px.
	 */
	private void bloodBar(Graphics g){
		g.setColor(0,0,0);
		g.fillRect(mugshot.getX()-5, mugshot.getY(), 5, mugshot.getHeight());
		
		g.setColor(255,0,0);
		g.fillRect(mugshot.getX()-5, mugshot.getY(), 5, (int) (mugshot.getHeight() * blood / (bloodScales[id-2]*1000.0F)));
	}
	
	public void setColide(boolean flag){
		this.isCollide = flag;
	}
	
	/**
	 * After death, plays the money animation once at the boss position; isMoney is set when it
	 * wraps to frame 0 and stops further painting and stepping.
	 */
	public void fallingMoney(Graphics g){
		if(isdead){
			money.setPosition(ns.getX(), ns.getY()+ns.getHeight()/2);
			if(!isMoney){
				money.paint(g);
			}
			if(++moneyindex>2){
				if(!isMoney){
					money.nextFrame();
				}
				
				if(money.getFrame()==0){
					isMoney = true;
				}
			moneyindex = 0;
			}
		}

	}
	
	/**
	 * While dead, plays sequence 0 of the death sprite, then switches to sequence id-1, which
	 * drifts right 5 px per tick. delete is set once it wraps past the screen width. While alive,
	 * paints the sprite with its mugshot, name and blood bar instead.
	 */
	private void dead(Graphics g){
		if(isdead){
			if(dead.getFrameSequenceData()!=0){
				deadX+=5;
			}
			dead.setPosition(ns.getX()+deadX, ns.getY());
			dead.paint(g);
			if(++deadindex>2){
				dead.nextFrame();
				if(dead.getFrameSequenceData()==0){
					if(dead.getFrame()==0){
						dead.setFrameSequenceData(id-1);
					}
				}else{
						if(dead.getFrame()==0&dead.getX()>KeyCodePerformer.Width){
							this.isdead = false;
							delete = true;
						}
				}
			deadindex = 0;
			}
		}else{
			ns.paint(g);
			mugshot.setPosition(ns.getX()+ns.getWidth()+10+x[id-2], ns.getY()+(ns.getHeight()-mugshot.getHeight())/2);
			mugshot.paint(g);
			NameSpr.setFrame(bossp[id-2]);
			NameSpr.setPosition(mugshot.getX()+mugshot.getWidth(), mugshot.getY());
			NameSpr.paint(g);
			bloodBar(g);
		}
	}
	
	public void effectRun(boolean flag){
		this.isEffect = flag;
	}
	
	/**
	 * The per-frame entry point. It ends sleep more than 10 time units after sleeptime, choosing
	 * the idle or walk sequence by position and clearing every attack flag. It then runs the boss
	 * routine and each bullet.
	 */
	public void run(Graphics g){
		Bullet bt;
		if(isSleep){
			if((CommonFunction.getNewTime()-sleeptime)>10){
				isSleep = false;
				if(blood>0){
					if(seatY>=endY){
						ns.setFrameSequenceData(1);
					}else{
						ns.setFrameSequenceData(0);
					}
				}
			attack[0] = false;
			attack[1] = false;
			attack[2] = false;
			}
		}
		switch(id){
		case 2:
			boss2st(g);
			break;
		case 3:
			boss3st(g);
			break;
		case 4:
			boss4st(g);
			break;
		case 5:
			boss5st(g);
			break;
		}
		for(int i=0;i<bullets.size();i++){
			bt = ((Bullet)bullets.elementAt(i));
			if((id==4|id==5)&&bt.getY()+bt.getHeight()>530){
				TouchDoor = true;
			}
			bt.run(g);
			if(bt.delete){
				// Stepping i back after removal keeps the next bullet, now shifted into slot i,
				// from being skipped.
				bullets.removeElementAt(bullets.indexOf(bt));
				i--;
			}
		}
	}
	
	public int getX(){return ns.getX();}
	public int getY(){return ns.getY();}
	public int getWidth(){return ns.getWidth();}
	public int getHeight(){return ns.getHeight();}
	

}
