/*
 * FetchCallback base that is also a RegisteredHost, built with the HostRegistry it passes to its
 * superclass; subclasses implement deliver.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.RegisteredHost;

public abstract class ScheduledFetchCallback extends RegisteredHost implements FetchCallback {

    public ScheduledFetchCallback(HostRegistry registry) {
        super(registry);
    }

}
