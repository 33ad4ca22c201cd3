/*
 * Maps a RichMobPlatform value to a new IRichMobTrack adapter; each call builds a fresh instance
 * and returns null for any platform the switch does not list.
 */
package com.belravia;

import android.content.Context;

import com.belravia.mobadapter.GoogleTracker;
import com.belravia.mobadapter.MobileAgentTracker;
import com.belravia.mobadapter.UMengTracker;

public class RichMobFactory {
	
	public static IRichMobTrack geTrack(Context context,RichMobPlatform mobplatform){
		IRichMobTrack richTracker = null;
		switch (mobplatform) {
		case RichMobPlatFormGoogle:
			richTracker = new GoogleTracker(context);
			break;
		case RichMobPlatFormUMeng:
			richTracker = new UMengTracker();
			break;
		case RichMobPlatFormMobileAgent:
			richTracker = new MobileAgentTracker();
			break;
		default:
			break;
		}
		return richTracker;
	}

	/**
	 * Same mapping, but appKey reaches only GoogleTracker, which reads the manifest key itself
	 * when appKey is null; the other adapters ignore it.
	 */
	public static IRichMobTrack geTrack(Context context,RichMobPlatform mobplatform,String appKey){
		IRichMobTrack richTracker = null;
		switch (mobplatform) {
		case RichMobPlatFormGoogle:
			richTracker = new GoogleTracker(context,appKey);
			break;
		case RichMobPlatFormUMeng:
			richTracker = new UMengTracker();
			break;
		case RichMobPlatFormMobileAgent:
			richTracker = new MobileAgentTracker();
			break;
		default:
			break;
		}
		return richTracker;
	}
}
