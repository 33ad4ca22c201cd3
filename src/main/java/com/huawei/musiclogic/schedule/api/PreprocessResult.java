/*
 * WAIT means the command was parked for the callback; CONTINUE means proceed now.
 */
package com.huawei.musiclogic.schedule.api;

public enum PreprocessResult {
	WAIT, CONTINUE
}
