/*
 * Downloads one music file on top of RangeDownloadTask and picks one of two ways to write it,
 * based on the response headers. If Content-Type contains the OMA DRM message type, the item's
 * path is changed to a ".dm" name. The body is then read through a CipherInputStream from
 * FileCipherManager, and this needs a signed-in account. Otherwise the bytes are appended as they
 * arrive to the target or to a temp file, and that file is then moved into place.
 * handleResponseHeaders must run before readResponseData, because it sets the drmDetected flag
 * that readResponseData checks.
 */
package com.huawei.musiclogic.service.download.http;

import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.crypto.Md5Util;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.net.http.DownloadRequest;
import com.huawei.tep.component.net.http.HttpConfig;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.task.ITask.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

/**
 * MusicDownloadTask.
 */
public class MusicDownloadTask extends RangeDownloadTask {
    private static final String TAG = "MusicDownloadTask";

    /**
     * Counts bytes written by the encrypted path. It starts from mCurrentLength when writing
     * begins, so it also includes bytes written earlier.
     */
    private long savedLength;

    private DownloadManager downloadManager;

    /**
     * Set only by updateDownloadPath. Once it is true, readResponseData takes the encrypted path.
     */
    private boolean drmDetected = false;

    /**
     * The ".dm" path built from the item's download path. It stays null if the item path was
     * empty, and then mFileName is used.
     */
    private String drmFileName;

    /**
     * MusicDownloadTask.
     *
     * @param req             req
     * @param callback        callback
     * @param downloadManager downloadManager
     */
    public MusicDownloadTask(IHttpRequest req, IHttpDownloadCallback callback, DownloadManager downloadManager) {
        // Uses the two-argument base constructor, so the base downloadType stays null.
        super(req, callback);
        this.downloadManager = downloadManager;
    }

    /**
     * updateDownloadPath.
     */
    protected void updateDownloadPath() {
        // The flag is set before the path check. The encrypted path is chosen even when no ".dm"
        // name can be built.
        drmDetected = true;
        long totalLength = getTotalLength();
        // Expects mRequest to be a MusicDownloadRequest whose alpha map holds the DownloadItem
        // under "item".
        DownloadItem item = (DownloadItem) ((MusicDownloadRequest) mRequest).getAlphaMap().get("item");
        item.setTotalSize(totalLength);
        String downloadPath = item.getDownloadPath();
        if (StringUtils.isEmpty(downloadPath)) {
            Logger2.error(TAG, "updateDownloadPath downloadPath is empty");
        } else {
            // For "/music/a.mp3" the new name is "/music/a.dm". Only the part after the last dot
            // is replaced.
            int indexSplash = downloadPath.lastIndexOf(".");
            String substring = downloadPath.substring(0, indexSplash);
            drmFileName = substring + ".dm";
            item.setDownloadPath(drmFileName);
            // Saves the new path and the total size to the DownloadManager, so the stored item
            // matches the file that is actually written.
            downloadManager.updateItem(item);
        }
    }

    @Override
    protected void handleResponseHeaders(IResponse response) throws IOException {
        String contentType = response.getHeaderField("Content-Type");
        String drmType = "application/vnd.oma.drm.message";
        // This is a substring match, so the type still counts when parameters such as a charset
        // follow it.
        if (contentType != null && contentType.indexOf(drmType) >= 0) {
            Logger2.debug(TAG, "handleResponseHeaders is drm");
            updateDownloadPath();
        }

        // The base header handling runs in both cases, after any DRM switch.
        super.handleResponseHeaders(response);
    }

    @Override
    protected void readResponseData(InputStream input, IResponse response) throws IOException, InterruptedException {
        if (drmDetected) {
            readEncryptedData(input);
        } else {
            readPlainData(input);
        }
    }

    /**
     * readPlainData.
     *
     * @param input input
     * @throws IOException          exception
     * @throws InterruptedException exception
     */
    protected void readPlainData(InputStream input) throws IOException, InterruptedException {
        // The file is resolved only once per task. Later calls append to the same file.
        if (tmpFile == null) {
            tmpFile = getTargetFile();
        }

        Logger2.debug(TAG, "Download " + mFileName + " to " + tmpFile.getAbsolutePath() + " ...");

        byte[] buff = new byte[mBuffSize];
        long reportTime = 0;
        FileOutputStream output = null;

        try {
            // Opened in append mode, so resumed data goes after the bytes already in the file.
            output = new FileOutputStream(tmpFile, true);
            int len = input.read(buff);

            while (len != -1) {
                checkInterrput();
                output.write(buff, 0, len);
                mCurrentLength += len;

                long current = System.currentTimeMillis();

                // isNeedReport decides whether this chunk triggers a progress callback. reportTime
                // stores the time of the last report.
                if (isNeedReport(reportTime, current, mCurrentLength, mTotalLength)) {
                    mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
                    reportTime = current;
                }

                if (mSleepTime > 0) {
                    Thread.sleep(mSleepTime);
                }

                len = input.read(buff);
            }

            // The last progress is always reported after the loop, even if throttling skipped the
            // final chunks.
            mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
        } finally {
            FileUtils2.closeQuietly(output);
        }

        // change tmpFile to mFileName
        if (((DownloadRequest) mRequest).isUsingTempDir()) {
            String dir = FileUtils2.getParentPath(mFileName);
            FileUtils2.createDirs(dir);
            File targetFile = new File(mFileName);
            // renameTo can fail, for example across file systems. The file is then copied and the
            // temp file deleted.
            boolean result = tmpFile.renameTo(targetFile);

            if (!result) {
                result = FileUtils2.copyFile(tmpFile, targetFile);

                if (!result) {
                    // If both rename and copy fail, the download counts as failed and the temp
                    // file is left in place.
                    throw new IOException("Failed to rename [" + tmpFile.getAbsolutePath() + "] to [" + mFileName + "]");
                } else {
                    Logger2.debug(TAG, "delete temp file result: " + tmpFile.delete());
                }
            }
        }
    }

    /**
     * readEncryptedData.
     */
    private void readEncryptedData(InputStream input) throws IOException {
        String accountName = ((AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic))
                .getAccountName();
        // With no account name, the callback gets connection error 10008 and nothing is written.
        if (TextUtils.isEmpty(accountName)) {
            ((IHttpDownloadCallback) mCallback).onConnError(mRequest, 10008, null);
            return;
        }

        byte[] buff = new byte[mBuffSize];
        FileOutputStream output = null;
        CipherInputStream cipherInputStream = null;

        try {
            cipherInputStream = FileCipherManager.getInstance().createCipherInputStream(input);
            // Counting starts from the bytes already recorded, so savedLength tracks the whole
            // file length across resumes.
            recordSavedLength();
            File targetFile = FileUtils2.createFile(drmFileName != null ? drmFileName : mFileName);

            // If no file could be created, the method returns early, but the finally block still
            // reports progress and closes the cipher stream.
            if (targetFile == null) {
                return;
            }

            output = new FileOutputStream(targetFile, true);

            int len = cipherInputStream.read(buff);
            long reportTime = 0L;

            while (len != -1) {
                // check interrput
                if (getState() == State.PAUSE) {
                    mCallback.onPause(mRequest);
                    break;
                } else if (getState() == State.CANCEL) {
                    mCallback.onCancel(mRequest);
                    break;
                }

                output.write(buff, 0, len);
                mCurrentLength += len;

                // Progress is clamped to the total only when the total is known, that is,
                // positive.
                if ((mCurrentLength > mTotalLength) && (mTotalLength > 0L)) {
                    mCurrentLength = mTotalLength;
                }

                savedLength += len;

                long current = System.currentTimeMillis();

                // The first chunk is always reported. After that, a report is sent at most once
                // per mReportTime milliseconds.
                if ((reportTime == 0L) || ((current - reportTime) > mReportTime)) {
                    mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
                    reportTime = current;
                }

                if (mSleepTime > 0) {
                    SystemUtil.sleep(mSleepTime);
                }

                len = cipherInputStream.read(buff);
            }
        } finally {
            // Runs even when an exception is thrown, so listeners always see the last counted
            // progress.
            mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
            FileUtils2.closeQuietly(cipherInputStream);
            FileUtils2.closeQuietly(output);
        }
    }

    private File getTargetFile() {
        File file = null;

        if (((DownloadRequest) mRequest).isUsingTempDir()) {
            String cacheDir = HttpConfig.getTempDir();
            FileUtils2.createDirs(cacheDir);

            // The temp name is the MD5 of the URL plus the target name, so the same request maps
            // to the same temp file on each run and can append to it.
            cacheDir = cacheDir + (char) 47 + Md5Util.md5String(mRequest.getRequestUrl() + mFileName);
            file = new File(cacheDir);
        } else {
            String dir = FileUtils2.getParentPath(mFileName);
            FileUtils2.createDirs(dir);
            file = new File(mFileName);
        }

        return file;
    }

    /**
     * recordSavedLength.
     */
    private void recordSavedLength() {
        // Seeds the encrypted-path counter from the current length before any bytes are written.
        savedLength = mCurrentLength;
    }
}
