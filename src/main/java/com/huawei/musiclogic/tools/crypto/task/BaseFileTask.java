/*
 * Shared base for file tasks run as a Runnable: run() only calls the subclass's execute(), which
 * uses srcPath, destPath and cancelled and reports through notifyProgress and notifyFinished.
 * Listener calls are skipped when no listener is set.
 */
package com.huawei.musiclogic.tools.crypto.task;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.tools.crypto.TaskListener;

import java.io.File;
import java.io.IOException;

/**
 * Base file task.
 */
public abstract class BaseFileTask implements Runnable {
    protected String srcPath;

    protected String destPath;

    /**
     * Subclass copy loops test this between chunks to stop early; EncryptRC4Task then reports
     * false.
     */
    protected boolean cancelled;

    private TaskListener listener;

    /**
     * delete the dest File if it does exist.
     *
     * @return true if the src and des file(does exist) exits.
     * @throws IOException IOException
     */
    protected boolean checkFilePaths() throws IOException {
        // A missing source ends the check with false before the destination is touched.
        if (!FileUtils2.fileExists(srcPath)) {
            Logger2.warn(getTag(), "startTask, srcFile not exist, srcFilePath: "
                    + srcPath + ", destFilePath: " + destPath);
            return false;
        }
        // The old destination is deleted first; the check passes only if FileUtils2.getFile then
        // returns a file that exists.
        FileUtils2.deleteFile(destPath);
        File targetFile = FileUtils2.getFile(destPath);
        if (targetFile == null || !targetFile.exists()) {
            Logger2.warn(getTag(), "startTask, destFile not exist, srcFilePath: "
                    + srcPath + ", destFilePath: " + destPath);
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        execute();
    }

    protected abstract String getTag();

    protected abstract void execute();

    protected void notifyFinished(boolean result) {
        if (listener != null) {
            listener.onFinish(result, srcPath, destPath);
        }
    }

    protected void notifyProgress(long total, long current) {
        if (listener != null) {
            listener.onProgress(total, current, srcPath, destPath);
        }
    }
}
