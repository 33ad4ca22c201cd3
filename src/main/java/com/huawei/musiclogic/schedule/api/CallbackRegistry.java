/*
 * Registers callbacks under a reason string and removes them by the returned id.
 */
package com.huawei.musiclogic.schedule.api;

public interface CallbackRegistry {
	int registerCallback(String reason, ScheduleCallback callback);
	void unregisterCallback(int id);
}
