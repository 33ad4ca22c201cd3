/*
 * Main-thread task that passes one fetch result to the FetchCallback captured when
 * FetchCallbackHolder posted it; toString labels the task through the holder's describe with
 * onFetch.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import com.huawei.musiclogic.service.common.DownloadRequest2;

import java.util.List;

class FetchResultRunnable implements Runnable {
    final FetchCallback callback;
    final DownloadRequest2 result;
    final List list;

    final FetchCallbackHolder holder;


    FetchResultRunnable(FetchCallbackHolder holder, FetchCallback callback, DownloadRequest2 result, List list) {
        this.holder = holder;
        this.callback = callback;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        callback.deliver(result, list);
    }

    @Override
    public String toString() {
        return holder.describe("onFetch");
    }

}
