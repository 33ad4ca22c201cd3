/*
 * Wraps a caller's FetchCallback as a SafeCallback target and hands each result to the main thread
 * in a FetchResultRunnable. deliver posts nothing when getTarget returns null.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.schedule.api.SafeCallback;
import com.huawei.musiclogic.service.common.DownloadRequest2;

import java.util.List;

class FetchCallbackHolder extends SafeCallback<FetchCallback> {

    public static FetchCallbackHolder wrap(FetchCallback target) {
        FetchCallbackHolder callback = new FetchCallbackHolder();
        callback.setTarget(target);
        return callback;
    }

    public <E> void deliver(DownloadRequest2 result, List<E> al) {
        FetchCallback target = getTarget();
        if (target != null) {
            // The target is read once here and captured, so the posted task calls that instance.
            MainThread.post(new FetchResultRunnable(this, target, result, al));
        }
    }
}
