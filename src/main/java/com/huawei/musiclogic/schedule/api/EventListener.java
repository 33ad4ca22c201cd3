/*
 * Receives the events a scheduler dispatches to its one registered listener.
 */
package com.huawei.musiclogic.schedule.api;

public interface EventListener {
	void onEvent(ScheduleEvent scheduleEvent);
}
