/*
 * Runnable posted to the main thread to report a cache hit as server success. It reads
 * task.request when it runs, not when it is posted.
 */
package com.huawei.musicsdk.ability.http;

import com.huawei.musicsdk.ability.http.data.BaseCallback;

class CacheSuccessCallbackTask implements Runnable {
    final CacheLookupTask task;

    final BaseCallback callback;

    CacheSuccessCallbackTask(CacheLookupTask task, BaseCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onServerSuccess(task.request);
    }
}
