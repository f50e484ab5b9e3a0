// Stand-in for the ads helper's banner config (ad services are not rebuilt here): the helper only
// counts banners, and the ids matter only to the real ad networks.
package com.doodlemobile.helper;

public class BannerConfig {
	public BannerConfig(AdsType type, String id) {
	}
}
