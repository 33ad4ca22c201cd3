/*
 * Reasons a command pauses for; Nothing is the default before any pause.
 */
package com.huawei.musiclogic.schedule.api;

public enum PauseReason {
	Unlogin, 
	UnbindPhone, 
	UnsubscribePackage, 
	Try30SecsTips, 
	InputPsw, 
	Nothing
}
