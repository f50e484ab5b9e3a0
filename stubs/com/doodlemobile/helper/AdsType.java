// Stand-in for the ads helper's ad networks (ad services are not rebuilt here).
package com.doodlemobile.helper;

public enum AdsType {
	Admob, Facebook, UnityAds
}
