/*
 * Encrypts a source file into a destination file with RC4. After checkFilePaths passes, it writes
 * a 20-byte header, then streams the source in 8192-byte chunks through Rc4Util with the key from
 * FileCipherManager.getKey(2). The base class passes progress and the outcome to the listener, and
 * onFinish is sent once from the finally block.
 */
package com.huawei.musiclogic.tools.crypto.rc4;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Rc4Util;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.huawei.musiclogic.tools.crypto.task.BaseFileTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The task of encrypting source file using RC4 algorithm.
 */
public class EncryptRC4Task extends BaseFileTask {
    /**
     * Magic bytes written at the start of each encrypted file;
     * FileCipherManager.hasVersionOneHeader compares the first two header bytes with these.
     */
    public static final byte[] HEADER = new byte[] {(byte) 0x0D, (byte) 0x03};

    @Override
    protected void execute() {
        boolean result = false;
        long startTime = System.currentTimeMillis();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!checkFilePaths()) {
                // Returning here still runs the finally block, so the listener gets
                // onFinish(false).
                return;
            }
            int bufsize = 8192;
            byte[] buf = new byte[bufsize];
            int len;
            fis = new FileInputStream(srcPath);
            fos = new FileOutputStream(destPath);
            long total = fis.available();
            int current = 0;
            byte[] header = new byte[20];
            header[0] = HEADER[0];
            header[1] = HEADER[1];
            // Byte 2 is the version value that hasVersionOneHeader checks for; bytes 4 to 19 stay
            // zero.
            header[2] = 1;
            header[3] = 2;
            fos.write(header);
            byte[] key = FileCipherManager.getInstance().getKey(2);
            Logger2.debug("EncryptRC4Task", "startTask begin");
            while (((len = fis.read(buf)) != -1) && !cancelled) {
                current += len;
                buf = Rc4Util.rc4Process(buf, key, len);
                fos.write(buf, 0, len);
                // Example: a 20000-byte source gives running totals of 8192, 16384 and then 20000.
                // The first two report progress; the third reaches total and breaks, so the last
                // chunk sends no progress call.
                if (current < total) {
                    notifyProgress(total, current);
                } else {
                    // the length reported at start has been written
                    break;
                }
            }
            // A cancel seen by the loop condition yields false even though part of the output was
            // already written.
            result = !cancelled;
        } catch (FileNotFoundException e) {
            Logger2.warn("EncryptRC4Task", "doEncryptRC4File, exception occurs, srcFilePath: " + srcPath
                    + ", destFilePath: " + destPath, e);
        } catch (IOException e) {
            Logger2.warn("EncryptRC4Task", "doEncryptRC4File, exception occurs, srcFilePath: " + srcPath
                    + ", destFilePath: " + destPath, e);
        } finally {
            FileUtils2.closeQuietly(fis);
            FileUtils2.closeQuietly(fos);
            Logger2.info("EncryptRC4Task", "doEncryptRC4File, cost:" + (System.currentTimeMillis() - startTime)
                    + ", srcFilePath: " + srcPath + ", destFilePath: " + destPath);

            notifyFinished(result);
        }
    }

    @Override
    protected String getTag() {
        return "EncryptRC4Task";
    }
}
