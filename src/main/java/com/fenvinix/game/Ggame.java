/*
 * Runs one stage of a defence game on a javax.microedition Graphics surface. The constructor
 * restores or seeds progress, init loads sprites behind a 600-step loading bar, and run then loops
 * pointKeyCode, pointGraphics and pressKeyCode once per frame before flushing and sleeping to
 * about 50 ms. Each skill cast lives as instances in its own Vector; the per-skill update methods
 * write effect_id, isInjure and effect_v, which SoldierRun, boss and colideTest read to apply
 * damage and status. GameFlow goes from GAME_START through GAME_PLAY to GAME_WIN (used for both
 * winning and losing, told apart by doorBlood), then GAME_COUNT, or to GAME_PAUSE while the menu
 * is open. Rewards gathered in interimMM and interimFlag are added to the saved totals and written
 * to the record store before stop ends the loop.
 */
package com.fenvinix.game;

import android.graphics.Canvas;
import android.view.View;

import com.fenvinix.holeming.zhtw.normal.MainActivity;
import com.fenvinix.holeming.zhtw.normal.R;
import com.fenvinix.title.KeyCodePerformer;
import com.fenvinix.title.sound_util.MusicPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import kiwi.database.newsprite.NewSprite;

/**
 * Most per-stage state lives in instance fields, but collideV, openX, doorBlood, GameFlow, seat
 * and Glisten are static; the constructor resets seat, openX, doorBlood and GameFlow and leaves
 * collideV and Glisten as they were.
 */
public class Ggame {
	/**
	 * 關係小房子命令重繪的物件
	 */
	private Canvas bufCanvas;

	/**
	 * 圖形類別的物件
	 */
	Graphics g;

	/**
	 * 暫停遊戲
	 */
	boolean sleeping;
	/**
	 * 控制物件
	 */
	KeyCodePerformer keycode;

	/**
	 * 按鍵處理物件
	 */
	private Press pre;

	/**
	 * 打開商店記錄檔
	 */
	RecordStore rms = null;

	/**
	 * 創立一波的士兵項量
	 */
	private Vector OneWave = new Vector();

	/**
	 * 弓箭塔產生的弓箭存放地方
	 */
	private Vector arrows = new Vector();
	/**
	 * boss數量
	 */
	private Vector bosses = new Vector();
	/**
	 * 風型熒幕
	 */
	private Vector fenV = new Vector();
	/**
	 * 電型熒幕
	 */
	private Vector electricityV = new Vector();
	/**
	 * 旋風型熒幕
	 */
	private Vector windV = new Vector();
	/**
	 * 冰塊型熒幕
	 */
	private Vector iceV = new Vector();
	/**
	 * 睡覺型熒幕
	 */
	private Vector sleepV = new Vector();
	/**
	 * 火型熒幕
	 */
	private Vector fireV = new Vector();
	/**
	 * 衝擊型熒幕
	 */
	public static Vector collideV = new Vector();

	/**
	 * Indexed by skill id 0–6 (Skills_1 to Skills_7); the same id picks the column of effect_att
	 * and CoolDownTime, the row of harm and the slot of Lv, skill_time and Pause_Time, while
	 * effect_id and effect_v hold that id plus one so that 0 can mean none.
	 */
	private NewSprite effects[] = new NewSprite[7];
	/**
	 * 士兵
	 */
	private NewSprite soldier[] = new NewSprite[7];
	/**
	 * BOSS
	 */
	private NewSprite boss[] = new NewSprite[5];
	/**
	 * 金錢
	 */
	private NewSprite[] money = new NewSprite[2];
	/**
	 * 士兵與BOSS的攻擊模樣
	 */
	private NewSprite[] SoldierAttack = new NewSprite[7];

	/**
	 * 普通物攻
	 */
	private int effect_att[][] = new int[][] {
			new int[] { 80, 150, 300, 60, 0, 300, 400 },
			new int[] { 80, 300, 500, 200, 0, 700, 800 } };
	/**
	 * 作用範圍
	 */
	private int[][] harm = new int[][] { { 380, 380, 570, 570 },
			{ 190, 190, 380, 570 }, { -50, -50, 190, 380 },
			{ -50, -50, 190, 570 }, { -50, -50, 190, 570 },
			{ 380, 380, 600, 600 }, { 380, -50, 570, 570 } };
	/**
	 * 技能時間
	 */
	private int skill_time[] = new int[7];
	/**
	 * 暫停時間
	 */
	private int Pause_Time[] = new int[7];
	/**
	 * 技能等級
	 */
	private int[] Lv = new int[] { 1, 	// 風型熒幕
			1, 		   	// 電型熒幕
			1, 			// 旋風型熒幕
			0, 			// 冰塊型熒幕
			0, 			// 睡覺型熒幕
			0, 			// 衝撃型熒幕
			0, 			// 火型熒幕
			0, 			// 弓箭塔
			1,			// 要塞防禦工事
		};

	/**
	 * 各個技能冷卻時間
	 */
	private int[][] CoolDownTime = new int[][] { new int[] { 1, 6, 8, 13, 13,14, 13 }, new int[] { 1, 5, 7, 12, 13,13, 14 } };
	/**
	 * 類別記錄
	 */
	private int[] ClassRecord = new int[5];
	/**
	 * 引導動畫
	 */
	private int[][] GuideBg = new int[][] { { 180, 126 }, { 180, 320 },
			{ 46, 126 }, { 46, 320 } };
	/**
	 * 值
	 */
	int effect_v = 0, effect_id = 0, Select = 2;
	/**
	 * 遊戲開始中
	 */
	private final int GAME_START = 0;
	/**
	 * 遊戲進行中
	 */
	private final int GAME_PLAY = 1;
	/**
	 * 遊戲贏
	 */
	private final int GAME_WIN = 2;
	/**
	 * 遊戲結果動畫
	 */
	private final int GAME_COUNT = 3;
	/**
	 * 回開始
	 */
	private final int GAME_BACK = 4;
	/**
	 * 永遠暫停
	 */
	private final int GAME_PAUSE = 5;
	/**
	 * 技能列表
	 */
	int[] SkillList = new int[] { 0, 1, 2, 4, 5, 6 };

	/**
	 * Boss金錢
	 */
	int[] BossMm = new int[] { 200, 500, 800, 1200 };

	/**
	 * 士兵金錢
	 */
	int[][] SoldierMm = new int[][] { { 10, 15 }, { 15, 20 },
			{ 20, 25 }, { 25, 30 }, { 30, 35 }, { 35, 40 }, { 100, 110 } };
	/**
	 * 一波多少隻
	 */
	int ss[] = new int[6], SWave = 0, SOrder = 0, ft = 0;

	/**
	 * FireII is true while the level-2 fire flight animates; AddBoss keeps the boss banner
	 * playing; touch is the shared debounce latch: a press sets it, and the action runs only once
	 * delaytouch passes delaymax.
	 */
	private boolean FireII, AddBoss, touch = false;
	/**
	 * 暫時存放的士兵、
	 */
	int test = 6,
	/**
	 * 暫時存放的BOSS
	 */
	tboss = 4,
	/**
	 * 弓箭塔狀態
	 * 
	 */
	arrowindex,appearindex, birdMove = 0, delaybird = 0, addindex;

	/**
	 * Arms the arrow tower: set true when the time since ArrowTime passes the tower's cooldown,
	 * cleared when a firing cycle ends.
	 */
	boolean arr = true;
	/**
	 * OpenDoor keeps the door sliding while a CollideDoor runs and until it has slid shut; OpenNew
	 * is raised on a first clear of a stage other than 0 and is saved with the progress.
	 */
	private boolean OpenDoor,OpenNew;

	private Sprite Bg, Bg_Shade, DoorHpBg, DoorHp, Castle1, Castle2, WaveIcon,
			WaveNumber, Skill_Icon, CdBar, LockSpr, SelectBg, Pause, MenuBg,
			Menu_Name, Sound_Icon, Sound_Volume1, Sound_Volume2, Sound_Back;

	private Sprite Guide_1, Guide_2, Guide_Bg, Arrow, Button,MoneyIcon,FlagIcon,WhiteNumber;

	private NewSprite arrowTower, bird, door, StartFight, BossAppear, FallFlag;
	/**
	 * 滑入動畫位移
	 */
	int[] DownX = new int[] { -18, -18, -18, -18, -18, -18, -18, -18, -18, -18, 12, -12, 8, -8, 0 };
	/**
	 * 暫停遊戲、結算
	 */
	private Sprite CountSpr,WinSpr,LoseSpr;

	private Sprite tips,tips1;
	/**
	 * 暫停遊戲、結算
	 */
	int delayindex,imm,iflag,interimMM,interimFlag;
	/**
	 * 暫停遊戲、結算
	 */
	int CountSprX,WinSprX;
	/**
	 * 其他動畫
	 */
	int NowTime, ArrowTime, flowindex, p;

	/**
	 * Becomes true once the tutorial pages are dismissed, or at construction when ClassRecord[1]
	 * is positive; while it is false on pass 0 the tutorial takes every tap.
	 */
	private boolean Guide;

	/**
	 * Routes input to the pause menu while set; OpenSound swaps the menu's item row for the volume
	 * screen.
	 */
	private boolean OpenMenu;
	private boolean OpenSound;

	/**
	 * SoundVolume runs from -1 (muted) to 4, one less than the number of filled bars; LoadingY is
	 * how far the loading figure has dropped below LoadingBg's top.
	 */
	int SoundVolume, Guide_v,LoadingY;

	/**
	 * isInjure copies the isTouch of the skill instance updated last; isFlicker enables the white
	 * flashes of level-2 electricity; isShake enables the screen shake during the fire flight.
	 */
	private boolean isInjure, isFlicker, isShake;

	private NewSprite dieSpr, Loading;

	private Sprite LoadingSpr, LoadingBg, LoadingBar;

	private ScriptAotate sa;

	/**
	 * mm and flag are the saved totals that the result screen adds imm and iflag to; Shake
	 * alternates the sign of each shake offset.
	 */
	int mm, flag, Shake;

	/**
	 * Counted down once per frame in baseMap; while it is positive the HP frame blinks in steps of
	 * three frames.
	 */
	static int Glisten;
	/**
	 * delaymax is recomputed every frame in run from the frame time, so the touch debounce keeps
	 * roughly the same wall time; delaytouch counts frames since the press.
	 */
	private int delaymax, delaytouch;

	/**
	 * Icon slot 0–5 last tapped; the switch in pressKeyCode maps it to a skill.
	 */
	private int state;

	/**
	 * Stage index copied from KeyCodePerformer.Pass in the constructor; it selects the Wave.wave
	 * table, the boss and the tutorial.
	 */
	int pass;

	/**
	 * Static, so code outside this class can read the door slide offset, door HP and game state;
	 * the constructor resets all three.
	 */
	public static int openX, doorBlood,GameFlow = 0;
	/**
	 * Replaced with a fresh array by every constructor call.
	 */
	public static boolean[] seat = new boolean[3];
	/**
	 * Milliseconds the last frame's work took, measured in run.
	 */
	private long dt;

	/**
	 * 構造
	 */
	public Ggame(KeyCodePerformer keycodePerformer, Graphics _g, byte[] b) {

		// Builds a stage from saved progress b, or a fresh profile when b is null; loading has to
		// come before doorBlood and skill_time are set because both read Lv. The constructor also
		// starts the looping game track and shows the ads.
		keycode = keycodePerformer;

		g = _g;

		pre = new Press(keycode, g);

		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 360, 640);

		CommonFunction.getRandomValue(0, 9);

		// With KeyCodePerformer.GF set, every cooldown in both level rows becomes 2.
		if (KeyCodePerformer.GF) {

			for (int s = 0; s < CoolDownTime.length; s++) {
				for (int u = 0; u < CoolDownTime[s].length; u++) {
					CoolDownTime[s][u] = 2;
				}
			}
		}

		LoadingSpr = CommonFunction.createSprite("/images/loading/loading.png",1, 1);
		LoadingSpr.setPosition(40, (KeyCodePerformer.DEFAULT_HEIGHT - LoadingSpr.getHeight()) / 2);

		LoadingBg = CommonFunction.createSprite("/images/loading/loadingbg.png",1, 1);
		LoadingBg.setPosition(80,(KeyCodePerformer.DEFAULT_HEIGHT - LoadingBg.getHeight()) / 2);

		LoadingBar = CommonFunction.createSprite("/images/loading/loadingbar.png",1, 1);
		LoadingBar.setPosition(LoadingBg.getX() + (LoadingBg.getWidth() - LoadingBar.getWidth()) / 2,(KeyCodePerformer.DEFAULT_HEIGHT - LoadingBar.getHeight()) / 2);

		Loading = NewSprite.getNewSprite("402");
		Loading.setFrameSequenceData(0);


		// Null data means a new game: 5000 in mm, 10 in flag, stage 0 marked with 1, and Lv 1 for
		// indices 0–2, 7 and 8 but 0 for 3–6.
		if (b != null) {
			loadData(b);
		}else{
			mm = 5000;
			flag = 10;
			
			ClassRecord[0] = 1;
			
		   	for (int i = 0; i < Lv.length; i++) {
				if (i < 7 & i > 2) {
					Lv[i] = 0;
				} else {
					Lv[i] = 1;
				}
			}
		}
		
		init();

		pass = KeyCodePerformer.Pass;		
		seat = new boolean[3];
		openX = 0;
		// doorMax reads Lv[8], so HP can only be set after the levels are known: 5000, or 15000 at
		// level 2.
		doorBlood = (int) doorMax();
		GameFlow = GAME_START;
		CountSprX = WinSprX = KeyCodePerformer.DEFAULT_WIDTH;
		ArrowTime = NowTime = CommonFunction.getNewTime();
			
		// Backdates each skill's last use by its cooldown so every unlocked skill is ready on the
		// first frame: Lv[1]=1 gives NowTime-6, and isSkillUse then finds elapsed >= 6. Locked
		// skills (Lv 0) read row 0 to avoid row -1.
		for (int i = 0; i < skill_time.length; i++) {
	    	if (Lv[i] > 0) {
				skill_time[i] = NowTime - CoolDownTime[Lv[i] - 1][i];
			} else {
				skill_time[i] = NowTime - CoolDownTime[Lv[i]][i];
			}			
		}

		if (ClassRecord[1] > 0) {
			Guide = true;
		}
		
		// Maps the stored volume to a bar count by exact float match: 0.6F gives 3, which the
		// decrement below turns into SoundVolume 2, so the menu fills bars 0 to 2; any value off
		// the five steps ends at -1.
		float sound=KeyCodePerformer.getVolume();
		
		if(sound==0.2F)
			SoundVolume=1;
		else if(sound==0.4F)
			SoundVolume=2;
		else if(sound==0.6F)
			SoundVolume=3;
		else if(sound==0.8F)
			SoundVolume=4;
		else if(sound==1.0F)
			SoundVolume=5;
		else
			SoundVolume=0;
		
		SoundVolume-=1;

		midiPlayer("game.mid", true);
		addAd();
		
		System.gc();
	}
	/**
	 * 加入廣告
	 */
	private void addAd(){			
	 	// Android views are changed on the UI thread, so the ad views are added from a posted
	 	// Runnable, and only when MainActivity.cm reports an active, connected network.
	 	MainActivity.activity.runOnUiThread(new Runnable() {				
		    @Override
		    public void run() {
		    if (MainActivity.cm.getActiveNetworkInfo() != null && MainActivity.cm.getActiveNetworkInfo().isConnected()) {
				 MainActivity.imagead.setVisibility(View.VISIBLE);
		        MainActivity._frl.addView(MainActivity.adView);
		        MainActivity._frl.addView(MainActivity.imagead);
		    }
		    }
		});
	}

	/**
	 * 移除廣告
	 */	 	
	private void removeAd(){			
	 	// Clears every child of the frame layout on the UI thread, then removes the two ad views
	 	// by name as well.
	 	MainActivity.activity.runOnUiThread(new Runnable() {				
		    @Override
		    public void run() {
		    	MainActivity._frl.removeAllViewsInLayout();
		    	MainActivity._frl.removeView(MainActivity.adView);
		    	MainActivity._frl.removeView(MainActivity.imagead);		    	
		    }
		});
	}


	/**
	 * Draws 600 loading steps in a row, each clearing the screen, and loads one batch of sprites
	 * at steps 0, 30, 60 … 240; later batches position sprites from Bg, so the step-0 batch has to
	 * stay first. Any exception ends loading and is only printed.
	 */
	private void init() {



		try {
			
	for(int t=0;t<600;t++){
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 360, 640);
			
			if(t==0){
				
			Bg = CommonFunction.createSprite("/images/backgroud/bg.png", 1, 1);
			Bg.setPosition(0, 0);
			
			Bg_Shade = CommonFunction.createSprite("/images/backgroud/bg_shade.png", 1, 1);
			Bg_Shade.setPosition(Bg.getX() + 33, Bg.getY() + Bg.getHeight() - Bg_Shade.getHeight());
		
			}
			
			if(t==30){
				
			
			/** 技能影格 **/
			for (int i = 0; i < effects.length; i++) {
				effects[i] = NewSprite.getNewSprite("Skills_" + (i + 1));
				effects[i].setFrameSequenceData(0);
			}
			
			}
			if(t==60){	
			/** 金錢影格 **/
			for (int i = 0; i < money.length; i++) {
				money[i] = NewSprite.getNewSprite("10" + (i + 1));
				money[i].setFrameSequenceData(0);
			}
			}
			
			if(t==90){
				
			for (int i = 0; i < soldier.length; i++) {
				soldier[i] = new NewSprite(KeyCodePerformer.soldier[i]);
				soldier[i].setFrameSequenceData(0);
			}	
				
			}
			
			if(t==120){
				
			arrowTower = NewSprite.getNewSprite("Skills_8");
			arrowTower.setPosition(Bg.getX() + 247, Bg.getY() + 495);
			arrowTower.setFrameSequenceData(0);
			
			// Some slots share one NewSprite object, so they also share its frame state: slots 0
			// and 1 hold "000", 2 and 4 hold "001", and slots 3 and 6 stay null.
			SoldierAttack[0] = SoldierAttack[1] = NewSprite.getNewSprite("000");
			SoldierAttack[2] = SoldierAttack[4] = NewSprite.getNewSprite("001");
			SoldierAttack[5] = NewSprite.getNewSprite("211");
			
			bird = NewSprite.getNewSprite("302");
			bird.setFrameSequenceData(0);
			
			boss[0] = NewSprite.getNewSprite("Soldier_b1");
			boss[0].setFrameSequenceData(0);
			boss[0].setPosition(265, Bg.getY() + Bg.getHeight() - 80);
			
			dieSpr = NewSprite.getNewSprite("209");
			dieSpr.setFrameSequenceData(0);
			}
			
			if(t==150){
				
			DoorHpBg = CommonFunction.createSprite("/images/backgroud/hp_cloose.png", 2, 1);
			DoorHpBg.setPosition(KeyCodePerformer.DEFAULT_WIDTH - 39,(KeyCodePerformer.DEFAULT_HEIGHT - DoorHpBg.getHeight()) / 2);

			DoorHp = CommonFunction.createSprite("/images/backgroud/hp.png", 1, 1);
			DoorHp.setPosition(DoorHpBg.getX() + (DoorHpBg.getWidth() - DoorHp.getWidth()) / 2,DoorHpBg.getY() + 1);

			Castle1 = CommonFunction.createSprite("/images/backgroud/castle_complete.png", 1, 1);
			Castle1.setPosition(KeyCodePerformer.DEFAULT_WIDTH - Castle1.getWidth() - 4,DoorHpBg.getY() - Castle1.getHeight()+ 5);

			Castle2 = CommonFunction.createSprite("/images/backgroud/castle_destroy.png", 1, 1);
			Castle2.setPosition(Castle1.getX(), DoorHpBg.getY() + DoorHpBg.getHeight() - 10);

			//技能
			Skill_Icon = CommonFunction.createSprite("/images/backgroud/gmae_icon.png", 2, 6);
			
			CdBar = CommonFunction.createSprite("/images/backgroud/icon_cdbar.png", 1, 1);

			SelectBg = CommonFunction.createSprite("/images/backgroud/selectbg.png", 1, 1);
			SelectBg.setPosition(0, KeyCodePerformer.DEFAULT_HEIGHT- SelectBg.getHeight());

			Pause = CommonFunction.createSprite("/images/backgroud/pause.png", 1, 1);
			Pause.setPosition(SelectBg.getX() + (SelectBg.getWidth() - Pause.getWidth()) / 2,SelectBg.getY()+ (SelectBg.getHeight() - Pause.getHeight()) / 2);
		
			}
			
			if(t==180){
				
			MenuBg = CommonFunction.createSprite("/images/backgroud/game_menu_cloose.png", 1, 1);
			Menu_Name = CommonFunction.createSprite("/images/backgroud/game_menu.png", 3, 2);

			Sound_Icon = CommonFunction.createSprite("/images/backgroud/sound_icon.png", 1, 1);
			Sound_Volume1 = CommonFunction.createSprite("/images/backgroud/sound_volumebg.png", 1, 5);
			Sound_Volume2 = CommonFunction.createSprite("/images/backgroud/sound_volume.png", 1, 5);

			CountSpr = CommonFunction.createSprite("/images/backgroud/count.png", 1, 1);
			WinSpr = CommonFunction.createSprite("/images/backgroud/win.png", 1, 1);
			LoseSpr = CommonFunction.createSprite("/images/backgroud/lose.png", 1, 1);
			
			MoneyIcon = CommonFunction.createSprite("/images/backgroud/money_icon.png", 1, 1);
			FlagIcon = CommonFunction.createSprite("/images/backgroud/flag_icon.png", 1, 1);
			WhiteNumber = CommonFunction.createSprite("/images/backgroud/white_number.png", 1, 11);
			
			LockSpr = CommonFunction.createSprite("/images/backgroud/icon_lock.png", 1, 1);
			}
			
			if(t==210){
				
			door = NewSprite.getNewSprite("300");
			door.setFrameSequenceData(0);

			Arrow = CommonFunction.createSprite("/images/backgroud/arrow.png", 1,1);

			StartFight = NewSprite.getNewSprite("303");
			StartFight.setFrameSequenceData(0);

			BossAppear = NewSprite.getNewSprite("304");
			BossAppear.setFrameSequenceData(0);

			WaveIcon = CommonFunction.createSprite("/images/backgroud/wave_icon.png", 1, 1);
			WaveIcon.setPosition(Bg.getX() + 318, Bg.getY() + 60);

			WaveNumber = CommonFunction.createSprite("/images/backgroud/wavenumber.png", 1, 11);
		
			FallFlag = NewSprite.getNewSprite("308");
			FallFlag.setFrameSequenceData(0);
			
			}
			
			if(t==240){
			
			if(pass==0){
			Guide_Bg = CommonFunction.createSprite("/images/backgroud/store_cloose1.png", 1, 1);

			Guide_1 = CommonFunction.createSprite("/images/backgroud/guide_1.png", 1, 1);
			Guide_2 = CommonFunction.createSprite("/images/backgroud/guide_2.png", 1, 1);
			
			Sound_Back = CommonFunction.createSprite("/images/backgroud/sound_back.png", 2, 1);
	        
			Button = CommonFunction.createSprite("/images/backgroud/button.png", 1, 2);
			}

			}
		
			g.setColor(255, 255, 255);
			
			LoadingSpr.paint(g);
			
			LoadingBg.paint(g);
			
			// Reveals the bar in proportion to progress: the clip height is
			// LoadingBar.getHeight()*t/600, so at t=300 half of the bar shows.
			g.setClip(LoadingBar.getX(), LoadingBar.getY(), LoadingBar.getWidth(), LoadingBar.getHeight() * 
			t/600); 

			LoadingBar.paint(g); 
			
			g.setClip(0, 0, KeyCodePerformer.DEFAULT_WIDTH,KeyCodePerformer.DEFAULT_HEIGHT); 
			
			Loading.setPosition(100,LoadingBg.getY()+LoadingY);
			Loading.paint(g);
			
			// Every ninth step the figure drops 5 px until it passes LoadingBg's bottom, then
			// switches once to frame sequence 1.
			delayindex++;
			if (delayindex > 8) {
				if (Loading.getY() < LoadingBg.getY()+LoadingBg.getHeight()) {
					LoadingY += 5;
				}
				Loading.nextFrame();

				if (Loading.getY() > LoadingBg.getY()+LoadingBg.getHeight() & Loading.getFrameSequenceData() == 0) {
					Loading.setFrameSequenceData(1); // 修改動作順序
				}
				delayindex = 0;
			}
			
			g.setClip(0, 0, 360, 640);
			
			// Paints the strip below the 640-px play area black on every step.
			g.setColor(0, 0, 0);
			g.fillRect(0, 640, 360, 200);
			
			
			keycode.flushGraphics();
	}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	


	/**
	 * Reads what saveData writes, in the same order: five ClassRecord ints, mm, flag, nine Lv
	 * ints, then OpenNew, 65 bytes in all. A short array stops at the failing read; fields read
	 * before it keep their new values and the rest keep what they had.
	 */
	public void loadData(byte[] data) {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		try {
			for (int i = 0; i < ClassRecord.length; i++) {
				ClassRecord[i] = dis.readInt();
			}

			mm = dis.readInt();
			flag = dis.readInt();

			for (int i = 0; i < Lv.length; i++) {
				Lv[i] = dis.readInt();
			}

			OpenNew = dis.readBoolean();
		} catch (Exception E) {
			E.printStackTrace();
		}
	}

	/**
	 * Writes the 65-byte layout that loadData reads, so any change here must be mirrored there;
	 * returns null if an exception occurs.
	 */
	public byte[] saveData() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			for (int i = 0; i < ClassRecord.length; i++) {
				dos.writeInt(ClassRecord[i]);
			}
			dos.writeInt(mm);
			dos.writeInt(flag);

			for (int i = 0; i < Lv.length; i++) {
				dos.writeInt(Lv[i]);
			}

			dos.writeBoolean(OpenNew);

			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

	}
	
	/**
	 * A player starts only when none exists, so callers close the old one first. An unknown name
	 * leaves index at -1. repeat makes the track loop.
	 */
	private void midiPlayer(String songURL,boolean repeat) {

		 	int index = -1;

			if (songURL.equals("game.mid")){
				index = R.raw.game;
			}
			else if(songURL.equals("boss.mid")) {
				index = R.raw.boss;
			}
			else if(songURL.equals("win.mid")) {
				index = R.raw.win;
			}
			else if(songURL.equals("lose.mid")) {
				index = R.raw.lose;
			} 
			if (keycode.mp == null) {
				keycode.mp = new MusicPlayer(keycode.context, index);
				keycode.mp.setVolume(KeyCodePerformer.getVolume());
				if(repeat)
				keycode.mp.setRepeat(true);
				keycode.mp.getPlayer().start();
			}
	}


	/**
	 * Nulls the player after closing it, which is what lets the next midiPlayer call start a new
	 * track.
	 */
	private void midiClose() {
		if (keycode.mp != null) {
			keycode.mp.closePlayer();
			keycode.mp = null;
		}					
	}

	/**
	 * 產生士兵的暫存區
	 */
	private void addSoldier(Soldiers ss) {
		// Re-sorts after each insert so OneWave stays in descending seatX order, which sets the
		// update and draw order in SoldierRun.
		OneWave.addElement(ss);

		if (OneWave.size() > 1) {
			sort();
		}
	}

	/**
	 * Arrows leave this Vector only in arrowTowerAttack, on a hit or once past the left edge.
	 */
	private void addArrow(Arrows as) {
		arrows.addElement(as);
	}

	/**
	 * Boss ids have to lie in 2–5, since boss() indexes BossMm[id-2] when one is deleted.
	 */
	private void addBoss(Boss sss) {
		bosses.addElement(sss);
	}

	/**
	 * 士兵x軸排位
	 */
	private void sort() {
		// Bubble sort that stops after a pass with no swap; larger seatX moves to the front, e.g.
		// seatX 10, 30, 20 becomes 30, 20, 10, and equal values keep their order.
		boolean swapped = true;

		for (int i = 0; i < (OneWave.size() - 1) && swapped; i++) {
			swapped = false;

			for (int j = 0; j < (OneWave.size() - i - 1); j++) {
				Soldiers ss1 = (Soldiers) OneWave.elementAt(j);
				Soldiers ss2 = (Soldiers) OneWave.elementAt(j + 1);

				if (ss1.seatX < ss2.seatX) {
					OneWave.setElementAt(ss1, j + 1);
					OneWave.setElementAt(ss2, j);

					swapped = true;
				}
			}
		}
	}



	/**
	 * Draws the static scene in layer order: background, door, shade, HP frame and bar, castle,
	 * wave counter, then the bottom bar and pause button; the door sits between Bg and Bg_Shade so
	 * the shade overlays it.
	 */
	private void baseMap() {

		Bg.paint(g);

		door();

		Bg_Shade.paint(g);

		if (Glisten > 0) {
			Glisten--;
		}

		// Glisten%6 in 3–5 selects frame 1, so a running countdown blinks the HP frame every three
		// frames and settles on frame 0 at 0.
		if (Glisten % 6 > 2) {
			DoorHpBg.setFrame(1);
		} else {
			DoorHpBg.setFrame(0);
		}

		DoorHpBg.paint(g);

		// Clips the bar to a 184-px column scaled by doorBlood/doorMax and anchored at the bottom:
		// with doorMax 5000 and doorBlood 2500 the height is 92 and the clip starts 92 px down, so
		// the bar drains from the top.
		g.setClip(DoorHpBg.getX(), (int) (DoorHpBg.getY() + (184.0f - doorBlood
				/ (doorMax() / 184.0f))), DoorHpBg.getWidth(),
				(int) (doorBlood / (doorMax() / 184.0f)));
		DoorHp.paint(g);
		g.setClip(0, 0, 360, 640);

		Castle1.paint(g);

		Castle2.paint(g);

		WaveIcon.paint(g);

		WaveNumber.setFrame(10);
		WaveNumber.setPosition(Bg.getX() + 322, Bg.getY() + 130);
		WaveNumber.paint(g);

		// Prints the current wave number over the stage's total wave count from Wave.wave[pass].
		DrawTool.drawNumber(g, WaveNumber, SWave, Bg.getX() + 322,Bg.getY() + 128, 0, 36, false);
		DrawTool.drawNumber(g, WaveNumber, Wave.wave[pass].length, Bg.getX() + 322,Bg.getY() + 149, -1, 0, false);	
		
		SelectBg.paint(g);

		Pause.paint(g);
	}

	/**
	 * Draws the six skill icons down the left edge, slot i at y=(DEFAULT_HEIGHT-540)/2+i*90+10,
	 * with SkillList mapping slot to skill. Frame i*2+1 marks a ready skill with no live instance;
	 * frame i*2 marks one cooling down or active and gets a CdBar clipped to the time left.
	 */
	private void CDTime() {

		for (int i = 0; i < 6; i++) {
			boolean s = isSkillUse(SkillList[i]);
			int u = skillUsing(SkillList[i]);

			if (u == 0 & s) {
				Skill_Icon.setFrame(i * 2 + 1);
				Skill_Icon.setPosition(1,(KeyCodePerformer.DEFAULT_HEIGHT - 540) / 2 + i * 90+ 10);
				Skill_Icon.paint(g);
			
				//未解鎖圖示
				if (Lv[SkillList[i]] <= 0) {
					LockSpr.setPosition(Skill_Icon.getX()+ ((Skill_Icon.getWidth() - LockSpr.getWidth()) >> 1),(KeyCodePerformer.DEFAULT_HEIGHT - 540) / 2 + 3+ i * 90+ 10);
					LockSpr.paint(g);
				}

			} else {
				Skill_Icon.setFrame(i * 2);
				Skill_Icon.setPosition(1,(KeyCodePerformer.DEFAULT_HEIGHT - 540) / 2 + i * 90+ 10);
				Skill_Icon.paint(g);
				
				//未解鎖圖示
				if (Lv[SkillList[i]] <= 0) {
					LockSpr.setPosition(Skill_Icon.getX()+ ((Skill_Icon.getWidth() - LockSpr.getWidth()) >> 1),(KeyCodePerformer.DEFAULT_HEIGHT - 540) / 2 + 3+ i * 90+ 10);
					LockSpr.paint(g);
				}
				
				CdBar.setPosition(Skill_Icon.getX() + 55, Skill_Icon.getY() + 1);
				//當未暫停
				if (GameFlow == GAME_PLAY & Lv[SkillList[i]] > 0) {
						// Bar height is 49*(1-elapsed/cooldown): cooldown 6 with 3 elapsed gives
						// 24.5, truncated to 24 px, and it reaches 0 at the full cooldown.
						if (Lv[SkillList[i]] > 0)
							g.setClip(Skill_Icon.getX() + 54,
									Skill_Icon.getY() + 1, CdBar.getWidth(),
									(int) (49.0 - 49.0 / CoolDownTime[Lv[SkillList[i]] - 1][SkillList[i]]
											* (CommonFunction.getNewTime() - skill_time[SkillList[i]])));
						else

							g.setClip(Skill_Icon.getX() + 54,
									Skill_Icon.getY() + 1, CdBar.getWidth(),
									(int) (49.0 - 49.0 / CoolDownTime[Lv[SkillList[i]]][SkillList[i]]
											* (CommonFunction.getNewTime() - skill_time[SkillList[i]])));
				} else {
						// Outside play, elapsed is measured to the Pause_Time snapshot instead of
						// now, so the bars freeze while the menu is open.
						if (Lv[SkillList[i]] > 0)
							g.setClip(Skill_Icon.getX() + 54,
									Skill_Icon.getY() + 1, CdBar.getWidth(),
									(int) (49.0 - 49.0 / CoolDownTime[Lv[SkillList[i]] - 1][SkillList[i]]
											* (Pause_Time[SkillList[i]] - skill_time[SkillList[i]])));
						else

							g.setClip(Skill_Icon.getX() + 54,
									Skill_Icon.getY() + 1, CdBar.getWidth(),
									(int) (49.0 - 49.0 / CoolDownTime[Lv[SkillList[i]]][SkillList[i]]
											* (Pause_Time[SkillList[i]] - skill_time[SkillList[i]])));
				}

				CdBar.paint(g);

				g.setClip(0, 0, 360, 640);
			}
		}

	}

	/**
	 * Draws the pause menu only while OpenMenu is set: the three item labels, or the volume screen
	 * when OpenSound is set. The positions here have to match the touch rectangles in
	 * pressKeyCode.
	 */
	private void menu() {
		if (OpenMenu) {
			MenuBg.setPosition((KeyCodePerformer.DEFAULT_WIDTH - MenuBg.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - MenuBg.getHeight()) / 2);

			MenuBg.paint(g);
			
			if (OpenSound) {
				
				Sound_Back.setFrame(1);
				Sound_Back.setPosition(MenuBg.getX()
						+ MenuBg.getWidth() - Sound_Back.getWidth() , MenuBg.getY() + MenuBg.getHeight() - Sound_Back.getHeight());
				Sound_Back.paint(g);
				
				//聲音Icon
				Sound_Icon.setPosition(MenuBg.getX()
						+ (MenuBg.getWidth() - Sound_Icon.getWidth()) / 2 + 15,
						MenuBg.getY() + 73);
				Sound_Icon.paint(g);
				
				// b=0 draws TRANS_NONE at y+206 and b=1 draws transform 1, TRANS_MIRROR_ROT180, at
				// y+70, the same pairs pressKeyCode draws when the raise and lower buttons are
				// pressed.
				for(int b=0;b<2;b++){
				Button.setFrame(0);
				Button.setTransform(b);
				Button.setPosition(MenuBg.getX() + 35 ,MenuBg.getY() + 70 + (1 - b) * 136);
				Button.paint(g);
				}
				

				
				// Bar i is drawn filled when SoundVolume >= i, so SoundVolume 2 fills bars 0–2 and
				// -1 fills none; the i=-1 pass draws nothing.
				for (int i = -1; i < 5; i++) {
					
					if(i!=-1){
						
						if(SoundVolume>=i){
						Sound_Volume2.setFrame(i);
						Sound_Volume2.setPosition(Sound_Icon.getX(),
								 Sound_Icon.getY()+Sound_Icon.getHeight()+Sound_Volume2.getHeight() *i);
						Sound_Volume2.paint(g);
						}
						else{
						Sound_Volume1.setFrame(i);
						Sound_Volume1.setPosition(Sound_Icon.getX(),
								Sound_Icon.getY()+Sound_Icon.getHeight()+Sound_Volume1.getHeight() * i);
						Sound_Volume1.paint(g);
						}
					}
					}


			} else {
				
				//選單名稱
				for (int i = 0; i < 3; i++) {

					// Frame i is the highlighted label and i+3 the plain one, so Select -1
					// highlights none.
					if (Select == i) {
						Menu_Name.setFrame(i);
					} else {
						Menu_Name.setFrame(i + 3);
					}

					Menu_Name.setPosition(
							MenuBg.getX() + 11 + i * 67,
							MenuBg.getY()
									+ (MenuBg.getHeight() - Menu_Name.getHeight())
									/ 2);

					Menu_Name.paint(g);
				}

			}

		}

	}

	/**
	 * Runs only when Lv[7] is non-zero and advances the tower's animation every second call.
	 * Sequence 0 waits until arr is set, sequence 1 plays once, and sequence 2 spawns one Arrow on
	 * its frame 1 and, on wrapping to frame 0, returns to sequence 0, stamps ArrowTime and
	 * disarms.
	 */
	private void arrowTower() {		
		if (Lv[7] != 0) {
			
			arrowTower.paint(g);

			arrowindex++;

			if (arrowindex > 1) {
				arrowTower.nextFrame();

				switch (arrowTower.getFrameSequenceData()) {
				case 0:
					if (arrowTower.getFrame() == 0 & arr) {
						arrowTower.setFrameSequenceData(1);
					}

					break;
				case 1:
					if (arrowTower.getFrame() == 0) {
						arrowTower.setFrameSequenceData(2);
					}

					break;
				case 2:
					if (arrowTower.getFrame() == 1) {

						addArrow(new Arrows(Arrow));
					} else if (arrowTower.getFrame() == 0) {
						arrowTower.setFrameSequenceData(0);
						ArrowTime = CommonFunction.getNewTime();
						arr = false;
					}

					break;
				}

				arrowindex = 0;
			}

			// Re-arms once more than 3-Lv[7] getNewTime units have passed, over 2 at level 1 and
			// over 1 at level 2, and only while GameFlow is GAME_PLAY.
			if ((CommonFunction.getNewTime() - ArrowTime > (3 - Lv[7]) & !arr)
					& GameFlow == GAME_PLAY) {
				arr = true;
			}
		}
	}

	/**
	 * Applies the one-off hit of a skill whose last instance ended, as flagged by effect_v (skill
	 * id plus one), then clears effect_v. A target is hit when its top or bottom lies strictly
	 * inside harm[id][Lv-1] to harm[id][Lv+1]; e.g. skill 0 at level 1 uses 380–570 and deals
	 * effect_att[0][0]=80.
	 */
	private void colideTest() {
		if (effect_v != 0) {
			for (int i = 0; i < OneWave.size(); i++) {
				Soldiers ss = (Soldiers) OneWave.elementAt(i);
				
				// The skill with id 5 tests getY()+200 against its range and hits each soldier
				// only while its TouchCollide is set, clearing it.
				if(effect_v == 6){
					if ((ss.getY() + 200 > harm[effect_v - 1][Lv[effect_v - 1] - 1]) & (ss
							.getY() + 200 < harm[effect_v - 1][Lv[effect_v - 1] + 1])) {
						if (ss.TouchCollide) {
							ss.blood -= effect_att[Lv[effect_v - 1] - 1][effect_v - 1];
							ss.TouchCollide = false;
						}
					}
				} else {

				if (((ss.getY() > harm[effect_v - 1][Lv[effect_v - 1] - 1]) & (ss
						.getY() < harm[effect_v - 1][Lv[effect_v - 1] + 1]))
						| ((ss.getY() + ss.getHeight() > harm[effect_v - 1][Lv[effect_v
								- 1] - 1]) & (ss.getY() + ss.getHeight() < harm[effect_v - 1][Lv[effect_v - 1] + 1]))) {
					ss.blood -= effect_att[Lv[effect_v - 1] - 1][effect_v - 1];
					ss.injure = 0;
				}
				}

			}
	

			for (int i = 0; i < bosses.size(); i++) {
				Boss bs = (Boss) bosses.elementAt(i);
				// For the id-5 skill only a boss with id 2 is hurt; for the other skills a boss
				// with id 3 and a positive buff takes half, e.g. 150 of 300.
				if(effect_v == 6){
					if ((bs.getY() + 200 > harm[effect_v - 1][Lv[effect_v - 1] - 1]) & (bs
							.getY() + 200 < harm[effect_v - 1][Lv[effect_v - 1] + 1])) {
						if ( bs.id == 2 & bs.TouchCollide) {
							bs.blood -= effect_att[Lv[effect_v - 1] - 1][effect_v - 1];
							bs.TouchCollide = false;
						}
					}
				} else {
					if (((bs.getY() > harm[effect_v - 1][Lv[effect_v - 1] - 1]) & (bs
							.getY() < harm[effect_v - 1][Lv[effect_v - 1] + 1]))
							| ((bs.getY() + bs.getHeight() > harm[effect_v - 1][Lv[effect_v
									- 1] - 1]) & (bs.getY() + bs.getHeight() < harm[effect_v - 1][Lv[effect_v - 1] + 1]))) {

						if (bs.id == 3 & bs.buff > 0) {
							bs.blood -= effect_att[Lv[effect_v - 1] - 1][effect_v - 1] / 2;
						} else {
							bs.blood -= effect_att[Lv[effect_v - 1] - 1][effect_v - 1];
						}
					}
				}

			}

			effect_v = 0;
		}
	}

	/**
	 * True when the Vector is non-empty, effect_id names a skill, the soldier's top is strictly
	 * inside that skill's harm range and isInjure is set; during the fire flight the soldier's
	 * bottom also has to be over 100 px below the bird's bottom. The range comes from effect_id
	 * alone; v is only checked for being non-empty.
	 */
	private boolean isEffect(Soldiers s, Vector v) {
		boolean a, c;

		if (v.size() > 0 && effect_id != 0) {
			a = (s.getY() > harm[effect_id - 1][Lv[effect_id - 1] - 1])
					& (s.getY() < harm[effect_id - 1][Lv[effect_id - 1] + 1]);

			c = bird.getY() + bird.getHeight() + 100 < s.getY()
					+ s.getHeight();

			if (a & isInjure & (!FireII | c)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True while a collide instance exists, effect_id is non-zero, isInjure is set and the
	 * soldier's bottom is below e's top.
	 */
	private boolean isDoor(Soldiers s, CollideDoor e) {
		boolean a;

		if (collideV.size() > 0 && effect_id != 0) {
			a = s.getY() + s.getHeight() > e.getY();

			if (a & isInjure) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Same test as the soldier version, except that a boss also qualifies when only its bottom
	 * edge lies inside the range.
	 */
	private boolean isEffect(Boss s, Vector v) {
		boolean a, b, c;

		if (v.size() > 0 && effect_id != 0) {
			a = (s.getY() > harm[effect_id - 1][Lv[effect_id - 1] - 1])
					& (s.getY() < harm[effect_id - 1][Lv[effect_id - 1] + 1]);

			b = (s.getY() + s.getHeight() > harm[effect_id - 1][Lv[effect_id
					- 1] - 1])
					& (s.getY() + s.getHeight() < harm[effect_id - 1][Lv[effect_id - 1] + 1]);

			c = bird.getY() + bird.getHeight() + 100 < s.getY()
					+ s.getHeight();

			if ((a | b) & isInjure & (!FireII | c)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Boss counterpart of isDoor, with the same conditions.
	 */
	private boolean isDoor(Boss s, CollideDoor e) {
		boolean a;

		if (collideV.size() > 0 && effect_id != 0) {
			a = s.getY() + s.getHeight() > e.getY();

			if (a & isInjure) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Runs and draws each boss, then feeds it one status result per active skill Vector; each
	 * block overwrites isColide, so the last active skill in the order below decides it. With no
	 * skill active both are cleared.
	 */
	private void boss() {
		for (int j = 0; j < bosses.size(); j++) {
			Boss bs = (Boss) bosses.elementAt(j);

			bs.run(g);
			
			bs.fallingMoney(g);

			if (collideV.size() != 0) {
				CollideDoor es = (CollideDoor) collideV.elementAt(0);
				
					bs.effectRun(isEffect(bs, collideV));
					
					// Once the boss's bottom reaches the CollideDoor's top, setColide is called
					// the first time and isColide then follows isDoor.
					if (es.getY() <= bs.getY() + bs.getHeight()) {
						
						if (!bs.isCollide) {
							bs.setColide(true);
						}

						bs.isColide = isDoor(bs, es);
					}
				
			}

			if (fenV.size() != 0) {
				bs.effectRun(isEffect(bs, fenV));
				bs.isColide = isEffect(bs, fenV);
			}

			if (electricityV.size() != 0) {
				bs.effectRun(isEffect(bs, electricityV));
				bs.isColide = isEffect(bs, electricityV);
			}

			if (windV.size() != 0) {
				bs.effectRun(isEffect(bs, windV));
				bs.isColide = isEffect(bs, windV);
			}

			if (iceV.size() != 0) {
				bs.effectRun(isEffect(bs, iceV));
				bs.isColide = isEffect(bs, iceV);
			}

			if (sleepV.size() != 0) {
				bs.effectRun(isEffect(bs, sleepV));
				bs.isColide = isEffect(bs, sleepV);
			}

			if (fireV.size() != 0) {
				bs.effectRun(isEffect(bs, fireV));
				bs.isColide = isEffect(bs, fireV);
			}

			if (fenV.size() == 0 & electricityV.size() == 0 & windV.size() == 0 & iceV.size() == 0
					& sleepV.size() == 0 & collideV.size() == 0 & fireV.size() == 0) {
				bs.effectRun(false);
				bs.isColide = false;
			}

			// A deleted boss pays from BossMm[id-2] to 200 more, e.g. getRandomValue(200, 400) for
			// id 2, plus one flag, another when the first roll is below 25 and a third when the
			// next roll is also below 50.
			if (bs.delete) {

				interimMM += CommonFunction.getRandomValue(BossMm[bs.id - 2], BossMm[bs.id - 2] + 200);
				
				
				interimFlag++;
				
				if(CommonFunction.getRandomValue(0, 100) < 25){
					interimFlag++;	
					
					if(CommonFunction.getRandomValue(0, 100) < 50){
				    	interimFlag++;
					}
				}
				
				bosses.removeElementAt(bosses.indexOf(bs));

			}

		}
	}
	
	/**
	 * Same status pipeline as boss, but each soldier also stores, in injure and effect_id, the
	 * damage and skill index it is under, taken from the shared effect_id field.
	 */
	private void SoldierRun() {
		for (int i = 0; i < OneWave.size(); i++) {

			Soldiers ss = (Soldiers) OneWave.elementAt(i);

			ss.run(g);

			ss.fallingMoney(g);

			if (collideV.size() != 0) {
				CollideDoor es = (CollideDoor) collideV.elementAt(0);
								
				// effectrun gets the collide level Lv[5]; the later blocks pass the Lv of the
				// instance's own id.
				ss.effectrun(isEffect(ss, collideV), Lv[5]);
				
				if (es.getY() <= ss.getY() + ss.getHeight()) {
					if (!ss.isCollide) {
						ss.setColide(true);
					}

					ss.isColide = isDoor(ss, es);
					ss.effect_id = es.id;
				}
			}


			if (fenV.size() != 0) {
				Fen es = (Fen) fenV.elementAt(0);
				
				ss.effectrun(isEffect(ss, fenV), Lv[es.id]);

				ss.isColide = isEffect(ss, fenV);
				if (effect_id != 0) {
					ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
					ss.effect_id = effect_id - 1;
				} else {
					ss.injure = 0;
					ss.effect_id = 0;
				}
			}

			if (electricityV.size() != 0) {
				Electricity ey = (Electricity) electricityV.elementAt(0);

				ss.effectrun(isEffect(ss, electricityV), Lv[ey.id]);

				ss.isColide = isEffect(ss, electricityV);

				if (effect_id != 0) {
					ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
					ss.effect_id = effect_id - 1;
				} else {
					ss.injure = 0;
					ss.effect_id = 0;
				}
			}

			if (windV.size() != 0) {
				
				for (int w = 0; w < windV.size(); w++) {

					Wind wd = (Wind) windV.elementAt(w);
					
					ss.effectrun(isEffect(ss, windV), Lv[wd.id]);

					// A wind instance with id 2 whose vertical span the soldier overlaps catches
					// it when its blood is below that skill's hit, 300 at level 1 or 500 at level
					// 2: effectSeatY takes the wind's Y and isTornado is raised.
					boolean c = wd.id == 2 & ss.blood < effect_att[Lv[2]-1][2], 
							a = (ss.getY() > wd.getY()) & (ss.getY() < wd.getY() + wd.getHeight()),
							b = (ss.getY() + ss.getHeight() > wd.getY()) & (ss.getY() + ss.getHeight() < wd.getY() + wd.getHeight());

					if ((a | b) & c) {
						ss.effectSeatY = wd.getY();
						ss.isTornado = true;
					}

					ss.isColide = isEffect(ss, windV);

					if (effect_id != 0) {
						ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
						ss.effect_id = effect_id - 1;
					} else {
						ss.injure = 0;
						ss.effect_id = 0;
					}
				}
			}

			if (iceV.size() != 0) {
				Ice ie = (Ice) iceV.elementAt(0);

				ss.effectrun(isEffect(ss, iceV), Lv[ie.id]);

				ss.isColide = isEffect(ss, iceV);

				if (effect_id != 0) {
					ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
					ss.effect_id = effect_id - 1;
				} else {
					ss.injure = 0;
					ss.effect_id = 0;
				}
			}

			if (sleepV.size() != 0) {
						Sleep sp = (Sleep) sleepV.elementAt(0);
					
					// Soldiers with id 5 are left out of the sleep block, matching the cast rule
					// in pressKeyCode.
					if (ss.id != 5) {
						ss.effectrun(isEffect(ss, sleepV), Lv[sp.id]);
		
						ss.isColide = isEffect(ss, sleepV);
		
						if (effect_id != 0) {
							ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
							ss.effect_id = effect_id - 1;
						} else {
							ss.injure = 0;
							ss.effect_id = 0;
						}
					}

			}

			if (fireV.size() != 0) {
				Fire fe = (Fire) fireV.elementAt(0);

				ss.effectrun(isEffect(ss, fireV), Lv[fe.id]);

				ss.isColide = isEffect(ss, fireV);

				if (effect_id != 0) {
					ss.injure = effect_att[Lv[effect_id - 1] - 1][effect_id - 1];
					ss.effect_id = effect_id - 1;
				} else {
					ss.injure = 0;
					ss.effect_id = 0;
				}
			}

			// Effect flags are cleared only when no skill Vector holds anything.
			if (fenV.size() == 0 & electricityV.size() == 0 & windV.size() == 0 & iceV.size() == 0
					& sleepV.size() == 0 & collideV.size() == 0 & fireV.size() == 0) {
				ss.isEffect = false;
				ss.isColide = false;
			}

			// A dead soldier pays a random amount between SoldierMm[id][0] and SoldierMm[id][1];
			// only id 6 also gives a flag, plus one more when getRandomValue(0, 100) is below 20.
			if (ss.isDie) {
			
				interimMM += CommonFunction.getRandomValue(SoldierMm[ss.id][0], SoldierMm[ss.id][1]);

				if(ss.id == 6){
				interimFlag++;
				if(CommonFunction.getRandomValue(0, 100) < 20){
					interimFlag++;	
				}
				}
				
				OneWave.removeElementAt(OneWave.indexOf(ss));
			}
		}
	}

	/**
	 * Per instance each frame, publishes effect_id and isInjure for SoldierRun and boss and runs
	 * it; when the last one reports deletion it sets effect_v for colideTest and restarts the
	 * cooldown, so cooldowns count from the end of an effect, not its cast.
	 */
	private void fen() {
		for (int i = 0; i < fenV.size(); i++) {
			Fen es = (Fen) fenV.elementAt(i);

			effect_id = es.id + 1;
			isInjure = es.isTouch;

			es.run(g);
			
			if (es.isDelete()) {
		
				if (fenV.size() == 1) {
					effect_v = es.id + 1;
					skill_time[es.id] = CommonFunction.getNewTime();
				}

				fenV.removeElementAt(fenV.indexOf(es));

				isInjure = false;
			}

		}
	}

	/**
	 * Same lifecycle as fen; the last bolt to end also stops the flicker set by a level-2 cast.
	 */
	private void electricity() {
		for (int i = 0; i < electricityV.size(); i++) {
			Electricity ev = (Electricity) electricityV.elementAt(i);

			effect_id = ev.id + 1;
			isInjure = ev.isTouch;

			ev.run(g);

			if (ev.isDelete()) {
				if (electricityV.size() == 1) {
					effect_v = ev.id + 1;
					skill_time[ev.id] = CommonFunction.getNewTime();
					isFlicker = false;
				}

				electricityV.removeElementAt(electricityV.indexOf(ev));

				isInjure = false;
			}

		}
	}

	/**
	 * Same lifecycle as fen, over one or two wind instances.
	 */
	private void wind() {
		for (int i = 0; i < windV.size(); i++) {
			Wind wd = (Wind) windV.elementAt(i);

			effect_id = wd.id + 1;
			isInjure = wd.isTouch;

			wd.run(g);

			if (wd.isDelete()) {
			
				if (windV.size() == 1) {
		
					effect_v = wd.id + 1;
					skill_time[wd.id] = CommonFunction.getNewTime();
				}

				windV.removeElementAt(windV.indexOf(wd));

				isInjure = false;
			}

		}
	}

	/**
	 * Ice has no run call: each instance counts frames in continuousTime, draws ice on every
	 * frozen soldier and boss, and ends after more than (Lv[3]+1)*30 frames, 60 at level 1. The
	 * last one to end unfreezes everyone, flags the hit and restarts the cooldown.
	 */
	private void ice() {
		for (int i = 0; i < iceV.size(); i++) {
			Ice ie = (Ice) iceV.elementAt(i);

			effect_id = ie.id + 1;
			isInjure = ie.isTouch;

			ie.continuousTime++;

			for (int j = 0; j < OneWave.size(); j++) {

				Soldiers ss = (Soldiers) OneWave.elementAt(j);

				if (ss.isIce) {
					ie.ice(g, ss.getX(), ss.getY(), ss.id);
				}
			}

			for (int u = 0; u < bosses.size(); u++) {
				Boss bs = (Boss) bosses.elementAt(u);
				if (bs.isIce) {
					// Boss id 5 gets its overlay shifted by 15, 30, and every boss uses overlay
					// variant 0.
					if (bs.id == 5) {
						ie.ice(g, bs.getX() + 15, bs.getY() + 30, 0);
					} else {
						ie.ice(g, bs.getX(), bs.getY(), 0);
					}
				}
			}

			if (ie.continuousTime > (Lv[3] + 1) * 30) {
				if (iceV.size() == 1) {
					effect_v = ie.id + 1;

					for (int k = 0; k < OneWave.size(); k++) {

						Soldiers ss = (Soldiers) OneWave.elementAt(k);
						ss.isIce = false;
					}

					for (int k = 0; k < bosses.size(); k++) {
						Boss bs = (Boss) bosses.elementAt(k);
						bs.isIce = false;
					}

					skill_time[ie.id] = CommonFunction.getNewTime();

				}

				iceV.removeElementAt(iceV.indexOf(ie));

				isInjure = false;
			}

		}
	}

	/**
	 * Each instance lasts more than 180 frames. At level 1 only sleeping soldiers get the overlay;
	 * at level 2 every soldier other than id 5 is drawn, with its isSleep passed to sleep().
	 */
	private void sleep() {
		for (int i = 0; i < sleepV.size(); i++) {
			Sleep sp = (Sleep) sleepV.elementAt(i);

			effect_id = sp.id + 1;
			isInjure = sp.isTouch;

			sp.continuousTime++;

			for (int j = 0; j < OneWave.size(); j++) {
				Soldiers ss = (Soldiers) OneWave.elementAt(j);

				if (Lv[4] == 1) {
					if (ss.isSleep) {
						if (ss.id != 5)
						sp.sleep(g, ss.getX() - 20, ss.getY() + ss.getHeight() / 2 - 30,
										ss.isSleep);
					}
				} else if (Lv[4] == 2) {
					if (ss.id != 5)
					sp.sleep(g, ss.getX() - 20, ss.getY() + ss.getHeight() / 2 - 30,
									ss.isSleep);
				}
			}

			for (int k = 0; k < bosses.size(); k++) {
				Boss bs = (Boss) bosses.elementAt(k);

				if (bs.isSleep) {
					sp.sleep(g, bs.getX(), bs.getY() + bs.getHeight() / 2 - 30,
							bs.isSleep);
				}
			}

			// Ending wakes every soldier and boss, not only those it hit; a soldier with id 6 gets
			// TRANS_MIRROR_ROT180 back when seatY has reached EndY, otherwise TRANS_NONE. Sleep
			// never sets effect_v, so colideTest deals no hit for it.
			if (sp.continuousTime > 180) {
				for (int k = 0; k < OneWave.size(); k++) {

					Soldiers ss = (Soldiers) OneWave.elementAt(k);
					ss.isSleep = false;
					
					if(ss.id==6){
					  if(ss.seatY>=ss.EndY){
						ss.setTransform(Sprite.TRANS_MIRROR_ROT180);
					  }else{
						ss.setTransform(Sprite.TRANS_NONE);
					  }
					}
				}

				for (int k = 0; k < bosses.size(); k++) {
					Boss bs = (Boss) bosses.elementAt(k);

					bs.isSleep = false;
				}

				
				skill_time[sp.id] = CommonFunction.getNewTime();

				isInjure = false;

				sleepV.removeElementAt(sleepV.indexOf(sp));
			}
		}
	}

	/**
	 * Same lifecycle as fen; once collideV is empty, door() slides the door shut.
	 */
	private void collide() {
		for (int i = 0; i < collideV.size(); i++) {
			CollideDoor cd = (CollideDoor) collideV.elementAt(i);

			effect_id = cd.id + 1;
			isInjure = cd.isTouch;

			cd.run(g);

			if (cd.isDelete()) {
				if (collideV.size() == 1) {
					effect_v = cd.id + 1;
					skill_time[cd.id] = CommonFunction.getNewTime();
				}

				collideV.removeElementAt(collideV.indexOf(cd));

				isInjure = false;
			}

		}
	}

	/**
	 * Same lifecycle as fen, for both the two level-1 instances and those dropped by the level-2
	 * flight.
	 */
	private void fire() {
		for (int i = 0; i < fireV.size(); i++) {
			Fire fe = (Fire) fireV.elementAt(i);

			effect_id = fe.id + 1;
			isInjure = fe.isTouch;

			fe.run(g);

			if (fe.isDelete()) {
				if (fireV.size() == 1) {
					effect_v = fe.id + 1;
					skill_time[fe.id] = CommonFunction.getNewTime();
				}

				fireV.removeElementAt(fireV.indexOf(fe));

				isInjure = false;
			}

		}
	}

	/**
	 * Sums the six type counts of the wave last loaded (index SWave-1); returns 0 before the first
	 * wave.
	 */
	private int NextWave() {
		int x = 0;

		for (int i = 0; i < 6; i++) {
			if (SWave >= 1)
				x += Wave.wave[pass][SWave - 1][i];

		}

		return x;
	}

	/**
	 * Drives spawning and the win check during play. The first call loads wave 0 into ss; later,
	 * once ss is empty, the next wave loads only while fewer soldiers are alive than the last wave
	 * held: a wave of 8 with 8 alive waits, 7 alive lets the next one in.
	 */
	private void soldierAppear() {

		if (SWave == 0) {
			for (int i = 0; i < 6; i++) {
				ss[i] = Wave.wave[pass][SWave][i];
			}
			SWave = 1;
		} else {
			if (ss[0] == 0 && ss[1] == 0 & ss[2] == 0 && ss[3] == 0
					&& ss[4] == 0 && ss[5] == 0 && SWave < Wave.wave[pass].length) {
				if (NextWave() != 0 && NextWave() > OneWave.size()) {
					for (int i = 0; i < 6; i++) {
						ss[i] = Wave.wave[pass][SWave][i];
					}

					// Each later wave has a roll below 30 of 100 for one extra id-6 soldier
					// carrying FallFlag.
					if (CommonFunction.getRandomValue(0,100) < 30) {
						addSoldier(new Soldiers(soldier[6], 6,SoldierAttack[6],money[0], dieSpr,FallFlag));
					}

					SWave++;

					// After the final wave is queued, stages 1–4 add a boss with id pass+1 and
					// switch to the boss track; stage 0 has none.
					if (SWave > Wave.wave[pass].length - 1) {
						switch (pass) {

						case 1:
							AddBoss = true;
							addBoss(new Boss(pass + 1, soldier[2],SoldierAttack[0], dieSpr, money[1]));

							midiClose();
							midiPlayer("boss.mid", false);

							break;
						case 2:
							AddBoss = true;
							addBoss(new Boss(pass + 1, soldier[2],SoldierAttack[0], dieSpr, money[1]));

							midiClose();
							midiPlayer("boss.mid", false);

							break;
						case 3:
							AddBoss = true;
							addBoss(new Boss(pass + 1, soldier[2],SoldierAttack[0], dieSpr, money[1]));

							midiClose();
							midiPlayer("boss.mid", false);

							break;
						case 4:
							AddBoss = true;
							addBoss(new Boss(pass + 1, soldier[2],SoldierAttack[0], dieSpr, money[1]));

							midiClose();
							midiPlayer("boss.mid", false);

							break;
						}
					}
				}
			
			} else {

				// A win needs every wave spawned, no soldier or boss left and doorBlood above 0.
				if (ss[0] == 0 & ss[1] == 0 & ss[2] == 0 & ss[3] == 0 & ss[4] == 0 & ss[5] == 0
						& SWave > Wave.wave[pass].length - 1 & doorBlood > 0 & OneWave.size() == 0
						& bosses.size() == 0) {

					// A stage whose record is 1 counts as a first clear: it becomes 2 and the next
					// stage's record is incremented, up to stage 4; OpenNew is raised except on
					// stage 0.
					if (ClassRecord[KeyCodePerformer.Pass] == 1) {

						if (KeyCodePerformer.Pass != 0)
							OpenNew = true;

						ClassRecord[KeyCodePerformer.Pass]++;

						if (KeyCodePerformer.Pass < 4)
							ClassRecord[KeyCodePerformer.Pass + 1]++;

					}
					
					// Stages after 0 pay a clear bonus of one flag, with the same 25 and 50 rolls
					// as a boss.
					if(pass>0){

						interimFlag++;
						if(CommonFunction.getRandomValue(0, 100) < 25){
							interimFlag++;
							
							if(CommonFunction.getRandomValue(0, 100) < 50){
						    	interimFlag++;
							}
						}
					}
				
					boss[0].setFrameSequenceData(2);
					GameFlow = GAME_WIN;
					midiClose();
					midiPlayer("win.mid", false);
					
				}
			}
		}

		// Spawns one soldier every 21 frames, working through types 0–5 in SOrder; an empty type
		// costs another 21 frames, and wrapping past type 5 sets addindex to -15, a 36-frame gap.
		addindex++;
		if (addindex > 20) {
			if (ss[SOrder] > 0) {
				addSoldier(new Soldiers(soldier[SOrder], SOrder,SoldierAttack[SOrder], money[0], dieSpr, null));

				ss[SOrder]--;
				if (ss[SOrder] == 0) {
					SOrder++;
					if (SOrder > 5) {
						SOrder = 0;
					}
				}

				addindex = 0;
			} else {
				SOrder++;
				if (SOrder > 5) {
					addindex = -15;
					SOrder = 0;
				} else {
					addindex = 0;
				}

			}
		}
	}


	/**
	 * Moves each arrow and lets it hit the first living soldier it collides with in OneWave order,
	 * taking 50 blood at tower level 1 or 200 at level 2, after which the arrow is removed. Bosses
	 * are not tested, and an arrow past the left edge is dropped.
	 */
	private void arrowTowerAttack() {

		for (int j = 0; j < arrows.size(); j++) {
			Arrows as = (Arrows) arrows.elementAt(j);

			as.run(g);

			for (int i = 0; i < OneWave.size(); i++) {
				Soldiers ss = (Soldiers) OneWave.elementAt(i);

				if (ss.colide(as)) {
					if (ss.blood > 0) {
						if (Lv[7] == 1) {
							ss.blood -= 50;
						} else if (Lv[7] == 2) {
							ss.blood -= 200;
						}

						ss.isColide = true;
						ss.effect_id = 0;

						arrows.removeElementAt(arrows.indexOf(as));
						break;
					}

				}
				
				if (arrows.size() <= 0) {
					break;
				}
			}
			
			// contains covers the arrow already removed by a hit this frame.
			if (arrows.contains(as) && as.getX() < 0) {
				arrows.removeElementAt(arrows.indexOf(as));
			}
		}
	}

	/**
	 * Flies the bird up 10 px per frame from the bottom edge and drops a Fire at its underside
	 * each time birdMove reaches ft. ft goes 0, 150, 200, 250, 300 …, so drops happen at birdMove
	 * 10, 150, 200, 250, 300 …, and shaking starts with the drop at 300, once ft has passed 250.
	 */
	private void FireII() {
		if (FireII) {

			birdMove += 10;

			bird.setPosition(KeyCodePerformer.DEFAULT_WIDTH - bird.getHeight(),
					KeyCodePerformer.DEFAULT_HEIGHT - birdMove);
			bird.paint(g);

			delaybird++;
			if (delaybird > 1) {

				bird.nextFrame();

				delaybird = 0;
			}

			if (birdMove >= ft) {
				fireV.addElement(new Fire(effects[6], 6, 2, bird.getY()
						+ bird.getHeight(), SoldierAttack[5]));

				if (ft == 0) {
					ft = 150;
				} else {
					if (ft > 250) {
						isShake = true;
					}

					ft += 50;
				}

			}

			// Once the bird is above the top by its height plus 60, the flight ends, the counters
			// reset and the shake translation is undone.
			if (birdMove > KeyCodePerformer.DEFAULT_HEIGHT + bird.getHeight() + 60) {
				FireII = false;

				birdMove = ft = 0;

				isShake = false;

				g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());
			}
		}

	}

	/**
	 * Resets the translation, then offsets the whole frame by 1, 3 or 5 px on one axis picked at
	 * random, negative on even Shake counts and positive on odd ones; Shake wraps to 0 after 100.
	 */
	private void shake() {
		if (isShake) {
			g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());

			switch (CommonFunction.getRandomValue(0, 6)) {
			case 0:
				if (Shake % 2 == 0) {
					g.translate(0, -1);
				} else {
					g.translate(0, 1);
				}

				break;
			case 1:
				if (Shake % 2 == 0) {
					g.translate(-1, 0);
				} else {
					g.translate(1, 0);
				}

				break;
			case 2:
				if (Shake % 2 == 0) {
					g.translate(0, -3);
				} else {
					g.translate(0, 3);
				}

				break;
			case 3:
				if (Shake % 2 == 0) {
					g.translate(-3, 0);
				} else {
					g.translate(3, 0);
				}

				break;
			case 4:
				if (Shake % 2 == 0) {
					g.translate(0, -5);
				} else {
					g.translate(0, 5);
				}

				break;
			case 5:

				if (Shake % 2 == 0) {
					g.translate(-5, 0);
				} else {
					g.translate(5, 0);
				}
				break;
			}

			Shake++;

			if (Shake == 101) {
				Shake = 0;
			}
		}
	}

	/**
	 * While level-2 electricity runs, fills the screen white on frames where getRandomValue(1, 20)
	 * returns 1.
	 */
	private void flicker() {
		if (isFlicker) {
			switch (CommonFunction.getRandomValue(1, 20)) {
			case 1:
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, 360, 640);
				break;
			}
		}
	}

	/**
	 * Plays the boss banner once: frame c is held until appearindex exceeds b[c], so frame 5 stays
	 * 16 calls and the others 2, and the banner stops when the animation wraps to frame 0. b has
	 * seven entries, so the sprite may have at most seven frames.
	 */
	private void bossAppear() {
		if (AddBoss) {
			BossAppear.setPosition(120, 0);
			BossAppear.paint(g);
			
			int a = ++appearindex,
				 c = BossAppear.getFrame();
			
			int[] b= {1,1,1,1,1,15,1};
			
 			if (a > b[c]){
				BossAppear.nextFrame();
				
				if(BossAppear.getFrame() == 0){
					AddBoss=false;
				}
				appearindex = 0;
			}
		}
	}

	/**
	 * Ready means the getNewTime units since skill_time reach the cooldown for the current level,
	 * the game is in play and the skill is unlocked. The Lv 0 branch only avoids reading
	 * CoolDownTime[-1]; its result is always false.
	 */
	private boolean isSkillUse(int s) {
		boolean f;

		if (Lv[s] > 0) {
			f = CommonFunction.getNewTime() - skill_time[s] >= 
					CoolDownTime[Lv[s] - 1][s] & GameFlow == GAME_PLAY & Lv[s] > 0;
		} else {
			f = CommonFunction.getNewTime() - skill_time[s] >= 
				    CoolDownTime[Lv[s]][s] & GameFlow == GAME_PLAY & Lv[s] > 0;
		}

		return f;

	}

	/**
	 * Number of live instances of a skill, 0 for an unknown id; CDTime treats any non-zero count
	 * as in use.
	 */
	private int skillUsing(int s) {
		int value = 0;
		switch (s) {
		case 0:
			value = fenV.size();
			break;
		case 1:
			value = electricityV.size();
			break;
		case 2:
			value = windV.size();
			break;
		case 3:
			value = iceV.size();
			break;
		case 4:
			value = sleepV.size();
			break;
		case 5:
			value = collideV.size();
			break;
		case 6:
			value = fireV.size();
			break;
		}

		return value;
	}

	/**
	 * Animates boss[0]. Sequences 1, 2 and 3 stop advancing on their last frame; sequence 1, set
	 * by every skill cast, returns to idle sequence 0 there once no Fen instance is left, while 2
	 * (win) and 3 (door lost) stay frozen.
	 */
	private void holeMing() {
		boolean a, b, d, e, f, k, i, j;


		boss[0].paint(g);

		a = boss[0].getFrameSequenceData() == 1;

		b = a & (boss[0].getFrame() == (boss[0].getFrameCount() - 1));

		d = boss[0].getFrameSequenceData() == 2;

		f = d & (boss[0].getFrame() == (boss[0].getFrameCount() - 1));

		i = boss[0].getFrameSequenceData() == 3;

		j = i & (boss[0].getFrame() == (boss[0].getFrameCount() - 1));

		if (!b & !f & !j) {
			boss[0].nextFrame();
		}

		switch (boss[0].getFrameSequenceData()) {
		case 1:
			e = fenV.size() != 0;
			k = (boss[0].getFrame() == (boss[0].getFrameCount() - 1)) & !e;

			if (k) {
				boss[0].setFrameSequenceData(0);

			}

			break;
		}
	}

	/**
	 * Door HP cap: 15000 with Lv[8] at 2, otherwise 5000; it also scales the HP bar and the door
	 * stages.
	 */
	private float doorMax() {
		float value;

		
		if(Lv[8] == 2){
			value = 15000;
		} else {
			value = 5000;    
		}
		
		
		return value;
	}

	/**
	 * Chooses the door sequence by HP quarter: above 75% sequence 0, above 50% sequence 1, above
	 * 25% sequence 2. With doorMax 5000, 4000 gives 0, 3000 gives 1 and 1500 gives 2, while 1000
	 * keeps whatever was set, since no branch covers 1–25%.
	 */
	private void door() {
		if (doorBlood> doorMax() * 3 / 4) {

			if (door.getFrameSequenceData() != 0) {
				door.setFrameSequenceData(0);
			}
		} else if (doorBlood > doorMax() / 2 & doorBlood <= doorMax() * 3/ 4) {

			if (door.getFrameSequenceData() != 1) {
				door.setFrameSequenceData(1);
			}
			
		} else if (doorBlood > doorMax() / 4 & doorBlood <= doorMax() / 2) {

			if (door.getFrameSequenceData() != 2) {
				door.setFrameSequenceData(2);
			}
			
		} else if (doorBlood <= 0) {
			// At 0 HP the switch to sequence 3 happens once: boss[0] plays its loss sequence, the
			// lose track starts and GameFlow goes to GAME_WIN, whose branch shows LoseSpr because
			// doorBlood is not positive.
			if (door.getFrameSequenceData() != 3) {

				door.setFrameSequenceData(3);

				boss[0].setFrameSequenceData(3);

				midiClose();
				midiPlayer("lose.mid", false);
				
				GameFlow = GAME_WIN;
			}
		}

		// While a CollideDoor is active the door slides right 22 px per frame up to 110;
		// afterwards it slides back, and OpenDoor clears once openX reaches 0.
		if (OpenDoor) {
			
			if (collideV.size() > 0) {
				
				if (openX < 110) {
					openX += 22;
				}
			} else {
				
				if (openX > 0) {
					openX -= 22;
				} else {
					OpenDoor = false;
				}
				
			}
			

		}

		door.setPosition(Bg.getX() + 60 + openX, Bg.getY()
				+ Bg.getHeight() - 125);
		
		// Clips to the door's closed spot so the slid part is hidden.
		g.setClip(Bg.getX() + 60, Bg.getY() + Bg.getHeight() - 125 ,  door.getHeight(),   door.getWidth());
		door.paint(g);
		g.setClip(0, 0, keycode.getWidth(),keycode.getHeight());
	}
	

	/**
	 * Handles input after each frame is drawn, in priority: system pause, tutorial on stage 0,
	 * pause menu, then play or result screen. Most taps are debounced: a press sets touch, and the
	 * action runs only when delaytouch exceeds delaymax, after which touch clears.
	 */
	private void pressKeyCode() {

		// Any tap resumes and restarts the track that fits the state: lose or win after a result,
		// boss while bosses live, otherwise the looping game track.
		if (KeyCodePerformer.isPause) {
			if (pre.pressAnyWhere()) {
				KeyCodePerformer.isPause = false;
				if (GameFlow == GAME_WIN) {

					if (doorBlood <= 0) {
						midiPlayer("lose.mid", false);
					} else {
						midiPlayer("win.mid", false);
					}
				} else {
					if (bosses.size() > 0) {
						midiPlayer("boss.mid", false);
					} else {
						midiPlayer("game.mid", true);
					}
				}
			}
		} else if (pass == 0 & !Guide) {
			// Two taps page through the tutorial; the second sets Guide and drops the tutorial
			// sprites.
			if (pre.pressAnyWhere() && !touch) {
				touch = true;
				Guide_v++;
				if (Guide_v > 1) {
					Guide = true;
					delaytouch = 0;
					touch = false;

					Guide_1 = null;
					Guide_2 = null;
					Guide_Bg = null;
				}
			}

			if (touch) {
				delaytouch++;
				if (delaytouch > delaymax) {
					delaytouch = 0;
					touch = false;
				}
			}
		} else if (this.OpenMenu) {
			if (!OpenSound) {

				for (int s = 0; s < 3; s++) {

					if (pre.PressJD_4elements(MenuBg.getX() + 11 + s * 67,MenuBg.getY() + (MenuBg.getHeight() - Menu_Name.getHeight())/ 2, Menu_Name.getWidth(),
									Menu_Name.getHeight()) == 1 && !touch) {
						touch = true;
						Select = s;
						break;						
					}
				}

				if (touch) {
					delaytouch++;
					if (delaytouch > delaymax) {
						delaytouch = 0;
						touch = false;
						
						switch (Select) {
						case 0:													
							// Item 0 leaves the stage through stop(3) without adding this round's
							// rewards.
							stop(3);					
							break;

						case 1:					
							//聲音開始
							OpenSound = !OpenSound;
  							break;
							
						case 2:	
							//不再暫停
							OpenMenu=false;
						     // Resume turns each Pause_Time snapshot into the paused length and
						     // adds it to skill_time, so cooldowns carry on where they stopped:
						     // paused at 100 and resumed at 130, a skill_time of 95 becomes 125.
						     for (int i = 0; i < Pause_Time.length; i++) {
							Pause_Time[i]=CommonFunction.getNewTime() - Pause_Time[i];
							skill_time[i]+=Pause_Time[i];
						     }
						     							
							GameFlow = GAME_PLAY;
							
						     break;
						}
					
					}
				}
			} else {

				// The back button is tested without the debounce and clears the highlight with
				// Select -1.
				if (pre.PressJD_4elements(MenuBg.getX()
						+ MenuBg.getWidth() - Sound_Back.getWidth(), MenuBg.getY() + MenuBg.getHeight() - Sound_Back.getHeight() ,Sound_Back.getWidth() ,Sound_Back.getHeight()) == 1) {
					OpenSound = false;
					Select = -1;
					touch = false;
				}
				
				float x;
				
				// Lower button: SoundVolume drops to no less than -1 and the volume becomes
				// (SoundVolume+1)*0.2 through the chain below, e.g. SoundVolume 2 gives 0.6; the
				// pressed button frame is drawn at once.
				if (pre.PressJD_4elements(MenuBg.getX() + 35 ,MenuBg.getY() + 70,Button.getWidth() ,Button.getHeight()) == 1 && !touch) {
					touch = true;
					if(SoundVolume > -1){
						
						SoundVolume-=1;
					
						if((SoundVolume+1)==1)
							x=0.2F;
				    	else if((SoundVolume+1)==2)
				    		x=0.4F;
				    	else if((SoundVolume+1)==3)
				    		x=0.6F;
				    	else if((SoundVolume+1)==4)
				    		x=0.8F;
				    	else if((SoundVolume+1)==5)
				    		x=1.0F;
				    	else 
				    		x=0.0F;
						
				    	KeyCodePerformer.setVolume(x);
						keycode.mp.setVolume(KeyCodePerformer.getVolume());
						}
					 
					Button.setFrame(1); 
					Button.setTransform(Sprite.TRANS_MIRROR_ROT180);
	  				Button.setPosition(MenuBg.getX() + 35,MenuBg.getY() + 70);
	  				Button.paint(g);
				}
				
				
				// Raise button, capped at SoundVolume 4, which is volume 1.0.
				if (pre.PressJD_4elements(MenuBg.getX() + 35 ,MenuBg.getY() + 206,Button.getWidth() ,Button.getHeight()) == 1 && !touch) {
					touch = true;
					if(SoundVolume < 4){
						
					SoundVolume+=1;
					
					if((SoundVolume+1)==1)
						x=0.2F;
			    	else if((SoundVolume+1)==2)
			    		x=0.4F;
			    	else if((SoundVolume+1)==3)
			    		x=0.6F;
			    	else if((SoundVolume+1)==4)
			    		x=0.8F;
			    	else if((SoundVolume+1)==5)
			    		x=1.0F;
			    	else 
			    		x=0.0F;
			    	
					KeyCodePerformer.setVolume(x);
					keycode.mp.setVolume(KeyCodePerformer.getVolume());
					}
					 
					Button.setFrame(1); 
					Button.setTransform(Sprite.TRANS_NONE);
	  				Button.setPosition(MenuBg.getX() + 35, MenuBg.getY()+ 206);
	  				Button.paint(g);
				}	
				
				if (touch) {
					delaytouch++;
					if (delaytouch > delaymax) {
						delaytouch = 0;
						touch = false;
					}
				}
			}

		} else {

			if (GameFlow != GAME_COUNT) {
				// 技能
				for (int i = 0; i < 6; i++) {

					// Icon hit boxes start at (DEFAULT_HEIGHT-560)/2+i*90, 20 px above where
					// CDTime draws them, and are 30 px wider and 10 px taller than the icon.
					if (pre.PressJD_4elements(1,
							(KeyCodePerformer.DEFAULT_HEIGHT - 560) / 2 + i * 90,
							Skill_Icon.getWidth() + 30,
							Skill_Icon.getHeight() + 10) == 1
							&& !touch) {
						touch = true;
						state = i;
						break;
					}
				}

				if (touch) {
					delaytouch++;
					if (delaytouch > delaymax) {
						delaytouch = 0;
						touch = false;

						boolean a, b, c;

						// Slots map to skills as in SkillList: slots 3, 4 and 5 cast skills 4, 5
						// and 6. Each cast needs no live instance of its skill and isSkillUse
						// true, and puts boss[0] on sequence 1.
						switch (state) {
						case 0:

							if (fenV.size() == 0 & isSkillUse(0)) {
								fenV.addElement(new Fen(effects[0], 0,
										1,0,null));
								fenV.addElement(new Fen(effects[0], 0,
										1,0,null));
								boss[0].setFrameSequenceData(1);
							}

							break;
						case 1:
							if (electricityV.size() == 0 & isSkillUse(1)) {
								// Level 1 creates two bolts from the first two s1 values, and
								// level 2 all five plus the flicker.
								int[] s1 = { 210, 320, 360, 410, 460 };

								if (Lv[1] == 1) {
									for (int s = 0; s < 2; s++) {
										electricityV
												.addElement(new Electricity(
														effects[1], 1, Lv[1],
														s1[s],null));
									}
								} else if (Lv[1] == 2) {
									for (int s = 0; s < 5; s++) {
										electricityV
												.addElement(new Electricity(
														effects[1], 1, Lv[1],
														s1[s],null));
									}

									isFlicker = true;
								}

								boss[0].setFrameSequenceData(1);
							}
							break;
						case 2:

							if (windV.size() == 0 & isSkillUse(2)) {
								int[] s = { 175, 350 };

								windV.addElement(new Wind(effects[2], 2,
										1, s[0],null));

								if (Lv[2] == 2) {
									windV.addElement(new Wind(effects[2], 2,
											2, s[1],null));
								}

								boss[0].setFrameSequenceData(1);
							}

							break;
						case 3:

							// A soldier is put to sleep when its top is strictly inside harm[4]'s
							// range or, for ids other than 5, when its bottom is; id 5 gets no
							// Sleep instance or setSleep but is still marked isSleep. Each target
							// adds its own Sleep, so with nothing in range sleepV stays empty and
							// the cooldown does not start.
							if (sleepV.size() == 0 & isSkillUse(4)) {
								int s = 0;

								for (; s < OneWave.size(); s++) {
									Soldiers ss = (Soldiers) OneWave
											.elementAt(s);
									a = (ss.getY() < harm[4][Lv[4] + 1])
											& (ss.getY() > harm[4][Lv[4] - 1]);

									b = ss.getY() + ss.getHeight() < harm[4][Lv[4] + 1];
									c = (ss.getY() + ss.getHeight() > harm[4][Lv[4] - 1])
											& b;

									if ((ss.id != 5 & c) | a) {
										if (ss.id != 5) {
											sleepV.addElement(new Sleep(
													effects[4], 4, Lv[4],0,null));
											ss.setSleep(3);
											ss.sleep = true;
										}
										
										if(!ss.shoot){
											 ss.visibility = false;
											 ss.gather = 0;
										}

										ss.isSleep = true;
										ss.sleeptime = CommonFunction
												.getNewTime();
									}
								}

								for (s = 0; s < bosses.size(); s++) {
									Boss bs = (Boss) bosses.elementAt(s);

									a = (bs.getY() < harm[4][Lv[4] + 1])
											& (bs.getY() > harm[4][Lv[4] - 1]);

									if (((bs.getY() + bs.getHeight() < harm[4][Lv[4] + 1]) & (bs
											.getY() + bs.getHeight() > harm[4][Lv[4] - 1]))
											| a) {
										sleepV.addElement(new Sleep(effects[4],
												4, Lv[4],0,null));
										bs.isSleep = true;
										bs.sleeptime = CommonFunction
												.getNewTime();
									}
								}
								boss[0].setFrameSequenceData(1);
							}

							break;
						case 4:

							// OpenDoor starts the door slide in door().
							if (collideV.size() == 0 & isSkillUse(5)) {
								OpenDoor = true;
								collideV.addElement(new CollideDoor(
										effects[5], 5, 1,0,null));
								boss[0].setFrameSequenceData(1);
							}
							break;
						case 5:

							if (fireV.size() == 0 & isSkillUse(6)) {
								// Level 1 drops two Fire instances; level 2 starts the bird flight
								// in FireII instead, with birdMove reset.
								if (Lv[6] == 1) {
									fireV.addElement(new Fire(effects[6], 6,
											Lv[6], 0,SoldierAttack[5]));
									
									fireV.addElement(new Fire(effects[6], 6,
											Lv[6], 0,SoldierAttack[5]));
								
								} else if (Lv[6] == 2) {
									FireII = true;
								}
								boss[0].setFrameSequenceData(1);
								birdMove = 0;
							}

							break;
						}
					}
				}

				// The pause button works only during play and snapshots getNewTime into every
				// Pause_Time for the shift applied on resume.
				if (pre.PressJD_one(pre.getPos(Pause)) == 1
						&& GameFlow == GAME_PLAY) {
					// 暫停遊戲
					OpenMenu = true;
					Select = -1;
					GameFlow = GAME_PAUSE;
					for (int i = 0; i < Pause_Time.length; i++) {
					Pause_Time[i]=CommonFunction.getNewTime();
					}
				}
			} else {
				// On the result screen the first debounced tap jumps the count-up to its totals; a
				// later one adds imm and iflag to mm and flag, saves and leaves with stop(3).
				if (pre.pressAnyWhere() && !touch) {
					touch = true;
				}

				if (touch) {
					delaytouch++;
					if (delaytouch > delaymax) {
						delaytouch = 0;
						touch = false;

						if (imm < interimMM) {
							imm = interimMM;
							iflag = interimFlag;
						} else {
							mm += imm;
							flag += iflag;
							save();
							stop(3);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the key state each frame: state 16 adds a boss whose id cycles 5, 2, 3, 4, 5 …,
	 * starting from tboss 4; state 48 sets every Lv entry to 1 if Lv[0] is 2, and to 2 otherwise.
	 */
	private void pointKeyCode() {

		switch (keycode.getKeyStates()) {
		case 16:
			tboss++;
			
			if (tboss > 5) {
				tboss = 2;
			}
			
			addBoss(new Boss(tboss, soldier[2], SoldierAttack[0],
					dieSpr, money[1]));
			break;
		case 48:
			int lv0 = Lv[0];
			for (int i = 0; i < Lv.length; i++) {


				if(lv0 == 2){
					Lv[i] = 1;
				} else {
					Lv[i] = 2;
				}
			
			}

			break;
		}

	}

	/**
	 * Draws and updates one frame. Units and statuses are updated before the skill methods, so
	 * they read the effect_id and isInjure left by the skill methods of the previous frame, the
	 * last being fire(); colideTest likewise applies an effect_v set in the previous frame.
	 */
	private void pointGraphics() {

		g.setColor(0, 0, 0);

		// Restores the canvas captured at the top of run when getCanvas returns null.
		if(g.getCanvas() == null){
			g.setCanvas(bufCanvas);
		}
		
		g.fillRect(0, 0, 360, 640);
		

	
		if (KeyCodePerformer.isPause) {

			KeyCodePerformer.touchResume.setPosition(
					(KeyCodePerformer.DEFAULT_WIDTH - KeyCodePerformer.touchResume.getWidth()) / 2,
					(KeyCodePerformer.DEFAULT_HEIGHT - KeyCodePerformer.touchResume.getHeight()) / 2);

			KeyCodePerformer.touchResume.paint(g);
		} else {

			// shake runs first so its translation moves everything drawn this frame.
			shake();

			// 背景.
			baseMap();

			arrowTower();
			
			holeMing();

			g.setColor(0, 0, 0);

			SoldierRun();
			
			boss();
			
			// 有沒有碰到
			colideTest();

			// 弓箭攻擊
			arrowTowerAttack();

			fen();

			electricity();

			ice();

			sleep();
			
			wind();

			collide();

			fire();
			
			FireII();

			// 技能冷卻測試
			CDTime();

			menu();

			bossAppear();

			flicker();
		
			switch (GameFlow) {
			case GAME_START:

				// The tutorial draws Guide_Bg four times, with transforms 0–3 at the GuideBg
				// positions, then page 1 or 2 by Guide_v.
				if (pass == 0 & !Guide) {
					for (int i = 0; i < 4; i++) {

						Guide_Bg.setTransform(i);
						Guide_Bg.setPosition(GuideBg[i][0], GuideBg[i][1]);
						Guide_Bg.paint(g);
					}

					if (Guide_v == 0) {

						Guide_1.setPosition(
								(KeyCodePerformer.DEFAULT_WIDTH - Guide_1.getWidth()) / 2,
								(KeyCodePerformer.DEFAULT_HEIGHT - Guide_1.getHeight()) / 2);
						Guide_1.paint(g);
					} else if (Guide_v == 1) {

						Guide_2.setPosition(
								(KeyCodePerformer.DEFAULT_WIDTH - Guide_2.getWidth()) / 2,
								(KeyCodePerformer.DEFAULT_HEIGHT - Guide_2.getHeight()) / 2);
						Guide_2.paint(g);
					}

				} else {

					StartFight.setPosition(Bg.getX() + 130, Bg.getY() + 200);
					StartFight.paint(g);

					// StartFight advances every second frame; wrapping to frame 0 starts play,
					// freezes it on its last frame and sets flowindex to 15, so GAME_PLAY shows it
					// for 15 more frames before spawning.
					flowindex++;

					if (flowindex > 1) {

						StartFight.nextFrame();

						if (StartFight.getFrame() == 0) {

							GameFlow = GAME_PLAY;

							StartFight.setFrame(StartFight.getFrameCount() - 1);

							flowindex = 15;

						}

						if (GameFlow != GAME_PLAY) {
							flowindex = 0;
						}
					}
				}

				break;
			case GAME_PLAY:
				// 開戰動畫剩餘影格
				if (flowindex > 0) {

					flowindex--;
					StartFight.paint(g);
				} else {

					soldierAppear();
				}

				break;
			case GAME_WIN:
				// Slides the result sprite in from the right edge by DownX, -18 ten times then 12,
				// -12, 8, -8, up to the 0 terminator: a net move of -180 px, after which GameFlow
				// becomes GAME_COUNT with p back at 0.
				if (doorBlood > 0) {
					WinSpr.setPosition(WinSprX,
							(KeyCodePerformer.DEFAULT_HEIGHT - WinSpr.getHeight()) / 2);
					
					if (DownX[p] != 0) {
						WinSprX += DownX[p];
						p++;
					} else {
						p = 0;
						
						GameFlow = GAME_COUNT;
					}

					WinSpr.paint(g);
					
				} else {

					LoseSpr.setPosition(WinSprX,
							(KeyCodePerformer.DEFAULT_HEIGHT - LoseSpr.getHeight()) / 2);
					
					if (DownX[p] != 0) {
						WinSprX  += DownX[p];
						p++;
					} else {
						p = 0;
						
						GameFlow = GAME_COUNT;
					}

					LoseSpr.paint(g);

				}
				
				break;
			case GAME_COUNT:
					
				MenuBg.setPosition(CountSprX, (KeyCodePerformer.DEFAULT_HEIGHT-MenuBg.getHeight())/2);
				
				CountSpr.setPosition(MenuBg.getX()+115, MenuBg.getY()+(MenuBg.getHeight()-CountSpr.getHeight())/2);

				MoneyIcon.setPosition(MenuBg.getX()+75, MenuBg.getY()+93);
				
				FlagIcon.setPosition(MenuBg.getX()+35, MenuBg.getY()+93);
			
				// The count panel moves by DownX*9/5 with integer division: -32 ten times then 21,
				// -21, 14, -14, a net -320 px; after that imm and iflag rise by 1 per frame toward
				// the round totals.
				if(DownX[p] != 0){
					CountSprX += DownX[p]*9/5;
					p++;
				} else{
					if(imm < interimMM){
						imm++;
					} 
					
					if(iflag < interimFlag) {
						iflag++;
					}
				}
				
				
				MenuBg.paint(g);
				
				CountSpr.paint(g);
				
				MoneyIcon.paint(g);
				
				FlagIcon.paint(g);
				
				DrawTool.drawNumber(g, WhiteNumber, imm, MoneyIcon.getX()+3, MoneyIcon.getY()+MoneyIcon.getHeight()+20, 0, 0, false);	
				
				DrawTool.drawNumber(g, WhiteNumber, iflag, FlagIcon.getX()+3, FlagIcon.getY()+FlagIcon.getHeight()+5, 0, 0, false);

				if(doorBlood > 0){
					
					WinSpr.paint(g);
				
				} else{
					
				LoseSpr.paint(g);
				}
				
				
                
				break;
			}
		}
		
		// Resets the clip and blacks out y 640–740 below the play area.
		g.setClip(0, 0, 360, 640);
		
		g.setColor(0, 0, 0);
		g.fillRect(0, 640, 360, 100);

	}

	/** Game喚起. **/
	public void run() {

		// Each pass captures the canvas, handles key states, draws, then reads touches; an
		// exception is printed and the frame still flushes. The loop ends when stop sets sleeping.
		while (!sleeping) {
			long st = System.currentTimeMillis();

			try {

				bufCanvas = g.getCanvas();

				// 鍵盤測試
				pointKeyCode();

				pointGraphics();

				pressKeyCode();

			} catch (Exception e) {
				e.printStackTrace();
			}

			keycode.flushGraphics();// 그래픽출력
			// 잠시정지
			dt = System.currentTimeMillis() - st;			
			// The debounce shrinks as frames slow: dt 30 ms gives delaymax 7, and dt 50 gives 5.
			delaymax = 10 - ((int) dt) / 10;
			// Sleeps for the rest of a 50 ms frame; slower frames run back to back.
			if (dt <= 50) {
				try {
					Thread.sleep(50 - dt);
				} catch (InterruptedException e) {
				}
			}

		}
	}
	
	/**
	 * Overwrites record 1 of SangoHM when the store exists, otherwise creates it and adds the
	 * first record, which takes id 1, so both paths leave the data at record 1; the store is
	 * closed either way.
	 */
	public void save() {
		byte[] byteData; 
		if (CommonFunction.isExist("SangoHM")) {
			try {

				rms = RecordStore.openRecordStore("SangoHM", false);

				byteData = saveData();

				rms.setRecord(1, byteData, 0, byteData.length);

			} catch (Exception e) {
				e.printStackTrace();
			}
			CloseRecord();
		} else {

			try {
				rms = RecordStore.openRecordStore("SangoHM", true);

				byteData = saveData();

				rms.addRecord(byteData, 0, byteData.length);

			} catch (Exception e) {
				e.printStackTrace();
			}
			CloseRecord();
		}

	}

	/**
	 * Errors on closing are swallowed, including those from a store that never opened.
	 */
	public void CloseRecord() {
		try {
			rms.closeRecordStore();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Ends the stage: removes the ads, ends run's loop, releases the music and hands keycode.flow
	 * the value f, which is 3 at every call here.
	 */
	private void stop(int f) {
		removeAd();
		sleeping = true;
		midiClose();
		keycode.flow = f;
		System.gc();
	}

}
