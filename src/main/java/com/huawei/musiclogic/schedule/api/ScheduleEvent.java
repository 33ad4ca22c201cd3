package com.huawei.musiclogic.schedule.api;

/**
 * Events a Scheduler forwards to its single listener through dispatchEvent.
 */
public enum ScheduleEvent {
	AppStartup,
	LoginSuccess,
	LogoutFinish,
	BindSuccess,
	CacheMusicDelete,
	CacheMusicClear, 
	AddUserScore
}
