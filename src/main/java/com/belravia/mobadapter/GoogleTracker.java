/*
 * Adapts the tracking interface to Google Analytics: a constructor picks a property key, and each
 * page, event, timing, transaction and dimension call becomes a tracker field or hit, applied only
 * while checkStatistics passes. The tracker field is package-visible because GAErrorHandler sends
 * crash hits through it, and setCrashReportEnabled creates or removes that handler while holding a
 * lock on this object.
 */
package com.belravia.mobadapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger.LogLevel;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.belravia.util.RichMobLogger;

import java.util.HashMap;

public class GoogleTracker extends SimpleBelraVia {
	
	private GoogleAnalytics analytics;
	Tracker tracker;
	GAErrorHandler errorHandler;
	private static final String DEFAULT_VALUE = "default";
	
	/**
	 * Reads the GOOGLE_APPKEY meta-data entry of this app's manifest; any exception, such as a
	 * missing meta-data bundle, is logged and yields null.
	 */
	private static String getAppkey(Context context) {
		String gkey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null) {
				gkey = ai.metaData.getString("GOOGLE_APPKEY");
				if (gkey == null) {
					RichMobLogger.i("Could not read APPKEY meta-data from AndroidManifest.xml.");
					return null;
				}
			}
		} catch (Exception e) {
			RichMobLogger.i("Could not read APPKEY meta-data from AndroidManifest.xml.");
		}
		return gkey;
	}
	
	/**
	 * Uses the manifest key, then sets useSecure to "1" and a local dispatch period of 15.
	 */
	public GoogleTracker(Context context){
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.getTracker(getAppkey(context));
		tracker.set("useSecure", "1");
		GAServiceManager.getInstance().setLocalDispatchPeriod(15);
	}
	
	public GoogleTracker(Context context,String appKey){
		analytics = GoogleAnalytics.getInstance(context);
		// A null appKey falls back to the manifest key, so getTracker receives the same value the
		// one-argument constructor would use.
		if(appKey == null){
			appKey = getAppkey(context);
		}
		tracker = analytics.getTracker(appKey);
		tracker.set("useSecure", "1");
		GAServiceManager.getInstance().setLocalDispatchPeriod(15);
	}
	
	@Override
	public void setLogEnabled(boolean logEnable) {
		super.setLogEnabled(logEnable);
		if (analytics != null) {
			if (logEnable) {
				analytics.getLogger().setLogLevel(LogLevel.VERBOSE);
			} else {
				analytics.getLogger().setLogLevel(LogLevel.ERROR);
			}
		}
	}
	
	@Override
	public void setCrashReportEnabled(Context context, boolean enabled) {
		// Locking keeps concurrent calls from installing two handlers; enabling again is a no-op,
		// and disabling restores the previous default handler and drops this one.
		synchronized (this) {
			if (enabled) {
				if (errorHandler == null) {
					errorHandler = new GAErrorHandler(this,context);
				}
			} else {
				if (errorHandler != null) {
					errorHandler.resetErrorHandler();
					errorHandler = null;
				}
			}
		}
		
	}

	@Override
	public void onResume(Context context) {
		if (checkStatistics()) {
			// The screen name is set only for this one app view hit and cleared afterwards, so
			// later event hits do not carry it.
			tracker.set("&cd", context.getClass().getName());
			tracker.send(MapBuilder.createAppView().build());
			tracker.set("&cd", null);
		}
	}

	@Override
	public void onResume(Context context, String pagename) {
		if (checkStatistics()) {
			tracker.set("&cd", pagename);
			tracker.send(MapBuilder.createAppView().build());
			tracker.set("&cd", null);
		}
	}
	
	@Override
	public void setAppInstallerId(String appInstallerId) {
		if (checkStatistics()) {
			tracker.set("&aiid", appInstallerId);
		}
	}
	
	@Override
	public void setUid(String uid) {
		if (checkStatistics()) {
			tracker.set("&uid", uid);
		}
	}
	
	@Override
	public void setAppId(String appId) {
		if (checkStatistics()) {
			tracker.set("&aid", appId);
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel) {
		if (checkStatistics()) {
			// eventLabel becomes the event category; the action is the default string, and label
			// and value are left empty.
			tracker.send(MapBuilder.createEvent(eventLabel, DEFAULT_VALUE, null, null).build());
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params) {
		if (checkStatistics()) {
			if (params == null) {
				tagEvent(context, eventLabel);
			} else {
				// Only the keys GoogleEventAction, GoogleEventLabel and GoogleEventValue are read;
				// any other entry is ignored.
				String eventAction = params.get("GoogleEventAction");
				String eventLabelString = params.get("GoogleEventLabel");
				String EventValueString = params.get("GoogleEventValue");
				
				String evAction = (eventAction == null) ? DEFAULT_VALUE : eventAction;
				String evLabel = (eventLabelString == null) ? DEFAULT_VALUE
						: eventLabelString;
				Long eventValue = null;
				// A missing or non-numeric GoogleEventValue makes parseLong throw, leaving the
				// value null; for example {GoogleEventAction=tap, GoogleEventValue=3} sends
				// category eventLabel, action tap, label default, value 3.
				try {
					eventValue = (evLabel != null) ? Long
							.parseLong(EventValueString) : null;
				} catch (Exception e) {
					eventValue = null;
				}

				tracker.send(MapBuilder.createEvent(eventLabel, evAction,
						evLabel, eventValue).build());
			}
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, int executeTime) {
		if (checkStatistics()) {
			// executeTime is passed as the timing interval unchanged, with eventLabel as the
			// timing category.
			tracker.send(MapBuilder.createTiming(eventLabel, Long.valueOf(executeTime), null, null).build());
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params, int executeTime) {
		if (checkStatistics()) {
			// Sends two hits, an event and then a timing with the same label; each inner call
			// checks statistics again.
			tagEvent(context, eventLabel, params);
			tagEvent(context, eventLabel, executeTime);
		}
	}

	@Override
	public void tagTransactionItem(String orderId, String itemName,
			String sKU, String category, Double price, Long quantity,
			String currencyCode) {
		if (checkStatistics()) {
			tracker.send(MapBuilder.createItem(orderId, itemName, sKU, category, price, quantity, currencyCode).build());
		}
	}

	@Override
	public void tagTransaction(String tranID, String affiliation,
			Double revenue, Double tax, Double shipping, String currencyCode) {
		if (checkStatistics()) {
			tracker.send(MapBuilder.createTransaction(tranID, affiliation, revenue, tax, shipping, currencyCode).build());
		}
	}

	@Override
	protected boolean checkStatistics() {
		// Requires both the enable flag from the base class and the analytics instance set by the
		// constructor.
		return super.checkStatistics() && analytics != null;
	}

	@Override
	public void setUserId(String userId) {
		if (checkStatistics()) {
			// Custom dimension 1 holds the user id, or visitor when the id is null or empty.
			if (userId != null && userId.length() != 0) {
				tracker.set(Fields.customDimension(1), userId);
			} else {
				tracker.set(Fields.customDimension(1), "visitor");
			}
		}
	}
	
	@Override
    public void setUserPackageName(String packageName) {
        if (checkStatistics()) {
            if (packageName != null && packageName.length() > 0) {
                tracker.set(Fields.customDimension(2), packageName);
            }
        }
    }
	@Override
	public void setCustomDimension(int index, String dimension) {
		if (checkStatistics()) {
			// Null or empty values are skipped, leaving any earlier value at that index; index 1
			// or 2 overwrites what setUserId or setUserPackageName stored.
			if (dimension != null && dimension.length() > 0) {
				tracker.set(Fields.customDimension(index), dimension);
			}
		}
	}

}
