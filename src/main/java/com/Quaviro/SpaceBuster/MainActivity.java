/*
 * Hosts the Unity game and gives it ads, analytics, vibration, toasts, store links, sharing,
 * notification settings and a daily bonus counter. Most public methods that touch the UI only post
 * an empty message to MyHandler, which runs the matching work on the main thread. Ad SDK callbacks
 * are forwarded to the Unity object named by UnityPlatformObjName through UnitySendMessage.
 * onCreate loads the ads-free and notification flags from one preferences file and calls init,
 * which loads the bonus state from a second file; the bonus methods read that state, so init must
 * run first.
 */
package com.Quaviro.SpaceBuster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener
{
	@Override
	public BannerConfig[] getAdmobBannerConfigs() {
			// A single Admob banner source is configured.
			return new BannerConfig[]{
					new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_ID"),
			};
	}

	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		// Indices 0 to 2 of both Var arrays are read here, so each array needs at least three
		// entries or this throws ArrayIndexOutOfBoundsException. The sources alternate Facebook
		// and Admob.
		return new DAdsConfig[]{
				new DAdsConfig(AdsType.Facebook, Var.FBInterstitials[0]),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[0]),
				new DAdsConfig(AdsType.Facebook, Var.FBInterstitials[1]),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[1]),
				new DAdsConfig(AdsType.Facebook, Var.FBInterstitials[2]),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[2])
		};
	}

	@Override
	public void onInterstitialAdLoaded() {

	}

	@Override
	public void onInterstitialAdClosed() {
		try {
			// An empty message is sent because this callback has no result to pass on. Any
			// exception is printed rather than thrown back into the ad SDK's callback.
			UnityPlayer.UnitySendMessage(UnityPlatformObjName, "InterstitialAdCallBack", "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public DAdsConfig[] getVideoAdsConfigs() {
		// The Unity Ads entry also names the placement "rewardedVideo".
		return new DAdsConfig[]{
				new DAdsConfig(AdsType.Facebook, Var.FacebookVideoIds[0]),
				new DAdsConfig(AdsType.Admob,  Var.AdmobVideoIds[0]),
				new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_ADS_GAME_ID", "rewardedVideo")
		};
	}

	@Override
	public void onVideoAdsReady(AdsType adsVideoType) {
		try {
			// Concatenating with "" turns a null type into the string "null", while toString() in
			// the callbacks below would throw on null, and that exception is then caught and
			// printed.
			UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsReadyCallBack", adsVideoType + "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onVideoAdsSkipped(AdsType adsVideoType) {
		try {
			UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsSkipCallBack", adsVideoType.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onVideoAdsClosed(AdsType adsVideoType) {
		try {
			UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsClosedCallBack", adsVideoType.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onVideoShowStart(AdsType type){
		try
		{
			// The event is recorded only when IsCanFlurry is true, because flurryLogEventMap
			// checks it.
			flurryLogEventMap("VideoAds", "show", type.toString());
		}catch (Exception e){e.printStackTrace();}
	}


	/**
	 * Message codes for MyHandler.handleMessage, which switches on them, so each code must be
	 * distinct.
	 */
	private final int HANDLER_FAKE_LOADING_HIDE = 1;
	private final int HANDLER_ShowBanner = 2;
	private final int HANDLER_HideBanner = 3;
	private final int HANDLER_ShowInterstitial = 4;
	private final int HANDLER_ShowVideoAds = 5;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_SHOW_TOAST_LONG = 9;
	private final int HANDLER_SHOW_TOAST_SHORT = 10;
	private final int HANDLER_MOREGAMES = 11;
	private final int HANDLER_RATING = 12;
	private final int HANDLER_VIBRATE = 13;
	private final int HANDLER_VIBRATE_BIG = 14;



	/**
	 * Created during construction, so it is bound to the main thread's Looper, and messages sent
	 * from any thread are handled there.
	 */
	private MyHandler myHandler = new MyHandler();
	private Vibrator vib;
	/**
	 * Holds FROYO (8) until onCreate reads SDK_INT.
	 */
	private int API_LEVEL = Build.VERSION_CODES.FROYO;
	private RelativeLayout fakeLoading;
	private long endLoadingTime;
	/**
	 * Available memory in megabytes, left at 0 if the lookup fails.
	 */
	private long phoneMemory = 0;
	private SharedPreferences prefs;
	private boolean adsFree;
	private boolean isNotificationOn = true;
	/**
	 * Stays false until setCanShowBanner(true), and until then internalShowAdsBanner does nothing.
	 */
	private boolean isCanShowBanner = false;

	/**
	 * Set in onCreate and true only under the package name checked there. It gates every Flurry
	 * session call and event.
	 */
	public boolean IsCanFlurry;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Measured before super.onCreate, so the value reflects memory before the Unity player
			// starts.
			phoneMemory = _GetPhoneMemory(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			API_LEVEL = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		try {
			HideBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file named "adsFree" holds both the "adsFree" key and the "notification" key.
		prefs = getSharedPreferences("adsFree", MODE_PRIVATE);
		adsFree = prefs.getBoolean("adsFree", false);
		isNotificationOn = prefs.getBoolean("notification", true);
		// Loads the static bonus state. Every bonus getter and setter depends on this having run.
		init(this);

		View mainLayout = getLayoutInflater().inflate(R.layout.main, null);
		
		DisplayMetrics metric = new DisplayMetrics();
		float STAND_WIDTH = 720;
		float STAND_HEIGHT = 1280;
		// getRealMetrics reports the full display size, including areas the system bars may cover.
		getWindowManager().getDefaultDisplay().getRealMetrics(metric);

		// scale the logo by the smaller of the two axis ratios against the 720x1280 design size
		float x_ratio = Math.min(metric.widthPixels / STAND_WIDTH, metric.heightPixels / STAND_HEIGHT);

		ImageView logo = mainLayout.findViewById(R.id.logo);
		
		float center_x = 0.5f;
		// The logo's centre sits at 50% of the width and 29.6875% of the height. For 1080x1920,
		// x_ratio is 1.5 and the logo is 651x399, so the left margin is (int)(540 - 325.5) = 214
		// and the top margin is (int)(570 - 199.5) = 370.
		float center_y = 0.296875f;
		
		int width = (int)(434 * x_ratio);
		int height = (int)(266 * x_ratio);
		// Starts from a copy of the logo's current layout parameters, then overrides the margins
		// and size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logo.getLayoutParams());
	    layoutParams.setMargins((int)(metric.widthPixels*center_x - width*0.5f), (int)(metric.heightPixels*center_y - height*0.5f), 0, 0);
	    layoutParams.width = width;
	    layoutParams.height = height;
	    logo.setLayoutParams(layoutParams);
	       

		// Adds the layout over the existing content view instead of replacing it.
		addContentView(mainLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));	
	    fakeLoading = findViewById(R.id.fake_loading);
	    // The fake loading screen counts down one second from here, as read by
	    // internalGetTimeLeft.
	    endLoadingTime = System.currentTimeMillis() + 1000;

		// The activity is passed both as the host and as the listener that receives the ad
		// callbacks above.
		DoodleAds.onCreate(this, this);
		try {
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD) {
				FacebookSdk.sdkInitialize(getApplicationContext());
				AppEventsLogger.activateApp(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Flurry is enabled only when the running package name equals this exact string.
			if (getPackageName().equals("com.Quaviro.SpaceBuster"))
			{
				IsCanFlurry = true;
			} else {
				IsCanFlurry = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}



	}

	@Override
	public Activity getActivity() {
		return this;
	}


	protected void onStart() {
		super.onStart();
		if (IsCanFlurry)
		{
			// onCreate has already set IsCanFlurry by the time onStart runs, and onStop ends the
			// session under the same check.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoodleAds.onPause();

		try {
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD) {
				AppEventsLogger.deactivateApp(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DoodleAds.onResume();
		try {
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD) {
				AppEventsLogger.activateApp(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (IsCanFlurry)
			FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoodleAds.onDestroy();
	}


	/**
	 * Below Android O it vibrates for 20 ms, or 40 ms when IsBig is true. On O and above it uses
	 * 20 ms at amplitude 20, or 200 ms at amplitude 200, and falls back to the default amplitude
	 * when the device has no amplitude control. If vib is null, this throws, and the caller's
	 * catch prints the error.
	 */
	void PlayVibrate (boolean IsBig)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			int VibrateTime = 20;
			if (IsBig) {VibrateTime = 40;}
			if (vib.hasVibrator()) {
				vib.vibrate(VibrateTime);
			}
		}else
		{
			if (vib.hasVibrator()) {
			int VibrateTime = 20;
			int amplitudeVal = 20;
			if (IsBig) {VibrateTime = 200;amplitudeVal= 200;}
			if (vib.hasAmplitudeControl())
			{
				vib.vibrate(VibrationEffect.createOneShot(VibrateTime, amplitudeVal));
			}else
			{
				vib.vibrate(VibrationEffect.createOneShot(VibrateTime, VibrationEffect.DEFAULT_AMPLITUDE));
			}
			}
		}
	}

	public void internalCreateBilling(String arg) {

	}

	public void internalBilling(String arg) {
	}



	public void internalShowAdsBanner(){
		// A banner is shown only when ads are not disabled and setCanShowBanner(true) has been
		// called. Hiding is always sent.
		if(!adsFree && isCanShowBanner)
			myHandler.sendEmptyMessage(HANDLER_ShowBanner);
	}
	public void internalHideAdsBanner(){
		myHandler.sendEmptyMessage(HANDLER_HideBanner);
	}

	public boolean internalShowInterstitialAdsReady(){
		// When ads are off this reports not ready, so no interstitial is offered.
		if(adsFree) return false;
		return DoodleAds.hasInterstitialAdsReady();
	}
	public void internalShowAdsInterstitial(){
		if(!adsFree)myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
	}



	/**
	 * Video ads ignore adsFree and are always posted.
	 */
	public void internalShowVideoAds(){myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);}

	public boolean internalIsVideoAdsReady() {return DoodleAds.isVideoAdsReady();}


	public boolean internalIsAdsFree(){return adsFree;}

	public void Vibrate()
	{
		myHandler.sendEmptyMessage(HANDLER_VIBRATE);
	}

	public void VibrateBig()
	{
		myHandler.sendEmptyMessage(HANDLER_VIBRATE_BIG);
	}

	public long internalGetTimeLeft(){
		// Negative once the one second set in onCreate has passed.
		return endLoadingTime-System.currentTimeMillis();
	}

	public void internalHideFakeLoading(){myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);}

	public long internalGetServerTime(){

		return 0;
	}

	public void internalMoreGames()
	{
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	public void internalRating()
	{
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}


	public void flurryLogEvent (String eventID)
	{
		if(IsCanFlurry)
		FlurryAgent.logEvent(eventID);
	}

	public void flurryLogEventMap (String eventID, String key, String value)
	{
		if(IsCanFlurry)
		{
			Map<String, String> myMap = new HashMap<String, String>();
			myMap.put(key, value);
			FlurryAgent.logEvent(eventID, myMap);
		}
	}


	public int internalGetBonusCount()
	{
		// Uses the device clock as the server time, so the result depends on the phone's time
		// setting.
		return GetBonusCount(System.currentTimeMillis());
	}

	public int internalGetBonusAlreadyGet()
	{
		return GetBonusAlreadyGot();
	}

	public void internalSetBonusCount()
	{
		SetBonusCount(System.currentTimeMillis());
	}

	/**
	 * -1 means no bonus has been claimed yet. Both fields are static, so every instance shares
	 * them.
	 */
	private static int bonusCount = 0;
	private static long bonusTime = 0;
	/**
	 * One day in milliseconds, the unit of System.currentTimeMillis. LostDay counts XDAY boundaries
	 * crossed, not elapsed time. For example, 86399999 and 86400000 count as 1, while 0 and
	 * 86399999 count as 0.
	 */
	private final static long XDAY = 24*60*60*1000;
	private static SharedPreferences preferences;
	public static void init(Context context){
		preferences = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		InitDailyBonus();
	}
	private static void InitDailyBonus()
	{
		bonusCount = preferences.getInt("BonusCount", -1);
		bonusTime = preferences.getLong("BonusTime", 0);
	}
	public static int GetBonusAlreadyGot()
	{
		return bonusCount;
	}
	/**
	 * Returns -1 when serverTime is not positive or when no UTC day boundary has been crossed
	 * since the last claim. Returns 0 when no bonus has ever been claimed. Otherwise returns the
	 * next count. For example, with bonusCount 2, bonusTime at 1.5 days and serverTime at 2.1
	 * days, LostDay is 1 and the result is 3. When bonusTime is 0, lastTime becomes serverTime, so
	 * LostDay is 0.
	 */
	public static int GetBonusCount(long serverTime)
	{
		int reward = -1;
		if(serverTime > 0)
		{
			long lastTime = bonusTime;
			if(bonusTime == 0)
				lastTime = serverTime;
			// Dividing epoch milliseconds by XDAY places the day boundaries at UTC midnight.
			long LostDay = serverTime / XDAY - lastTime / XDAY;
			if(bonusCount == -1)
			{
				reward = 0;
			}
			else if(LostDay >= 1)
			{
				reward = bonusCount + 1;
			}
		}
		return reward;
	}
	/**
	 * Follows the same branches as GetBonusCount, but stores the new count and time instead of
	 * returning them. A first claim stores 0, and a claim on the same day changes nothing.
	 */
	public static void SetBonusCount(long serverTime)
	{
		if(serverTime > 0)
		{
			long lastTime = bonusTime;
			if(bonusTime == 0)
				lastTime = serverTime;
			long LostDay = serverTime / XDAY - lastTime / XDAY;
			if(bonusCount == -1)
			{
				bonusCount = 0;
				bonusTime = serverTime;
				// Each key is written with its own synchronous commit, so a failure between the
				// two commits can leave the count and the time out of step.
				preferences.edit().putInt("BonusCount", bonusCount).commit();
				preferences.edit().putLong("BonusTime", bonusTime).commit();
			}
			else if(LostDay > 0)
			{
				bonusCount = bonusCount + 1;
				bonusTime = serverTime;
				preferences.edit().putInt("BonusCount", bonusCount).commit();
				preferences.edit().putLong("BonusTime", bonusTime).commit();
			}
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	public void shareImage(final String imagePath, final String congratulation, final int score) {

		this.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);

				boolean isText = false;
				// Falls back to a text share when the path is null, empty, missing, or not a
				// regular file.
				if (imagePath == null || imagePath.equals("")) {
					isText = true;
				} else {
					File fileIn = new File(imagePath);
					if (!fileIn.exists() || !fileIn.isFile()) {
						isText = true;
					}
				}

				if (isText) {
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, congratulation + "\""
							+ MainActivity.this.getString(R.string.app_name)
							+ "\" This game is so AWESOME！My best score is "
							+ score + ",come and beat me now！" + "Download from Google Play! "
							+ "https://play.google.com/store/apps/details?id=" + getPackageName() +
									"&referrer=utm_source%3Dshare");
				} else {
					// The URI is resolved only when the file exists. getUriForFile throws if no
					// provider has this authority or if the file lies outside that provider's
					// paths.
					intent.setType("image/png");
					// Other apps read the image through a content URI that this app's FileProvider serves.
					Uri u = FileProvider.getUriForFile(MainActivity.this,
							getPackageName() + ".fileprovider", new File(imagePath));
					intent.putExtra(Intent.EXTRA_STREAM, u);
					// Without this flag, the receiving app cannot open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				intent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getString(R.string.app_name));
				// Needed to start the chooser as a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity.this.startActivity(Intent.createChooser(intent, "Share image using"));
			}
		});

	}

	public void showToastLong(String text){
		try {
			// The text travels in msg.obj. The handler shows no toast when the text is null.
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, text));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showToastShort(String text){
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, text));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int getAPILevel()
	{
		return API_LEVEL;
	}


	public long getPhoneMemory()
	{
		return phoneMemory;
	}

	public boolean isNotificationOn()
	{
		return isNotificationOn;
	}

	public void setNotificationStatus(boolean notification)
	{
		isNotificationOn = notification;
		try {
			// The in-memory flag is updated before the write, so it still changes even if the
			// commit fails.
			prefs.edit().putBoolean("notification", notification).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ClearNotification()
	{
		MyReceiver.cancelAll(this);
	}

	public void setNotificationAlarm(boolean today, int timeInterval, int option)
	{
		// Alarms are scheduled only while notifications are enabled. Turning them off does not
		// cancel alarms already scheduled; ClearNotification does that.
		if (isNotificationOn)
		{
			MyReceiver.add(this, today, option, timeInterval);
		}
	}

	public long _GetPhoneMemory(Context context) {
		long available = 0;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	        am.getMemoryInfo(mi);
	        // available memory in megabytes
	        available = mi.availMem >> 20;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return available;
	}

	
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// The outer catch stops any exception in a case from propagating out of the
			// main-thread Looper.
			try
			{

				switch (msg.what) {
				case HANDLER_FAKE_LOADING_HIDE:
						fakeLoading.setVisibility(View.GONE);
						break;
				case HANDLER_ShowBanner:
						DoodleAds.showBanner(true);
						break;
				case HANDLER_HideBanner:
						DoodleAds.showBanner(false);
						break;
				case HANDLER_ShowInterstitial:
						DoodleAds.showInterstitial();
						break;
				case HANDLER_ShowVideoAds:
						DoodleAds.showVideoAds();
						break;
				case HANDLER_SHOW_TOAST_LONG:
					if (msg.obj != null)
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				case HANDLER_SHOW_TOAST_SHORT:
					if (msg.obj != null)
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case HANDLER_MOREGAMES:
				case HANDLER_RATING:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Rating opens this app's own store page.
					String url = "market://details?id=" + getPackageName();
					// More games opens the store's list of the publisher's games.
					if (msg.what == HANDLER_MOREGAMES)
						url = "market://search?q=pub:Quaviro";
					intent.setData(Uri.parse(url));
					// If no app can open a market URI, startActivity throws and the user sees a
					// toast instead.
					try {
						startActivity(intent);
					} catch (final Exception e) {
						Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
					}
				}
					break;
				case HANDLER_VIBRATE:
					try {
						PlayVibrate(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HANDLER_VIBRATE_BIG:
					try {
						PlayVibrate(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}	}

	public boolean CheckNetworkAccess() {
		boolean ret = false;
		try {
		ConnectivityManager mConnectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which gives false.
		ret = (info != null) && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	public void setAdsFree(boolean adsFree) {
		// Writes only when the value actually changes.
		if(this.adsFree != adsFree){
			this.adsFree = adsFree;
			try {
				prefs.edit().putBoolean("adsFree", adsFree).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setCanShowBanner(boolean iscanshow) {
		isCanShowBanner = iscanshow;
	}


	@SuppressLint("NewApi")
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the immersive flags each time the window regains focus.
		if (hasFocus){
			HideBar();
		}
	}

	void HideBar()
	{
		// IMMERSIVE_STICKY exists only from KitKat on, so earlier versions keep the system bars.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			findViewById(android.R.id.content).setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage callback above. It is
	 * public and mutable, so changing it redirects all later callbacks.
	 */
	public static String UnityPlatformObjName = "Platform";

}
