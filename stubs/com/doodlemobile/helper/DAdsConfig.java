// Stand-in for the ads helper's interstitial and video config (ad services are not rebuilt here):
// it keeps the ad type, which the helper reports; the ids matter only to the real ad networks.
package com.doodlemobile.helper;

public class DAdsConfig {
	public AdsType type;

	public DAdsConfig(AdsType type, String id) {
		this.type = type;
	}

	public DAdsConfig(AdsType type, String id, String placement) {
		this.type = type;
	}
}
