/*
 * Receives a fetch outcome: result holds status and tip text, and al holds the items, or null
 * after an error.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import com.huawei.musiclogic.service.common.DownloadRequest2;

import java.util.List;

public interface FetchCallback {

    public <E> void deliver(DownloadRequest2 result, List<E> al);

}
