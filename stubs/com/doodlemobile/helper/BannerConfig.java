// Stand-in for the ads helper's banner config (ad services are not rebuilt here).
package com.doodlemobile.helper;

public class BannerConfig {
	public AdsType type;
	public String id;

	public BannerConfig(AdsType type, String id) {
		this.type = type;
		this.id = id;
	}
}
