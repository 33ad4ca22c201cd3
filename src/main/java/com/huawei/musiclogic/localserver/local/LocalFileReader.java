/*
 * Base reader that streams a file to an IFileReadListener in 8 KB chunks from startPosition. This
 * plain version sends bytes unchanged, and subclasses override start for encrypted formats.
 * Callers set the listener, then call start, which runs the whole read before returning. stop may
 * be called from another thread to end it. processParameters loads startPosition and rawFileSize
 * from PlayInfo and is the first step of every start shown. Each start run ends with onFinish,
 * after onError if something failed.
 */
package com.huawei.musiclogic.localserver.local;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.localserver.bean.PlayInfo;
import com.huawei.musiclogic.localserver.util.Utils;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;

import java.io.File;
import java.io.FileInputStream;

public class LocalFileReader {

    private static final String TAG = "LocalFileReader";

    protected IFileReadListener fileReadListener;

    protected PlayInfo playInfo;

    /**
     * It is volatile so that a stop() from another thread is seen by the read and wait loops.
     */
    protected volatile boolean isStop;

    protected long startPosition = 0;

    // -1 表示未知；否则为原始文件大小
    protected long rawFileSize = -1;

    public LocalFileReader(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public void setFileReadListener(IFileReadListener fileReadListener) {
        this.fileReadListener = fileReadListener;
    }

    public void start() {
        isStop = false;
        FileInputStream inputStream = null;
        try {
            processParameters();
            Logger2.info(TAG, "start, file path is: " + playInfo.getFilePath());
            File sourceFile = new File(playInfo.getFilePath());
            // A missing file is reported at once rather than waited for; onFinish still follows
            // from the finally block.
            if(!sourceFile.exists()) {
                fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "file not exist."));
                return;
            }
            long fileLength = sourceFile.length();
            // The full file length is reported even when startPosition skips part of it.
            fileReadListener.onStart(fileLength);
            inputStream = new FileInputStream(sourceFile);

            long skipLength = startPosition;
            while(skipLength > 0) {
                // skip may move fewer bytes than asked, so the loop repeats until the whole offset
                // is skipped.
                long skippedSize = inputStream.skip(skipLength);
                if(skippedSize == -1) {
                    break;
                }
                skipLength -= skippedSize;
            }

            long startReadLength = 0;
            byte[] buffer = new byte[AESFileReader.AES_FILE_PER_BLOCK_LENGTH];
            while(!isStop) {
                int readCount = inputStream.read(buffer);
                if(readCount == -1){
                    break;
                }
                fileReadListener.onProgress(buffer, 0, readCount);

                startReadLength += readCount;
                // The loop also ends at end of stream or on stop.
                if(startReadLength >= fileLength) {
                    Logger2.info(TAG, "fetch file finish, currentReadSize: " + startReadLength + ", totalSize: " + fileLength);
                    break;
                }
                Logger2.verbose(TAG, "fetch file progress, currentReadSize: " + startReadLength + ", totalSize: " + fileLength);
            }

        }catch (Exception e) {
            // This catch also wraps the BAD_REQUEST ServerException from processParameters as a
            // new INTERNAL_ERROR.
            fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "fetch file error.", e));
        }finally {
            Utils.safeClose(inputStream);
            fileReadListener.onFinish();
        }
    }

    public void stop() {
        isStop = true;
    }

    /**
     * Polls in 20 ms steps. An interrupt only cuts one sleep short and is logged, and the caller's
     * loop keeps polling.
     */
    protected void syncWait(){
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    /**
     * The thrown ServerException is unchecked and is left for each start method's catch to report.
     */
    protected void processParameters() {
        if(playInfo == null){
            throw new ServerException(Status.BAD_REQUEST, "no play info");
        }

        startPosition = playInfo.getStartPosition();
        if(startPosition < 0) {
            throw new ServerException(Status.BAD_REQUEST, "invalid start position: " + startPosition);
        }
        // The value is taken as given, and subclasses treat a negative size as unknown.
        rawFileSize = playInfo.getRealSize();
    }
}
