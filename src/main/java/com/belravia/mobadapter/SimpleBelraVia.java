/*
 * Gives every IRichMobTrack method a no-op body, so an adapter overrides only what its library
 * supports. The shared parts are the statistics flag, which starts off, and checkStatistics, which
 * subclasses call before recording anything.
 */
package com.belravia.mobadapter;

import android.content.Context;

import com.belravia.IRichMobTrack;
import com.belravia.RichMobErrorListener;
import com.belravia.util.RichMobLogger;

import java.util.HashMap;

public class SimpleBelraVia implements IRichMobTrack{

	/**
	 * Stays false until setStatisticsEnabled is called, so until then every gated call in the
	 * adapters sends nothing.
	 */
	protected boolean mStatisticsEnable = false;
	
	@Override
	public void setServerAddress(String address) {
		/* do nothing */
	}
	
	@Override
	public void setLogEnabled(boolean logEnable){
		// Writes a static field of RichMobLogger, so the setting affects every tracker instance at
		// once.
		RichMobLogger.logEnable = logEnable;
	}
	
	@Override
	public void setCrashReportEnabled(Context context, boolean enabled) {
		/* do nothing */
	}
	
	@Override
	public void setErrorCallback(RichMobErrorListener listener){
		/* do nothing */
	}
	
	@Override
	public void handleErorLog(Context context,Long localErrorId,boolean sendErrorReport){
		/* do nothing */
	}
	
	@Override
	public void setStatisticsEnabled(Context context, boolean enabled) {
		// Subclasses that override this, such as MobileAgentTracker, call super so this flag still
		// changes.
		mStatisticsEnable = enabled;
	}

	@Override
	public void onResume(Context context) {
		/* do nothing */
	}

	@Override
	public void onResume(Context context, String pagename) {
		/* do nothing */
	}

	@Override
	public void onPause(Context context) {
		/* do nothing */
	}

	@Override
	public void tagEvent(Context context, String eventLabel) {
		/* do nothing */
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params) {
		/* do nothing */
	}

	@Override
	public void tagEvent(Context context, String eventLabel, int executeTime) {
		/* do nothing */
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params, int executeTime) {
		/* do nothing */
	}

	@Override
	public void tagTransactionItem(String orderId, String itemName, String sKU, String category, Double price, Long quantity, String currencyCode) {
		/* do nothing */
	}

	@Override
	public void tagTransaction(String tranID, String affiliation, Double revenue, Double tax, Double shipping, String currencyCode) {
		/* do nothing */
	}
	
	/**
	 * Logs a warning each time it returns false, so a disabled tracker produces one warning per
	 * ignored page or event.
	 */
	protected boolean checkStatistics() {
		if (!mStatisticsEnable) {
			RichMobLogger.w("page or event is ignored since statistics funtion is off !");
		}
		return mStatisticsEnable;
	}

	@Override
	public void setUserId(String userId) {
		/* do nothing */
	}

	@Override
	public void setUserPackageName(String packageName) {
		/* do nothing */
	}

	@Override
	public void setCustomDimension(int index, String dimension) {
		/* do nothing */
	}

	@Override
	public void setAppInstallerId(String appInstallerId) {
		/* do nothing */
	}

	@Override
	public void setUid(String uid) {
		/* do nothing */
	}

	@Override
	public void setAppId(String appId) {
		/* do nothing */
	}
	
}
