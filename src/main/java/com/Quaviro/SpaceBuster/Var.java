/*
 * Holds the ad unit ids as public static, non-final arrays: three interstitial ids and one video
 * id for each of the two networks, any of which can be reassigned at runtime.
 */
package com.Quaviro.SpaceBuster;

/**
 * Ad unit ids read by MainActivity's ad configs.
 */
public class Var {
	public static String[] FBInterstitials = new String[] {
			"YOUR_FACEBOOK_INTERSTITIAL_ID_1",
			"YOUR_FACEBOOK_INTERSTITIAL_ID_2",
			"YOUR_FACEBOOK_INTERSTITIAL_ID_3"
	};
	public static String[] AdmobInterstitials = new String[] {
			"YOUR_ADMOB_INTERSTITIAL_ID_1",
			"YOUR_ADMOB_INTERSTITIAL_ID_2",
			"YOUR_ADMOB_INTERSTITIAL_ID_3"
	};
	public static String[] FacebookVideoIds = new String[] {"YOUR_FACEBOOK_VIDEO_ID"};
	public static String[] AdmobVideoIds = new String[] {"YOUR_ADMOB_VIDEO_ID"};
}
