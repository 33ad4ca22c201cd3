/*
 * Loads images for an image-info object that is keyed by id, URL and file name. It reads and
 * writes bitmaps in the shared MemoryCache.DEFAULT_CACHE under the id. loadBitmap first decodes a
 * local file built from the subclass's getFilePath() and the file name. If that yields nothing and
 * a URL is set, it runs an HTTP task synchronously on the calling thread, and the task's
 * ImageDownloadCallback supplies the bitmap. equals decides identity by the first of id, URL and
 * file name that is set.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;

import com.huawei.ambp.ability.bitmap.BitmapUtils;
import com.huawei.tep.component.net.http.DownloadRequest;
import com.huawei.tep.component.net.http.HttpDownloadTask;
import com.huawei.tep.component.net.http.HttpRequestTask;
import com.huawei.tep.component.net.http.ImageDownloadCallback;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.component.task.ITask;

import java.io.File;

/**
 * Base class of IImageInfo.
 * This class holds id, url, and fileName.
 * @see IImageInfo
 */
public abstract class BaseImageInfo extends ImageInfoAdapter {

    protected String mImageID;
    protected String mUrl;
    protected String mFileName;
    /**
     * Created lazily on the first download with that call's file path, then reused by every later
     * download of this instance.
     */
    protected ImageDownloadCallback mDownloadCallback;

    public void setDownloadCallback(ImageDownloadCallback downloadCallback) {
        this.mDownloadCallback = downloadCallback;
    }

    @Override
    public String getImageID() {
        return mImageID;
    }

    public void setImageID(String imageID) {
        this.mImageID = imageID;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    @Override
    public Bitmap readFromCache() {
        // With no id there is no cache key, so the cache is skipped and null is returned.
        return mImageID == null
            ? null : MemoryCache.DEFAULT_CACHE.get(mImageID);
    }

    @Override
    public void writeToCache(Bitmap bitmap) {
        // Without an id the bitmap is not cached at all.
        if (null != mImageID) {
            MemoryCache.DEFAULT_CACHE.put(mImageID, bitmap);
        }
    }

    @Override
    public Bitmap loadBitmap() {

        String filePath = null;
        if (getFileName() != null) {
            // String.valueOf turns a null getFilePath() into the text "null"; e.g. "/data/img" and
            // "a.png" give "/data/img/a.png".
            filePath = new StringBuilder(String.valueOf(getFilePath()))
                .append("/")
                .append(getFileName())
                .toString();
        }

        Bitmap bitmap = null;
        if (null != filePath) {
            bitmap = loadFromFile(filePath);
        }

        // The URL is tried only when there is no file path or the file could not be decoded.
        if ((null == bitmap)
            && (getUrl() != null)) {
            bitmap = loadFromUrl(getUrl(), filePath);
        }

        return bitmap;
    }

    protected abstract String getFilePath();

    protected Bitmap loadFromFile(String filePath) {
        return BitmapUtils.decodeFile(filePath);
    }

    protected Bitmap loadFromUrl(String url, String filePath) {

        if (mDownloadCallback == null) {
            mDownloadCallback = new ImageDownloadCallback(filePath);
        }

        ITask task;
        // With a path the response is saved to that file, with resume disabled; without one a
        // plain request is sent and nothing is stored on disk.
        if (filePath != null) {
            DownloadRequest request = new DownloadRequest();
            request.setRequestUrl(url);
            request.setRequestMethod("GET");
            request.setFileName(filePath);
            request.setSupportBreakpoint(false);
            task = new HttpDownloadTask(request, mDownloadCallback);

        } else {
            Request request = new Request();
            request.setRequestUrl(url);
            request.setRequestMethod("GET");
            task = new HttpRequestTask(request, mDownloadCallback);
        }

        // run() executes on the current thread, so this method blocks until the request finishes
        // and must be called off the UI thread.
        task.run();

        Bitmap bitmap = mDownloadCallback.getBitmap();
        // When no bitmap came back, the file at the path is removed, so a later load goes to the
        // URL again rather than reading that file.
        if ((null == bitmap)
            && (filePath != null)) {
            new File(filePath).delete();
        }

        return bitmap;
    }

    @Override
    public String toString() {

        StringBuffer buf = new StringBuffer(64);

        buf.append('{');
        buf.append("ID:").append(mImageID);
        buf.append(", URL:").append(mUrl);
        buf.append(", FileName:").append(mFileName);
        buf.append('}');

        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if ((o == null)
            || (BaseImageInfo.this.getClass() != o.getClass())) {
            return false;
        }

        BaseImageInfo info = (BaseImageInfo) o;

        boolean result;

        // The id alone decides when this id is set. The URL decides only when both ids are null,
        // and the file name only when both URLs are null too. If all three are null the result is
        // false, so such an info equals only itself.
        if (mImageID != null) {
            result = mImageID.equals(info.mImageID);
        } else if (info.mImageID == null) {
            if (mUrl != null) {
                result = mUrl.equals(info.mUrl);
            } else if (info.mUrl == null) {
                if (mFileName != null) {
                    result = mFileName.equals(info.mFileName);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }
}
