/*
 * Extends HttpDownloadTask to fetch a file in chunks with an HTTP Range header when ServerConfig's
 * range divider is positive. Otherwise it behaves like the base task. The choice is made once, in
 * the rangeSupported field initializer, and it fixes both the callback wrapper
 * (RangeDownloadCallback or ForwardingHttpCallback) and which branches of run,
 * runHttpURLConnection and setRequestHeaders are taken. Subclasses override getRangeStart and
 * getRangeEnd to shift the offsets.
 */
package com.huawei.musiclogic.service.download.http;

import android.os.Process;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.tep.component.net.http.HttpDownloadTask;
import com.huawei.tep.component.net.http.IHttpCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * RangeDownloadTask.
 */
public class RangeDownloadTask extends HttpDownloadTask {
    private static final String TAG = "TwiHttpDownloadTask";

    /**
     * Inclusive end offset of the last Range sent. It is used for an open-ended range when
     * rangeRequested is false.
     */
    protected long lastRangeEnd;

    /**
     * Set to true by run in range mode, and it picks a bounded Range in setRequestHeaders.
     */
    boolean rangeRequested;

    /**
     * A value of -1 means unknown. A positive value replaces mTotalLength in
     * handleResponseHeaders.
     */
    long contentRangeLength = -1;

    /**
     * Evaluated when the object is built, before any constructor body runs, so subclass fields are
     * not yet set when getRangeDivider2 is called.
     */
    private boolean rangeSupported = isRangeSupported();

    final DownloadType downloadType;

    /**
     * RangeDownloadTask.
     *
     * @param req      request
     * @param callback callback
     * @param type     download type
     */
    public RangeDownloadTask(IHttpRequest req, IHttpCallback callback, DownloadType type) {
        // The base gets a null callback, and mCallback is set right after to the wrapper that
        // range support calls for.
        super(req, null);
        mCallback = rangeSupported ? new RangeDownloadCallback(this, callback)
                : new ForwardingHttpCallback(this, callback);
        this.downloadType = type;
    }

    /**
     * RangeDownloadTask.
     *
     * @param req      request
     * @param callback callback
     */
    public RangeDownloadTask(IHttpRequest req, IHttpCallback callback) {
        this(req, callback, null);
    }

    @Override
    public void run() {
        if (!rangeSupported) {
            super.run();
        } else {
            Logger2.info(TAG, "running: " + mRequest.getFullRequestUrl());
            rangeRequested = true;
            // Lowers the worker thread's priority before the connection runs.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runHttpURLConnection();
        }
    }

    @Override
    protected void runHttpURLConnection() {
        if (!rangeSupported) {
            super.runHttpURLConnection();
        } else {
            Logger2.info(TAG, "runHttpURLConnection");
            // Range mode sends onStart and onFinish around the base connection run.
            mCallback.onStart(mRequest);
            super.runHttpURLConnection();
            mCallback.onFinish(mRequest);
        }
    }

    @Override
    protected void setRequestHeaders(HttpURLConnection conn) {
        super.setRequestHeaders(conn);

        if (rangeSupported) {
            final StringBuffer buff = new StringBuffer("bytes=");
            if (rangeRequested) {
                // With mCurrentLength 0 and divider 1000, the header is "bytes=0-1000". The end is
                // inclusive, so up to 1001 bytes are asked for.
                lastRangeEnd = getRangeEnd();
                buff.append(getRangeStart()).append('-').append(lastRangeEnd);
            } else {
                // If the last end was 1000, this asks for "bytes=1001-", the rest of the file.
                buff.append(lastRangeEnd + 1).append('-');
            }

            Logger2.debug(TAG, "download range is " + buff);
            conn.setRequestProperty("Range", buff.toString());
        }
    }

    @Override
    protected void handleResponseHeaders(IResponse response) throws IOException {
        super.handleResponseHeaders(response);

        // A positive Content-Range total overrides the length the base read from the headers.
        if (rangeSupported && contentRangeLength > 0) {
            mTotalLength = contentRangeLength;
        }
    }

    protected int getRangeDivider2() {
        return ServerConfig.getInstance().getRangeDivider();
    }

    protected long getRangeEnd() {
        return mCurrentLength + getRangeDivider2();
    }

    protected long getRangeStart() {
        return mCurrentLength;
    }

    private boolean isRangeSupported() {
        // A divider of zero or less turns range requests off.
        return getRangeDivider2() > 0;
    }

    long parseContentRangeLength(IResponse response) {
        long contentRangeLength = -1;

        String rangeString = response.getHeaderField("Content-Range");
        if (rangeString != null) {
            // "bytes 0-999/5000" splits into a second part "5000". A "*" total or a value above
            // Integer.MAX_VALUE fails to parse, and the result stays -1.
            String[] rangeInfo = rangeString.split("/");
            if (rangeInfo.length >= 2) {
                try {
                    contentRangeLength = Integer.parseInt(rangeInfo[1]);
                } catch (Exception exp) {
                    // just ignore it!
                }
            }
        }

        return contentRangeLength;
    }
}
