/*
 * Keeps a list of registered hosts; register only appends, so duplicates stay.
 */
package com.huawei.musiclogic.schedule.api;

import java.util.ArrayList;
import java.util.List;

public class HostRegistry {

	private List<RegisteredHost> hosts = new ArrayList<>();

	public void register(RegisteredHost host) {
		hosts.add(host);
	}
}
