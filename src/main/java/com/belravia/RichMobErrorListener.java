package com.belravia;

/**
 * Receives the crash reports a tracker detects.
 */
public interface RichMobErrorListener {
	void onErrorDetected(long errorId, String errorReport);
}
