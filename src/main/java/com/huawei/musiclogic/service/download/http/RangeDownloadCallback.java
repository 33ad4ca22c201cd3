/*
 * Wraps an HTTP callback so one download runs as two requests: a first ranged request, then a
 * second that starts right after the fetched range. It shares state with its task: rangeRequested
 * marks the first step, lastRangeEnd sets the second start, and contentRangeLength replaces the
 * reported total. Events pass through to the wrapped callback, with two exceptions. The second
 * step's start is not forwarded. The first step's finish starts the second request unless that
 * step errored, paused or was canceled.
 */
package com.huawei.musiclogic.service.download.http;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.tep.component.net.http.DownloadRequest;
import com.huawei.tep.component.net.http.IHttpCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.UnsupportedHttpCodeException;

class RangeDownloadCallback implements IHttpCallback {

    final RangeDownloadTask task;

    /**
     * These three flags describe only the current request and are cleared at each start, so the
     * first step's finish can tell whether it ended normally.
     */
    private boolean errored = false;

    private boolean paused = false;

    private boolean canceled = false;

    /**
     * Receives the forwarded events of both requests.
     */
    private IHttpCallback callback;

    RangeDownloadCallback(RangeDownloadTask rangeDownloadTask, IHttpCallback httpCallback) {
        this.task = rangeDownloadTask;
        this.callback = httpCallback;
    }

    public void onStart(IHttpRequest request) {
        Logger2.info("TwiHttpDownloadTask", "onStart, isFirstStep: " + task.rangeRequested);
        this.errored = false;
        this.canceled = false;
        this.paused = false;
        // Only the first step's start is forwarded, so the wrapped callback sees a single start
        // for the whole download.
        if (task.rangeRequested) {
            this.callback.onStart(request);
            return;
        }
        // Second step continues right after the range fetched by the first step
        ((DownloadRequest) task.mRequest).setStartPosition(task.lastRangeEnd + 1L);
    }

    public void onProcess(IHttpRequest request, long totalLength, long currentLength) {
        Logger2.info("TwiHttpDownloadTask", "onProcess, totalLength: " + totalLength + ", currentLength: " + currentLength + ", isFirstStep: " + task.rangeRequested);
        // A negative contentRangeLength means none was parsed and totalLength passes through; a
        // parsed value such as 5000 is reported as 5000 whatever totalLength is.
        this.callback.onProcess(request, task.contentRangeLength < 0L ? totalLength : task.contentRangeLength, currentLength);
    }

    public void onResponseCode(IHttpRequest request, IResponse response) throws UnsupportedHttpCodeException {
        Logger2.info("TwiHttpDownloadTask", "onResponseCode, isFirstStep: " + task.rangeRequested);
        this.callback.onResponseCode(request, response);
    }

    public boolean onResponseHeader(IHttpRequest request, IResponse response) {
        Logger2.info("TwiHttpDownloadTask", "onResponseHeader, isFirstStep: " + task.rangeRequested);
        // Parsed on every header, so the second request's header overwrites the value taken from
        // the first.
        task.contentRangeLength = task.parseContentRangeLength(response);
        return this.callback.onResponseHeader(request, response);
    }

    public void onResult(IHttpRequest request, IResponse response) {
        Logger2.info("TwiHttpDownloadTask", "onResult, isFirstStep: " + task.rangeRequested);
        this.callback.onResult(request, response);
    }

    public void onError(IHttpRequest request, Throwable throwable) {
        Logger2.info("TwiHttpDownloadTask", "onError, isFirstStep: " + task.rangeRequested);
        // Set before forwarding, so a following finish of the first step forwards the finish
        // instead of starting the second request.
        this.errored = true;
        this.callback.onError(request, throwable);
    }

    public void onFinish(IHttpRequest request) {
        Logger2.info("TwiHttpDownloadTask", "onFinish, isFirstStep: " + task.rangeRequested);
        if (task.rangeRequested) {
            // Cleared first so the second request's events, including its finish, take the
            // pass-through paths.
            task.rangeRequested = false;
            // For music cache downloads, the end of the first step is recorded as the first-buffer
            // time, even when that step ended by error, pause or cancel.
            if (task.downloadType == DownloadTask.DownloadType.MusicCache) {
                long now = System.currentTimeMillis();
                com.huawei.musiclogic.tools.analytics.PlayTimeRecorder.getInstance().setFirstBufferTime(now);
            }
            // When the first step ended abnormally, the wrapped callback gets this finish and no
            // second request is made.
            if ((errored) || (paused) || (canceled)) {
                this.callback.onFinish(request);
                return;
            }
            // First step ended normally: start the second request for the rest
            task.runHttpURLConnection();
            return;
        }
        // The second step's finish is always forwarded.
        this.callback.onFinish(request);
    }

    public void onPause(IHttpRequest request) {
        Logger2.info("TwiHttpDownloadTask", "onPause, isFirstStep: " + task.rangeRequested);
        this.paused = true;
        this.callback.onPause(request);
    }

    public void onCancel(IHttpRequest request) {
        Logger2.info("TwiHttpDownloadTask", "onCancel, isFirstStep: " + task.rangeRequested);
        this.canceled = true;
        this.callback.onCancel(request);
    }
}
