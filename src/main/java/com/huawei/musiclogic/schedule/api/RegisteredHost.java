/*
 * Registers itself with a non-null registry and records that, so callback wrappers then hold it
 * only weakly.
 */
package com.huawei.musiclogic.schedule.api;

public class RegisteredHost {

	private boolean hasValidHost = false;

	public RegisteredHost(HostRegistry registry) {
		if (registry != null) {
			registry.register(this);
			hasValidHost = true;
		}
	}

	boolean isHasValidHost() {
		return hasValidHost;
	}
}
