/*
 * Forwards the tracking interface to the MobileAgent library's static calls, gating page and event
 * calls on checkStatistics. Crash reporting registers this object as MobileAgent's error callback,
 * and each detected error is passed on to the RichMobErrorListener set through setErrorCallback,
 * if there is one.
 */
package com.belravia.mobadapter;

import android.content.Context;

import com.mobileagent.android.MobileAgent;
import com.mobileagent.android.MobileAgentErrorCallback;
import com.belravia.RichMobErrorListener;

import java.util.HashMap;

public class MobileAgentTracker extends SimpleBelraVia implements MobileAgentErrorCallback{

	private static final int ONE_SECOND = 1000;
	
	private RichMobErrorListener listener;
	
	public MobileAgentTracker(){
		listener = null;
	}
	
	@Override
	public void setServerAddress(String serverAddress) {
		MobileAgent.setServerAddress(serverAddress);
	}
	
	@Override
	public void setLogEnabled(boolean logEnable) {
		super.setLogEnabled(logEnable);
		MobileAgent.setPrintLogEnabled(logEnable);
	}

	@Override
	public void setCrashReportEnabled(Context context, boolean enabled) {
		// Only enabling acts; passing false leaves any earlier registration as it is.
		if (enabled) {
			MobileAgent.onError(context, this);
		}	
	}
	
	@Override
	public void setErrorCallback(RichMobErrorListener listener){
		this.listener = listener;
	}
	
	@Override
	public void handleErorLog(Context context,Long localErrorId,boolean sendErrorReport){
		MobileAgent.handleErrorLog(context,localErrorId,sendErrorReport);
	}
	
	@Override
	public void setStatisticsEnabled(Context context, boolean enabled) {
		// Updates both the base-class flag that checkStatistics reads and the library's own
		// switch, so the two stay in step.
		super.setStatisticsEnabled(context, enabled);
		MobileAgent.setStatisticFunctionEnable(context, enabled);
	}

	@Override
	public void onResume(Context context) {
		if (checkStatistics()) {
			MobileAgent.onResume(context);
		}
	}

	@Override
	public void onPause(Context context) {
		if (checkStatistics()) {
			MobileAgent.onPause(context);	
		}
	
	}
	@Override
	public void tagEvent(Context context, String eventLabel) {
		if (checkStatistics()) {
			MobileAgent.onEvent(context, eventLabel);	
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params) {
		if (checkStatistics()) {
			MobileAgent.onEvent(context, eventLabel, params);
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, int executeTime) {
		if (checkStatistics()) {
			// Integer division by 1000 truncates: 2500 becomes 2, and any value under 1000 becomes
			// 0.
			MobileAgent.onEvent(context, eventLabel, executeTime / ONE_SECOND);
		}
	}

	@Override
	public void tagEvent(Context context, String eventLabel, HashMap<String, String> params, int executeTime) {
		if (checkStatistics()) {
			// Same truncating division as the three-argument overload.
			MobileAgent.onEvent(context, eventLabel, params, executeTime / ONE_SECOND);
		}
	}

	@Override
	public void onErrorDetected(long errorId, String errorReport) {
		// Errors that arrive before a listener is set are dropped.
		if(listener != null){
			listener.onErrorDetected(errorId, errorReport);
		}
	}

}
