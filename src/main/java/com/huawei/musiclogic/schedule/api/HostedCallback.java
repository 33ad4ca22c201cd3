/*
 * A schedule callback that also registers itself with the given host registry.
 */
package com.huawei.musiclogic.schedule.api;

public abstract class HostedCallback extends RegisteredHost implements ScheduleCallback {

	public HostedCallback(HostRegistry registry) {
		super(registry);
	}
}
