// Stand-in for the ads helper's interstitial and video config (ad services are not rebuilt here).
package com.doodlemobile.helper;

public class DAdsConfig {
	public AdsType type;
	public String id;
	public String placement;

	public DAdsConfig(AdsType type, String id) {
		this(type, id, null);
	}

	public DAdsConfig(AdsType type, String id, String placement) {
		this.type = type;
		this.id = id;
		this.placement = placement;
	}
}
