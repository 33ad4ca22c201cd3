/*
 * Download events: file info, the downloaded size so far, and an end by cancel, error with code
 * and message, or completion.
 */
package com.huawei.softclient.common.audioplayer.extrasupport.callback;

/**
 * 下载进度回调
 */
public interface IDownloadSupportCallback {
    /**
     * 文件信息: 名称, 保存路径, 总大小
     */
    void onFileInfo(String name, String path, long totalSize);

    void onProgress(long downloadedSize);

    void onCancel();

    void onError(int errorCode, String message);

    void onComplete(String path);
}
