/*
 * Forwards analytics calls from static methods to a single tracker kept in a static field.
 * Setting, clearing and reading that field all lock on the class. Each forwarding method reads the
 * tracker once under the lock and then calls it outside the lock. A call that races with
 * clearTracker may therefore still reach the tracker it already read.
 */
package com.belravia;

import android.content.Context;

import java.util.HashMap;

/**
 * Static entry point of the analytics adapter. setBelraViaPlatform builds the tracker of one
 * platform through RichMobFactory; every other call goes to that tracker and is dropped while none
 * is set.
 */
public final class BelraVia {

	/**
	 * Guarded by the class lock and read only through getTracker.
	 */
	private static IRichMobTrack tracker;

	private BelraVia() {
	}

	public static synchronized void setBelraViaPlatform(Context context, RichMobPlatform platform, String appKey) {
		// Replaces any tracker set earlier; whatever geTrack returns is stored as is, so if it is
		// null every later call is dropped.
		tracker = RichMobFactory.geTrack(context, platform, appKey);
	}

	public static synchronized void clearTracker() {
		tracker = null;
	}

	/**
	 * Read under the lock so a tracker set on another thread is seen; callers keep it in a local
	 * so the null check and the call use the same object.
	 */
	private static synchronized IRichMobTrack getTracker() {
		return tracker;
	}

	public static void setLogEnabled(boolean logEnable) {
		// The local copy means a concurrent clearTracker cannot null the reference between the
		// check and the call.
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setLogEnabled(logEnable);
		}
	}

	public static void setStatisticsEnabled(Context context, boolean enabled) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setStatisticsEnabled(context, enabled);
		}
	}

	public static void setCrashReportEnabled(Context context, boolean enabled) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setCrashReportEnabled(context, enabled);
		}
	}

	/**
	 * Only the two-argument onResume of the tracker is reached from here.
	 */
	public static void onResume(Context context, String pagename) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.onResume(context, pagename);
		}
	}

	public static void onPause(Context context) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.onPause(context);
		}
	}

	/**
	 * Only the params overload of tagEvent is forwarded, and params is passed as given, null
	 * included.
	 */
	public static void tagEvent(Context context, String eventLabel, HashMap<String, String> params) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.tagEvent(context, eventLabel, params);
		}
	}

	public static void setUid(String uid) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setUid(uid);
		}
	}

	public static void setAppId(String appId) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setAppId(appId);
		}
	}

	public static void setUserId(String userId) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setUserId(userId);
		}
	}

	public static void setUserPackageName(String packageName) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setUserPackageName(packageName);
		}
	}

	/**
	 * index is passed through unchecked, so its range is left to the tracker.
	 */
	public static void setCustomDimension(int index, String dimension) {
		IRichMobTrack track = getTracker();
		if (track != null) {
			track.setCustomDimension(index, dimension);
		}
	}
}
