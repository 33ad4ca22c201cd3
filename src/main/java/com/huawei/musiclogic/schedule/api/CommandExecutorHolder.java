/*
 * Holds the single executor, created when this class is first used.
 */
package com.huawei.musiclogic.schedule.api;

class CommandExecutorHolder {
	static final CommandExecutor INSTANCE = new CommandExecutor();
}
