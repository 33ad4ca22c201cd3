/*
 * Streams a file that starts with a 20-byte header and whose body is decrypted with RC4 in 8 KB
 * chunks, and hands the plain bytes to the listener from a requested start offset onward. start()
 * waits for the file to exist, reads the key from the header, skips whole blocks up to the start
 * offset, then reads, decrypts and forwards one block at a time. It waits whenever the file has
 * not yet grown enough. encryptFileReadLength and encryptFileSize are shared by start,
 * checkCanRead and getKeyFromHeader and are reset at each start.
 */
package com.huawei.musiclogic.localserver.local;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Rc4Util;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.localserver.bean.PlayInfo;
import com.huawei.musiclogic.localserver.util.Utils;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * read encrypt file data by filepath, encrypt by rc4 method.
 *
 */
public class RC4FileReader extends LocalFileReader {
    private static final String TAG = "RC4FileReader";

    /**
     * Each Rc4Util.crypt call gets only the key and one chunk, so reads and skips are kept aligned
     * to this block size.
     */
    public static final int RC4_FILE_PER_BLOCK_LENGTH = 8 * 1024;

    private static final byte[] MC_HEADER = new byte[]{(byte) 0x0d, 0x03};

    private static final int RC4_FILE_HEAD_LENGTH = 20;

    private static final byte ENCRYPT_TYPE_RC4 = 1;

    /**
     * Encrypted bytes consumed so far, header included; it is compared against the file's current
     * and expected length.
     */
    private long encryptFileReadLength;

    /**
     * Last observed on-disk length of the encrypted file; -1 until getEncryptFile runs.
     */
    private long encryptFileSize;

    public RC4FileReader(PlayInfo info) {
        super(info);
        encryptFileReadLength = 0;
        encryptFileSize = -1;
    }

    @Override
    public void start() {
        isStop = false;
        encryptFileReadLength = 0;
        encryptFileSize = -1;
        InputStream fileInputStream = null;
        try {
            processParameters();
            Logger2.i(TAG, "start, file path is: " + playInfo.getFilePath());
            File encryptFileObj = getEncryptFile();
            // When the plain size is unknown (negative), the total is the encrypted size minus the
            // header, clamped to 0; for example 20 bytes or fewer gives 0.
            this.fileReadListener.onStart(rawFileSize < 0
                    ? Math.max(0L, encryptFileSize - RC4_FILE_HEAD_LENGTH) : rawFileSize);
            fileInputStream = new FileInputStream(encryptFileObj);
            byte[] key = getKeyFromHeader(fileInputStream);
            // getKeyFromHeader returns an empty array when the header does not match or reading
            // stops, and both cases end here; onFinish still runs from the finally block.
            if (key == null || key.length == 0) {
                this.fileReadListener
                        .onError(new ServerException(Status.INTERNAL_ERROR, "invalid rc4 file, no key found."));
                FileUtils2.close(fileInputStream);
                return;
            }
            Logger2.i(TAG, "getKeyFromHeader: key length " + key.length);
            // Rounds the start down to a block boundary. For example, startPosition 20000 gives
            // skipFileLength 16384 and overflowLength 3616, so the first block is sent from offset
            // 3616. The skip is counted from after the header, which has already been consumed.
            long skipFileLength = (startPosition / RC4_FILE_PER_BLOCK_LENGTH) * RC4_FILE_PER_BLOCK_LENGTH;
            int overflowLength = (int) (startPosition - skipFileLength);
            Logger2.i(TAG, "startPosition is " + startPosition +
                    "\uff0cskipFileLength is " + skipFileLength + ", overflowLength is " + overflowLength);
            // Waits until the file is longer than the bytes to skip, then skips them. If stopped
            // first, nothing is skipped and the read loop below does not run either.
            while (!super.isStop) {
                if (encryptFileObj.length() > skipFileLength) {
                    long n = skipFileLength;
                    while (n > 0) {
                        long readSkip = fileInputStream.skip(n);
                        if (readSkip == -1) {
                            //End of the stream is reached
                            break;
                        }
                        n -= readSkip;
                    }
                    break;
                }
                syncWait();
            }
            // Adds the skipped body bytes to the header bytes already counted, so the progress
            // checks compare positions in the whole file.
            encryptFileReadLength += skipFileLength;
            byte[] buffer = new byte[RC4_FILE_PER_BLOCK_LENGTH];
            int readRes;
            long rawFileReadLength = skipFileLength;
            while (!super.isStop) {
                if (checkCanRead(encryptFileObj)) {
                    readRes = fileInputStream.read(buffer);
                    if (readRes == -1) {
                        Logger2.i(TAG, "read finish. no data more.");
                        break;
                    }
                    encryptFileReadLength += readRes;
                    // Trims bytes past the known plain size. For example, with rawFileSize 10000,
                    // rawFileReadLength 8192 and readRes 8192, overFlowSize is 6384 and only 1808
                    // bytes are kept. It is ignored when rawFileSize is negative.
                    int overFlowSize = (int) ((rawFileReadLength + readRes) - rawFileSize);
                    if (rawFileSize >= 0 && overFlowSize > 0) {
                        Logger2.i(TAG, "read file progress, get overFlowSize: " + overFlowSize);
                        readRes -= overFlowSize;
                    }
                    Logger2.v(TAG, "read file progress, encryptFileReadLength: " + encryptFileReadLength
                            + ", encryptFileSize: " + encryptFileObj.length()
                            + ", rawFileReadLength: " + rawFileReadLength
                            + ", rawFileSize: " + rawFileSize + ", overFlowSize: " + overFlowSize
                            + ", readCount: " + readRes);
                    byte[] res = Rc4Util.crypt(buffer, key, readRes);
                    // Only the first block uses a non-zero offset; overflowLength is cleared right
                    // after, so later blocks are sent whole.
                    this.fileReadListener.onProgress(res, overflowLength, readRes - overflowLength);

                    overflowLength = 0;
                    rawFileReadLength += readRes;
                    // Stops once everything expected has been read: the plain size plus the
                    // header, or the current file size when the plain size is unknown.
                    if (encryptFileReadLength >= getEncryptFileLength()) {
                        Logger2.i(TAG, "read file finish, encryptFileReadLength: " + encryptFileReadLength
                                + ", encryptFileSize: " + encryptFileSize + ", rawFileSize: " + rawFileSize);
                        break;
                    }
                } else {
                    Logger2.v(TAG, "read file, waiting the data ready");
                    syncWait();
                }
            }
        } catch (ServerException e) {
            this.fileReadListener.onError(e);
        } catch (Exception e) {
            this.fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "fetch file error.", e));
        } finally {
            // Runs on every exit, including errors and the early return, so the listener always
            // gets onFinish after any onError.
            Utils.safeClose(fileInputStream);
            this.fileReadListener.onFinish();
        }
    }

    private File getEncryptFile() {
        File encryptFileObj = new File(playInfo.getFilePath());
        // Polls until the file appears or the reader is stopped; the size is captured even if it
        // still does not exist.
        while (!isStop && !encryptFileObj.exists()) {
            Logger2.v(TAG, "file not exist, wait for it.....");
            syncWait();
        }
        encryptFileSize = encryptFileObj.length();
        return encryptFileObj;
    }

    /**
     * When playing the cache file, the data needs to wait for the download ratio to meet the
     * requirement of each reading length (8k) and then read is allowed.
     *
     * @param file encrypt file object
     * @return true mean we can read, otherwise need wait.
     */
    private boolean checkCanRead(File file) {
        // Refreshes encryptFileSize on each call, so a file that is still growing is measured
        // again. Reading is allowed once a full block is available beyond what was read, e.g. read
        // 8212 needs size 16404, or once the file has reached its expected total.
        encryptFileSize = file.length();
        long encryptFileLength = getEncryptFileLength();
        Logger2.v(TAG, "checkCanRead encryptFileReadLength: " + encryptFileReadLength
                + ", encryptFileSize: " + encryptFileSize + "|" + encryptFileLength + ", rawFileSize: " + rawFileSize);
        return encryptFileSize >= encryptFileReadLength + RC4_FILE_PER_BLOCK_LENGTH ||
                encryptFileSize >= encryptFileLength;
    }

    private long getEncryptFileLength() {
        // Expected encrypted length: the plain size plus the 20-byte header, or the current file
        // size when the plain size is negative.
        return rawFileSize < 0 ? encryptFileSize : rawFileSize + RC4_FILE_HEAD_LENGTH;
    }

    /**
     * parse the encrypt file header to get the decrypt key.
     *
     * @param inputStream encrypt file inputstream
     * @return key
     * @throws IOException read error.
     */
    private byte[] getKeyFromHeader(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[RC4_FILE_HEAD_LENGTH];
        int readRes;
        int headRead = 0;
        while (!isStop) {
            // Keeps filling the 20-byte buffer across partial reads. At end of stream it waits and
            // retries, since the file may still be growing. Every read is added to
            // encryptFileReadLength.
            readRes = inputStream.read(buffer, headRead, RC4_FILE_HEAD_LENGTH - headRead);
            if (readRes == -1) {
                Logger2.i(TAG, "read head get none.");
                syncWait();
                continue;
            }
            encryptFileReadLength += readRes;
            headRead += readRes;
            if (headRead < RC4_FILE_HEAD_LENGTH) {
                continue;
            }
            Logger2.d(TAG, "getKeyFromHeader: buffer:" + Logger2.maskIfEnabled(Arrays.toString(buffer)) + ", readRes: "
                    + readRes);
            // The key is accepted only if the first two bytes equal MC_HEADER and the third is
            // ENCRYPT_TYPE_RC4; the fourth byte selects which key FileCipherManager returns.
            if (buffer[0] == MC_HEADER[0] && buffer[1] == MC_HEADER[1] && buffer[2] == ENCRYPT_TYPE_RC4) {
                return FileCipherManager.getInstance().getKey(buffer[3]);
            } else {
                break;
            }
        }
        return new byte[0];
    }
}
