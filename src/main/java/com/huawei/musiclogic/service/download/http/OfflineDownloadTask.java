/*
 * Downloads a file and stores it as a 20-byte header followed by the body, encrypted in 8192-byte
 * blocks by a StreamCipherFactory cipher. Body bytes collect in the buffer field. Each time it
 * fills, it is encrypted and written, and any partial rest is flushed once the bytes read reach
 * mTotalLength. The range methods treat an mCurrentLength of 20 or more as a file length that
 * includes the header, and subtract 20 to get the server offset. buffer and bufferLength are
 * fields, so partly filled data stays between calls of readResponseData on the same task.
 */
package com.huawei.musiclogic.service.download.http;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.localserver.local.AESFileReader;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.tools.analytics.PlayTimeRecorder;
import com.huawei.musicsdk.crypto.StreamCipherFactory;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.task.ITask.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OfflineDownloadTask.
 */
public class OfflineDownloadTask extends RangeDownloadTask {
    /**
     * Separate copy of the type. MusicCache picks the cache header byte, the cipher flag and
     * first-buffer timing.
     */
    private final DownloadType downloadType2;

    private static final String TAG = "OfflineDownloadTask";

    /**
     * Bytes in the file on disk, header included. It is seeded from mCurrentLength at the start of
     * each readResponseData call.
     */
    private long writtenFileLength;

    /**
     * Plain body bytes not yet encrypted, at most 8192. bufferLength holds how many are valid.
     */
    private byte[] buffer = new byte[8192];

    int bufferLength = 0;

    /**
     * Makes sure the first-buffer time is recorded at most once per task.
     */
    private boolean rangeTimeReported = false;

    /**
     * OfflineDownloadTask.
     *
     * @param req      request
     * @param callback callback
     * @param type     download type
     */
    public OfflineDownloadTask(IHttpRequest req, IHttpDownloadCallback callback, DownloadType type) {
        // The three-argument base constructor stores the type in the base downloadType as well.
        super(req, callback, type);
        this.downloadType2 = type;
    }

    @Override
    protected void handleResponseHeaders(IResponse response) throws IOException {
        super.handleResponseHeaders(response);
    }

    @Override
    protected long getRangeEnd() {
        if (mCurrentLength >= 20) {
            // With divider 1000 and mCurrentLength 8212, the range end is 8212 + 1000 - 20 = 9192,
            // and the start is 8192.
            return mCurrentLength + getRangeDivider2() - 20;
        } else {
            // For lengths under 20, that is a fresh file, the first range is 0 up to the divider.
            return getRangeDivider2();
        }
    }

    @Override
    protected long getRangeStart() {
        if (mCurrentLength >= 20) {
            // Removes the 20 header bytes, so the server offset matches the body bytes already
            // stored.
            return mCurrentLength - 20;
        } else {
            return 0;
        }
    }

    @Override
    protected void readResponseData(InputStream input, IResponse response) throws IOException {
        Logger2.info(TAG, "readResponseData start read and encrypt");
        byte[] buff = new byte[8192];
        boolean isCacheMusic = false;
        // isCacheMusic is passed to every createCipher call and chooses the header's file-type
        // byte.
        if (DownloadType.MusicCache == downloadType2) {
            isCacheMusic = true;
        }
        Logger2.info(TAG, "readResponseData | isCacheMusic = " + isCacheMusic);

        FileOutputStream output = null;
        try {
            // Seeds writtenFileLength from mCurrentLength before the file is opened.
            recordWrittenLength();
            // get file handle
            File targetFile = FileUtils2.createFile(mFileName);
            if (targetFile == null) {
                // If no file can be created, nothing is written. The finally block still closes
                // input, but it reports no progress because output is null.
                return;
            }
            // get file, which has already written length
            output = new FileOutputStream(targetFile, true);

            Logger2.debug(TAG, "writeFileLength is " + writtenFileLength);
            // brand-new task, write the 20-byte header
            if (writtenFileLength == 0) {
                Logger2.debug(TAG, "readResponseData start from 0");
                byte[] header = new byte[20];
                header[0] = AESFileReader.MC_HEADER[0];
                header[1] = AESFileReader.MC_HEADER[1];
                header[2] = 0x02;
                if (isCacheMusic) {
                    header[3] = AESFileReader.FILE_TYPE[0];
                } else {
                    header[3] = AESFileReader.FILE_TYPE[1];
                }
                output.write(header, 0, 20);
                // write header success, update writtenFileLength
                writtenFileLength += 20L;
            }

            int len = 0;
            // update readFileLength
            long readFileLength = writtenFileLength + bufferLength - 20;
            Logger2.info(TAG, "read start, readFileLength is " + readFileLength + ", writeBuffLength is " + bufferLength);

            long reportTime = 0L;
            while ((len = input.read(buff)) != -1) {
                // check interrput
                if (getState() == State.PAUSE) {
                    mCallback.onPause(mRequest);
                    break;
                } else if (getState() == State.CANCEL) {
                    mCallback.onCancel(mRequest);
                    break;
                }

                if (DownloadType.MusicCache == downloadType2) {
                    int rangeDivider = ServerConfig.getInstance().getRangeDivider();
                    PlayTimeRecorder statistics = PlayTimeRecorder.getInstance();
                    // Records the first-buffer time once, only when range division is off and
                    // mCurrentLength is exactly 8212 or 8192 at this read.
                    if ((rangeDivider <= 0) && (mCurrentLength == 8212) && !rangeTimeReported) {
                        rangeTimeReported = true;
                        statistics.setFirstBufferTime(System.currentTimeMillis());
                    } else if ((rangeDivider <= 0) && (mCurrentLength == 8192) && !rangeTimeReported) {
                        rangeTimeReported = true;
                        statistics.setFirstBufferTime(System.currentTimeMillis());
                    }
                }

                // write 8kB to file directly when buffer is full (8kB)
                if (bufferLength == 8192) {
                    output.write(StreamCipherFactory.createCipher(isCacheMusic).encrypt(buffer), 0, bufferLength);
                    bufferLength = 0;
                    // update
                    mCurrentLength += 8192;
                    writtenFileLength += 8192;
                    Logger2.debug(TAG, "readResponseData write buffer is full");
                }
                // copy or encrypt
                else if (bufferLength < 8192) {
                    // stay in buffer and don't write to file, when buffer cannot be full
                    if (bufferLength + len < 8192) {
                        System.arraycopy(buff, 0, buffer, bufferLength, len);
                        bufferLength += len;
                    } else { // write buffer to file, when buffer will be full
                        int needCopyLen = 8192 - bufferLength;
                        int restBytesLen = len - needCopyLen;
                        System.arraycopy(buff, 0, buffer, bufferLength, needCopyLen);
                        // A new cipher is created for each block and encrypts the full 8192-byte
                        // buffer.
                        byte[] encryptBuff = StreamCipherFactory.createCipher(isCacheMusic).encrypt(buffer);
                        output.write(encryptBuff, 0, 8192);

                        // store remains
                        if (restBytesLen > 0) {
                            System.arraycopy(buff, needCopyLen, buffer, 0, restBytesLen);
                            Logger2.debug(TAG, "readResponseData has overflow buffer");
                        }

                        bufferLength = restBytesLen;
                        mCurrentLength += 8192;
                        writtenFileLength += 8192;
                    }
                } else {
                    Logger2.error(TAG, "cannot be here 2");
                }

                // Progress is clamped to the total only when the total is known, that is,
                // positive.
                if ((mCurrentLength > mTotalLength) && (mTotalLength > 0L)) {
                    mCurrentLength = mTotalLength;
                }

                readFileLength += (long) len;

                Logger2.verbose(TAG, "progress, mTotalLength: " + mTotalLength + ", readFileLength: "
                        + readFileLength + ", writeBuffLength: " + bufferLength
                        + ", writeFileLength is " + writtenFileLength);

                // write end. write bytes which are stayed in buffer
                if (readFileLength >= mTotalLength && bufferLength > 0) {
                    output.write(StreamCipherFactory.createCipher(isCacheMusic).encrypt(buffer), 0, bufferLength);
                    mCurrentLength = mTotalLength;
                    writtenFileLength += bufferLength;
                    bufferLength = 0;
                    Logger2.debug(TAG, "readResponseData write buffer total finish");
                }

                long current = System.currentTimeMillis();

                // The first chunk is always reported. After that, a report is sent at most once
                // per mReportTime milliseconds.
                if ((reportTime == 0L) || ((current - reportTime) > mReportTime)) {
                    mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
                    reportTime = current;
                }

                if (mSleepTime > 0) {
                    try {
                        Thread.sleep(mSleepTime);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged and the loop goes on reading.
                        Logger2.warn(TAG, e.toString());
                    }
                }
            }

            Logger2.verbose(TAG, "read finish. mTotalLength: " + mTotalLength + ", readFileLength: "
                    + readFileLength + ", writeFileLength is " + writtenFileLength + ", mCurrentLength is "
                    + mCurrentLength);
        } finally {
            if (input != null) {
                try {
                    // The input stream is closed here, even though the caller passed it in.
                    input.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
            if (output != null) {
                try {
                    // A final progress report is sent only when the output file was opened.
                    mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
                    Logger2.debug("HttpDownloadTask", mTotalLength + "currentLength" + mCurrentLength);
                    output.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
    }


    private void recordWrittenLength() {
        // Sets the written count to mCurrentLength, the only state carried over from an earlier
        // run.
        writtenFileLength = mCurrentLength;
    }
}
