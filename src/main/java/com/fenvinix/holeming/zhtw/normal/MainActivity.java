/*
 * Runs a full-screen, portrait game activity that shows a banner ad with a close button and loads
 * a remote ad campaign setup into public static fields that other classes read. onCreate builds a
 * formatted short name from the package name and calls startLPS before creating the
 * KeyCodePerformer. It then layers a FrameLayout holding the AdView and a close image over the
 * content. Tapping the image removes both views, and a ResumeAd timer puts them back ten seconds
 * later if gameFlow is 5. callLPS and callJoystick pass the static campaign values to LPS_Banner
 * and Simon_Joystick through anonymous attribute objects, so startLPS must run first or they get
 * the field defaults.
 */
package com.fenvinix.holeming.zhtw.normal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvinix.lps.LPS_Banner;
import com.fenvinix.lps.LPS_Info;
import com.fenvinix.lps.Simon_Joystick;
import com.fenvinix.title.KeyCodePerformer;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

public class MainActivity extends Activity {

	
	/**
	 * Set in onCreate to the newest instance, so ResumeAd and other classes can reach the running
	 * activity without holding a reference of their own.
	 */
	public static MainActivity activity;
	public static ConnectivityManager cm;
	public static float ScreenWidth,ScreenHeight;
	/**
	 * Message codes handled by mHandler; each branch only logs msg.obj.
	 */
	private static final int ClickCloseButton=1;//按下 X
	private static final int BannerClosed=2;//Banner廣告顯示結束
	private static final int NetworkNotAvailable=3;//沒有網路
	private static final int LPSStatusClosed=4;//LPS 顯示結束
	Handler mHandler;
	//POP_ad
	public static String lps_id="211";//LPS廣告的ID
	/**
	 * Created lazily by startLPS and reused on later calls because it is static.
	 */
	public static LPS_Info rLPS=null;
	LPS_Banner lps=null;
	public static Simon_Joystick lps_joystick=null;
	public KeyCodePerformer kcp;
	public static PackageInfo pi ;
	public static String pn;
	public static String version="";
	public static String LPS_AD_URL="";
	public static String LPS_PIC_URL="";
	public static String LPS_PIC="";
	/**
	 * The LPS_ fields are written only by startLPS. Each keeps its default when the network is
	 * unavailable or its entry is null.
	 */
	public static int LPS_open_status=0;
	public static int LPS_open_times=0;
	public static String LPS_banner_ad_id="";
	public static int LPS_x_status=0;
	public static int LPS_x_open_sec=0;
	public static int LPS_open_sec=0;
	public static int LPS_size_Joystick=0;
	public static String LPS_img_url_Joystick="";
	public static String LPS_http_url_Joystick="";
	public static int LPS_sec_Joystick=0;
	public static String LPS_ad_id="";			
	public static String LPS_joy_id="";
	public static String LPS_lps_info_id="";
	/**
	 * Returned by both the banner and joystick attribute objects.
	 */
	private static float setScaleAngle=90;
	/**
	 * Indexes into the array returned by getLPSInfo.
	 */
	private static int open_sec=0;
	private static int x_open_sec=1;
	private static int x_status=2;
	private static int open_times=3;
	private static int open_status=4;

	/**
	 * Indexes into the array returned by getLPSVersionCode.
	 */
	private static int ad_id=0;				
	private static int joy_id=1;
	private static int lps_info_id=2;
	/**
	 * Indexes into the array returned by getLPSBanner; entries 2 to 4 are comma-separated lists.
	 */
	private static int URL=1;			
	private static int http_url=2;
	private static int img_file=3;
	private static int banner_ad_id=4;
	/**
	 * Indexes into the array returned by getLPSJoystick.
	 */
	private static int size_Joystick=0;		
	private static int img_url_Joystick=1;	
	private static int http_url_Joystick=2;
	private static int sec_Joystick=3;
	
	/**
	 * Rotation index that picks one banner from the parallel lists; it is stored under
	 * LPS_SowingWheel.
	 */
	public static int SowingWheel;
	
	/**
	 * Launch counter as read before startLPS increments it; sendOpenView logs only when it is 1.
	 */
	public static int LPS_open_times_log=0;
	
	//AdMob
	public static boolean gf,onkcp;
	public static FrameLayout _frl;
	public static AdView adView;
	public static AdRequest adRequest;
	public static ImageView imagead;
	public static FrameLayout.LayoutParams frl_params,iv_params;
	/**
	 * ResumeAd re-adds the ad views only when this equals 5.
	 */
	public static int gameFlow=0;
	
    @SuppressLint("HandlerLeak")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("activity onCreate1");
        activity=this;
        try { 
        	pi = getPackageManager().getPackageInfo(getPackageName(), 0); 
        	
        } catch(Exception e) {
        	
        }
        ScreenWidth=getWindowManager().getDefaultDisplay().getWidth();
		ScreenHeight=getWindowManager().getDefaultDisplay().getHeight();
        // 去除標題列
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// Both window changes come before addContentView below, because requestWindowFeature must
		// be called before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 由套件名稱最後一段組出 pn
		pn=pi.packageName;
		// Example with this package: the last segment "normal" becomes "noRMAL", which has length
		// 6 and so becomes "no_RM_AL". "abcdefghij" becomes "ab_CD_EFG_HIJ", and "abcd" becomes
		// "ab_CD".
		pn=pn.split("\\.")[(pn.split("\\.").length-1)];
		pn=pn.substring(0, 2)+pn.substring(2, pn.length()).toUpperCase();
		if(pn.length()>7)
			pn=pn.substring(0, 2)+"_"+pn.substring(2, 4)+"_"+pn.substring(4, 7)+"_"+pn.substring(7, pn.length()).toUpperCase();
		else{
			if(pn.length()<5)
				pn=pn.substring(0, 2)+"_"+pn.substring(2, pn.length());
			else
				pn=pn.substring(0, 2)+"_"+pn.substring(2, 4)+"_"+pn.substring(4, pn.length());
		}
		System.out.println("pn="+pn);

		// The campaign is read before the game's thread starts: the logo sends its page-view log
		// by the launch counter that startLPS reads.
		startLPS();
		kcp= new KeyCodePerformer(activity);
		
		cm=(ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE); 
		_frl= new FrameLayout(this);
		adRequest= new AdRequest();
		// The frame sits at the top; the close image sits in the frame's bottom-right corner.
		frl_params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		iv_params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.RIGHT);
		adView= new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.loadAd(adRequest);
		// The close-button bitmap is read as a classpath resource through the Image class.
		Bitmap bitmap = BitmapFactory.decodeStream(Image.class.getResourceAsStream("/images/closebutton.png"));
		imagead= new ImageView(_frl.getContext());
		imagead.setImageBitmap(bitmap);
		imagead.setLayoutParams(iv_params);
		// Hides the ad and its close button together and schedules ResumeAd to restore them after
		// 10000 ms.
		imagead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_frl.removeView(adView);
				_frl.removeView(imagead);
				new ResumeAd(10000);
			}
		});
		// Adds the frame as an extra layer without replacing the existing content view.
		addContentView(_frl,frl_params);
	    // This handler is passed to startBanner in callLPS.
	    mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==ClickCloseButton){
					Log.i("TAG","handleMessage msg.obj = " + msg.obj);
				} else if(msg.what==BannerClosed){
					Log.i("TAG","handleMessage msg.obj = " + msg.obj);
				} else if(msg.what==NetworkNotAvailable){
					Log.i("TAG","handleMessage msg.obj = " + msg.obj);
				} else if(msg.what==LPSStatusClosed){
					Log.i("TAG","handleMessage msg.obj = " + msg.obj);
				}
			}
	    };
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("activity onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("activity onResume");

        // Restarts the shared music player paused in onPause.
        if(KeyCodePerformer.mp!=null){
        	KeyCodePerformer.mp.getPlayer().start();
        }

        
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("activity onPause");

        // The pause flag is static on KeyCodePerformer and is set only once kcp exists.
        if(kcp!=null){
    		KeyCodePerformer.isPause=true;
        }
        
        if(KeyCodePerformer.mp!=null){
        	KeyCodePerformer.mp.getPlayer().pause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("activity onDestroy");
    	adView.destroy();
    	// When onkcp is set, destroying the activity also ends the process.
    	if(onkcp){
			System.exit(0);
    	}
    	
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	public void startLPS(){
	  
		// Without a network the method does nothing, so every LPS_ field keeps its earlier value.
		if(LPS_Info.isNetworkAvailable(this)){
			if(rLPS==null)
				rLPS= new LPS_Info();
			
			String[] getLPSInfo=rLPS.getLPSInfo(lps_id);
			String[] getLPSVersionCode=rLPS.getLPSVersionCode(lps_id);
			String[] getLPSBanner=rLPS.getLPSBanner(this,lps_id);
			String[] HTTP_URL=null;
			// The three banner lists are split on commas into parallel arrays whose entries share
			// an index.
			if(getLPSBanner[http_url]!=null)
				HTTP_URL=getLPSBanner[http_url].split(",");
			String[] IMG_FILE=null;
			if(getLPSBanner[img_file]!=null)
				IMG_FILE=getLPSBanner[img_file].split(",");
			String[] AD_ID=null;
			if(getLPSBanner[banner_ad_id]!=null)
				AD_ID=getLPSBanner[banner_ad_id].split(",");
			
			String[] getLPSJoystick=rLPS.getLPSJoystick(this,lps_id);
			// The "LPS_PREF" preferences hold both the launch counter and the rotation index
			// across launches.
			SharedPreferences settings = getSharedPreferences("LPS_PREF",0);
		
			if(getLPSInfo[open_sec]!=null)
				LPS_open_sec=Integer.parseInt(getLPSInfo[open_sec]);
			
			if(getLPSInfo[x_open_sec]!=null)
				LPS_x_open_sec=Integer.parseInt(getLPSInfo[x_open_sec]);
			
			if(getLPSInfo[x_status]!=null)
				LPS_x_status=Integer.parseInt(getLPSInfo[x_status]);
			
			if(getLPSInfo[open_times]!=null)
				LPS_open_times=Integer.parseInt(getLPSInfo[open_times]);
			
			if(getLPSInfo[open_status]!=null)
				LPS_open_status=Integer.parseInt(getLPSInfo[open_status]);
			
			// The launch counter defaults to 1, so the first launch always shows the banner. Later
			// launches show it only when the counter is a multiple of LPS_open_times; a zero
			// LPS_open_times shows it on the first launch alone.
			LPS_open_times_log=settings.getInt("LPS_open_times_log", 1);
			if(LPS_open_status==1){
				if(LPS_open_times_log==1){
					LPS_open_status=1;
				}
				else{
					// Example: with LPS_open_times 3, counters 3, 6 and 9 keep the status at 1,
					// while 2, 4 and 5 set it to 0.
					if(LPS_open_times!=0&&LPS_open_times_log%LPS_open_times==0)
						LPS_open_status=1;
					else
						LPS_open_status=0;
				}
			}
			// The counter is incremented after the check, so the stored value belongs to the next
			// launch.
			settings.edit().putInt("LPS_open_times_log", (LPS_open_times_log+1)).commit();
			
			LPS_PIC_URL=getLPSBanner[URL];
			
			if(HTTP_URL!=null&&IMG_FILE!=null&&AD_ID!=null){
				// Rotation only runs when the URL, image and ad id lists are non-empty and the
				// same length, so one index picks matching entries.
				if(HTTP_URL.length>0&&IMG_FILE.length>0&&HTTP_URL.length==IMG_FILE.length&&AD_ID.length==HTTP_URL.length){
					// Example with three banners: a stored 2 uses index 2 and stores 3. On the
					// next launch 3 is not below 3, so it resets to 0, uses the first banner and
					// stores 1.
					SowingWheel=settings.getInt("LPS_SowingWheel", 0);
					if(SowingWheel<(HTTP_URL.length)){
						LPS_AD_URL=HTTP_URL[SowingWheel];
						LPS_PIC=IMG_FILE[SowingWheel];
						LPS_banner_ad_id=AD_ID[SowingWheel];
					}else{
						SowingWheel=0;
						LPS_AD_URL=HTTP_URL[0];
						LPS_PIC=IMG_FILE[0];
						LPS_banner_ad_id=AD_ID[0];
					}
					settings.edit().putInt("LPS_SowingWheel", (SowingWheel+1)).commit();
				}
			}
			
			if(getLPSJoystick[size_Joystick]!=null)
				LPS_size_Joystick=Integer.parseInt(getLPSJoystick[size_Joystick]);
				
			if(getLPSJoystick[img_url_Joystick]!=null)
				LPS_img_url_Joystick=getLPSJoystick[img_url_Joystick];

			if(getLPSJoystick[http_url_Joystick]!=null)
				LPS_http_url_Joystick=getLPSJoystick[http_url_Joystick];
			
			if(getLPSJoystick[sec_Joystick]!=null)
				LPS_sec_Joystick=(int) (Float.parseFloat(getLPSJoystick[sec_Joystick])*1000);
			
			if(getLPSVersionCode[ad_id]!=null)
				LPS_ad_id=getLPSVersionCode[ad_id];			
			
			if(getLPSVersionCode[joy_id]!=null)
				LPS_joy_id=getLPSVersionCode[joy_id];
			
			if(getLPSVersionCode[lps_info_id]!=null)
				LPS_lps_info_id=getLPSVersionCode[lps_info_id];
		}
	}

	public void sendOpenView(){
		// Logs only on the launch whose counter read was 1, which needs startLPS to have run with
		// a network.
		if(LPS_open_times_log==1)
			LPS_Info.sendLPSPageViewLog(this,3,lps_id,LPS_banner_ad_id);
	}
	
	public void callLPS(){		
		// Each getter returns the static field as it is when the banner calls it. The second
		// values are turned into milliseconds, the start time is 0, and the close button is
		// allowed only when LPS_x_status is 1.
		lps= new LPS_Banner(this, new LPS_Banner.LPSAttribute(){

			@Override
			public String setLPS_AD_URL() {
				return LPS_AD_URL;
			}

			@Override
			public String setLPS_PIC_URL() {
				return LPS_PIC_URL;
			}

			@Override
			public String setLPS_PIC() {
				return LPS_PIC;
			}

			@Override
			public int setLPS_open_status() {
				return LPS_open_status;
			}

			@Override
			public int setStartTime() {
				return 0;
			}

			@Override
			public int setCloseTime() {
				return LPS_open_sec*1000;
			}

			@Override
			public String setLPSid() {
				return lps_id;
			}

			@Override
			public boolean setClosable() {
				return LPS_x_status==1;
			}

			@Override
			public int setXbuttonTime() {
				return LPS_x_open_sec*1000;
			}

			@Override
			public float setScaleAngle() {
				return setScaleAngle;
			}
			@Override
			public String setBanner_ad_id(){
				return LPS_banner_ad_id;
			}

		});
		
		// A failed start clears lps, so a null lps means no banner is active.
		if(!lps.startBanner(mHandler))
			lps=null;
	}
	
	public void callJoystick(){
		// The start time of 100, position 16 and debug off are fixed; the remaining values come
		// from startLPS.
		lps_joystick=new Simon_Joystick(this, new Simon_Joystick.JoystickAttribute(){

			@Override
			public int setStartTime() {
				return 100;
			}

			@Override
			public int setLPS_open_status() {
				return LPS_open_status;
			}

			@Override
			public int setLPS_size_Joystick() {
				return LPS_size_Joystick;
			}

			@Override
			public String setLPS_img_url_Joystick() {
				return LPS_img_url_Joystick;
			}

			@Override
			public String setLPSid() {
				return lps_id;
			}

			@Override
			public boolean isDebugMode() {
				return false;
			}

			@Override
			public int setLPS_sec_Joystick() {
				return LPS_sec_Joystick;
			}


			@Override
			public int getJoystickPosition(){
				return 16;
			}
			
			@Override
			public float setScaleAngle() {
				return setScaleAngle;
			}
			@Override
			public String setLPS_http_url_Joystick() {
				return LPS_http_url_Joystick;
			}});
		
		// lps_joystick is static and is cleared on a failed start, so callers should check it for
		// null.
		if(!lps_joystick.startJoystick()){
			lps_joystick=null;
		}
	}
	
	/**
	 * Each instance is its own Timer thread running one AdTask once after delayMs.
	 */
	class ResumeAd extends Timer {
        public ResumeAd(int delayMs) {
            super();
            AdTask adTask = new AdTask(this);
            schedule(adTask,delayMs);
        }
        class AdTask extends TimerTask {
            private Timer timer;

            public AdTask(Timer timer) {
                this.timer = timer;

            }
            public void run() {
            	add();
            	// Cancelling the owning timer lets its thread end, since each ResumeAd serves only
            	// this one task.
            	timer.cancel();
            	cancel();
            }
            public void add(){
            	// The task runs on the timer thread, so the view changes are posted to the UI
            	// thread.
            	activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                    	if(gameFlow==5){
	                    	// Clearing the frame first means neither view still has a parent when
	                    	// it is added again. If gameFlow is not 5, the ad stays hidden and
	                    	// nothing retries.
	                    	_frl.removeAllViewsInLayout();
	                    	_frl.addView(adView);
	                    	_frl.addView(imagead);
                    	}
                    }
                });
            }
        }
    }}
