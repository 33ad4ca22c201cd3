/*
 * Holds the single cache instance, created when this class is first used.
 */
package com.huawei.musiclogic.schedule.api;

class CommandCacheHolder {
	static final CommandCache INSTANCE = new CommandCache();
}
