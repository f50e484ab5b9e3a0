// Stand-in for the ads helper's listener (ad services are not rebuilt here): what the host
// activity gives the helper and hears back from it.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	DAdsConfig[] getVideoAdsConfigs();

	void onInterstitialAdLoaded();

	void onInterstitialAdClosed();

	void onVideoAdsReady(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoShowStart(AdsType type);
}
