/*
 * Declares the calls an analytics platform adapter must accept: setup of server, logging, crash
 * reports and statistics, page lifecycle, events with optional parameters and durations,
 * transactions, and user identifiers.
 */
package com.belravia;

import android.content.Context;

import java.util.HashMap;

/**
 * One analytics platform behind BelraVia; SimpleBelraVia implements every call as a no-op.
 */
public interface IRichMobTrack {

	void setServerAddress(String address);

	void setLogEnabled(boolean logEnable);

	void setCrashReportEnabled(Context context, boolean enabled);

	void setErrorCallback(RichMobErrorListener listener);

	/**
	 * localErrorId is a boxed Long, so null can reach implementations.
	 */
	void handleErorLog(Context context, Long localErrorId, boolean sendErrorReport);

	void setStatisticsEnabled(Context context, boolean enabled);

	void onResume(Context context);

	/**
	 * BelraVia forwards this overload and never the one-argument onResume.
	 */
	void onResume(Context context, String pagename);

	void onPause(Context context);

	void tagEvent(Context context, String eventLabel);

	void tagEvent(Context context, String eventLabel, HashMap<String, String> params);

	void tagEvent(Context context, String eventLabel, int executeTime);

	void tagEvent(Context context, String eventLabel, HashMap<String, String> params, int executeTime);

	/**
	 * price and quantity are boxed, so implementations must expect null.
	 */
	void tagTransactionItem(String orderId, String itemName, String sKU, String category, Double price, Long quantity, String currencyCode);

	/**
	 * revenue, tax and shipping are boxed and may be null.
	 */
	void tagTransaction(String tranID, String affiliation, Double revenue, Double tax, Double shipping, String currencyCode);

	void setUserId(String userId);

	void setUserPackageName(String packageName);

	void setCustomDimension(int index, String dimension);

	void setAppInstallerId(String appInstallerId);

	void setUid(String uid);

	void setAppId(String appId);
}
