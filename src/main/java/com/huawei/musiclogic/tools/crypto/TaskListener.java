package com.huawei.musiclogic.tools.crypto;

/**
 * Task listener.
 */
public interface TaskListener {
    /**
     * Task finished, whether successful and its file paths.
     *
     * @param result tells the result.
     * @param srcPath the source file's path.
     * @param destPath the destined file's path.
     */
    void onFinish(boolean result, String srcPath, String destPath);

    /**
     * Task progress.
     *
     * @param total the total task unit.
     * @param current the currently done tasked unit.
     * @param srcPath the source file's path.
     * @param destPath the destined file's path.
     */
    void onProgress(long total, long current, String srcPath, String destPath);
}
