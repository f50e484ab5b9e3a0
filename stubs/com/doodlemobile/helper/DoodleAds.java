// Stand-in for the ads helper (ad services are not rebuilt here). Configured ads count as
// loaded; nothing is shown, and each call is logged under the tag "DoodleAds".
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
	private static final String TAG = "DoodleAds";
	private static DoodleAdsListener listener;
	private static DAdsConfig[] interstitials = new DAdsConfig[0];
	private static DAdsConfig[] videos = new DAdsConfig[0];

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		Log.i(TAG, "onCreate, banners " + adsListener.getAdmobBannerConfigs().length);
		interstitials = adsListener.getInterstitialConfigs();
		videos = adsListener.getVideoAdsConfigs();
		if (hasInterstitialAdsReady())
			listener.onInterstitialAdLoaded();
		if (isVideoAdsReady())
			listener.onVideoAdsReady(videos[0].type);
	}

	public static boolean hasInterstitialAdsReady() {
		return interstitials.length > 0;
	}

	public static boolean isVideoAdsReady() {
		return videos.length > 0;
	}

	public static void showBanner(boolean show) {
		Log.i(TAG, "showBanner " + show);
	}

	public static void showInterstitial() {
		Log.i(TAG, "showInterstitial");
		listener.onInterstitialAdClosed();
	}

	public static void showVideoAds() {
		Log.i(TAG, "showVideoAds");
		listener.onVideoShowStart(videos[0].type);
		listener.onVideoAdsClosed(videos[0].type);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
