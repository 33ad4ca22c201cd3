/*
 * Receives a command's result, its pause with a continue id, or its cancel.
 */
package com.huawei.musiclogic.schedule.api;

public interface ScheduleCallback {

	void onResult(ScheduleResult result, Object... args);

	void onPause(PauseReason reason, String continueId, Object... args);

	void onCancel(PauseReason reason);
}
