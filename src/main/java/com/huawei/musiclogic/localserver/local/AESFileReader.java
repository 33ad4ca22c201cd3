/*
 * Streams an AES-marked encrypted file to the listener, decrypting it one 8 KB block at a time
 * while the file may still be growing on disk. start reads a 20-byte header to get the key byte,
 * then skips whole encrypted blocks up to the block that holds startPosition. Before each further
 * read it waits in 20 ms steps until the next block is complete, then decrypts the block and
 * passes on only the wanted slice. encryptFileReadLength counts the header and body bytes consumed
 * and is compared with the expected total from getEncryptFileLength to decide when to stop. stop()
 * ends any of the wait loops.
 */
package com.huawei.musiclogic.localserver.local;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.localserver.bean.PlayInfo;
import com.huawei.musiclogic.localserver.util.Utils;
import com.huawei.musicsdk.crypto.StreamCipherFactory;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 离线AES文件读取器
 *
 */

public class AESFileReader extends LocalFileReader {
    private static final String TAG = "AESFileReader";

    public static final byte ENCRYPT_TYPE_AES = (byte)0x02;
    /**
     * The header is not part of the raw data. It is added to rawFileSize to get the expected
     * encrypted length, and it is subtracted from the on-disk size when rawFileSize is unknown.
     */
    private static final int AES_FILE_HEAD_LENGTH = 20;
    /**
     * Each block is decrypted by a fresh cipher on its own, so skips and reads must land on
     * multiples of this size.
     */
    public static final int AES_FILE_PER_BLOCK_LENGTH = 8 * 1024; // 8k = 8 * 1024 = 8192
    public static final byte[] MC_HEADER = {(byte) 0x0f, (byte) 0x05};
    public static final byte[] FILE_TYPE = {(byte) 0x01, (byte) 0x02};

    /**
     * Stays -1 until the file is found, then is refreshed from the disk on every checkCanRead.
     */
    private long encryptFileSize = -1;
    /**
     * Counts encrypted bytes consumed so far, including the header and any skipped blocks.
     */
    private long encryptFileReadLength = 0;

    public AESFileReader(PlayInfo playInfo) {
        super(playInfo);
    }

    @Override
    public void start() {
        isStop = false;
        // Both counters are reset so a reader instance can be started again.
        this.encryptFileReadLength = 0;
        this.encryptFileSize = -1;

        InputStream inputStream = null;
        try {
            processParameters();
            Logger2.info(TAG, "start, file path is: " + playInfo.getFilePath());
            File sourceFile = getEncryptFile();
            // Reports the raw size if known, otherwise the current file size minus the header,
            // never below 0.
            fileReadListener.onStart(rawFileSize < 0
                    ? Math.max(0L, encryptFileSize - AES_FILE_HEAD_LENGTH) : rawFileSize);
            inputStream = new FileInputStream(sourceFile);

            // A zero key means the header signature did not match, or stop was requested before 20
            // header bytes arrived.
            byte key = getKeyFromHeader(inputStream);
            if (key == 0){
                fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "invalid aes file, no key found."));
                // The finally block still runs after this return, so the listener also gets
                // onFinish.
                FileUtils2.close(inputStream);
                return;
            }

            // For example, startPosition 20000 gives skipFileLength 16384 (two blocks) and
            // overFlowSize 3616, so the first 3616 decrypted bytes of the next block are dropped.
            long skipFileLength = (startPosition / AES_FILE_PER_BLOCK_LENGTH) * AES_FILE_PER_BLOCK_LENGTH;
            int overFlowSize = (int) (startPosition - skipFileLength);

            Logger2.info(TAG, "startPosition is " + startPosition + "，skipFileLength is " + skipFileLength + ", overflowLength is " + overFlowSize);
            while (!isStop) {
                // Wait until the file is long enough to skip to the start block
                if (sourceFile.length() > skipFileLength) {
                    long leftSkipFileLength = skipFileLength;
                    while (leftSkipFileLength > 0) {
                        // skip may move fewer bytes than asked, so the loop repeats until nothing
                        // is left to skip.
                        long skippedSize = inputStream.skip(leftSkipFileLength);
                        if (skippedSize == -1) {
                            break;
                        }
                        leftSkipFileLength -= skippedSize;
                    }
                    break;
                } else {
                    syncWait();
                }
            }

            // The skipped blocks count as consumed so that the end-of-file test stays aligned with
            // the position in the file.
            encryptFileReadLength += skipFileLength;
            byte[] buffer = new byte[AES_FILE_PER_BLOCK_LENGTH];
            while (!isStop) {
                // A read happens only when a full block is on disk or the file has reached its
                // expected length, so a partly written block is not decrypted early.
                if (checkCanRead(sourceFile)) {
                    int readCount = inputStream.read(buffer);
                    if (readCount == -1) {
                        Logger2.info(TAG, "read finish. no data more.");
                        break;
                    } else {
                        encryptFileReadLength += readCount;
                        // This cuts the part of the final block that lies past the raw size. For
                        // example, rawFileSize 20000, skipFileLength 16384 and readCount 8192 give
                        // 4576 extra bytes, leaving readCount at 3616.
                        int tempOverFlowSize = (int) (skipFileLength + readCount - rawFileSize);
                        if (rawFileSize >= 0 && tempOverFlowSize > 0) {
                            Logger2.info(TAG, "read file progress, get overFlowSize: " + tempOverFlowSize);
                            readCount -= tempOverFlowSize;
                        }
                        Logger2.verbose(TAG, "read file progress, encryptFileReadLength: " + encryptFileReadLength + ", encryptFileSize: " + sourceFile.length() + ", rawFileReadLength: " + skipFileLength + ", rawFileSize: " + rawFileSize + ", overFlowSize: " + tempOverFlowSize+ ", readCount: " + readCount);
                        // The cipher is chosen by whether the header key byte equals FILE_TYPE[0].
                        // The slice starting at overFlowSize lines the first delivered byte up
                        // with startPosition.
                        fileReadListener.onProgress(StreamCipherFactory.createCipher(FILE_TYPE[0] == key).decrypt(buffer), overFlowSize, readCount - overFlowSize);

                        // Only the first block carries an offset. From here on skipFileLength is
                        // the raw position reached so far.
                        overFlowSize = 0;
                        skipFileLength += readCount;

                        // 处理获取到的数据大于文件本身的大小
                        if (encryptFileReadLength >= getEncryptFileLength()) {
                            Logger2.info(TAG, "read file finish, encryptFileReadLength: " + encryptFileReadLength + ", encryptFileSize: " + encryptFileSize + ", rawFileSize: " + rawFileSize);
                            break;
                        }

                    }
                } else {
                    Logger2.verbose(TAG, "read file, waiting the data ready");
                    syncWait();
                }
            }

        } catch (ServerException serverException) {
            // ServerExceptions, including the BAD_REQUEST ones from processParameters, reach the
            // listener as they are; anything else is wrapped as INTERNAL_ERROR.
            fileReadListener.onError(serverException);
        } catch (Exception e) {
            fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "fetch file error.", e));
        } finally {
            Utils.safeClose(inputStream);
            fileReadListener.onFinish();
        }
    }

    private File getEncryptFile() {
        File sourceFile = new File(playInfo.getFilePath());
        // If stop comes first, the method returns a file that may not exist, and opening it then
        // fails into onError.
        while (!isStop && !sourceFile.exists()) {
            Logger2.verbose(TAG, "file not exist, wait for it.....");
            syncWait();
        }
        encryptFileSize = sourceFile.length();
        return sourceFile;
    }

    private boolean checkCanRead(File file){
        // The file size is re-read each time because a writer may still be appending.
        encryptFileSize = file.length();

        long encryptLength = getEncryptFileLength();
        Logger2.verbose(TAG, "checkCanRead encryptFileReadLength: " + encryptFileReadLength + ", encryptFileSize: " + encryptFileSize + "|" + encryptLength + ", rawFileSize: " + rawFileSize );
        // For example, right after the header encryptFileReadLength is 20, so reading waits until
        // the file holds at least 8212 bytes or has reached its expected length.
        return encryptFileSize >= encryptFileReadLength + AES_FILE_PER_BLOCK_LENGTH || encryptFileSize >= encryptLength;
    }

    private long getEncryptFileLength() {
        // When the raw size is unknown, the expected length is simply the current size.
        // checkCanRead then always passes and reading stops at whatever is on disk.
        return rawFileSize < 0 ? encryptFileSize : rawFileSize + AES_FILE_HEAD_LENGTH;
    }

    /**
     * Keeps reading until all 20 header bytes are in, and waits and retries on end of stream
     * because the file may still be growing.
     */
    private byte getKeyFromHeader(InputStream inputStream) throws IOException {
        byte key = (byte)0x00;

        byte[] buffer = new byte[AES_FILE_HEAD_LENGTH];
        int headRead = 0;
        while(!isStop) {
            int readRes = inputStream.read(buffer, headRead, AES_FILE_HEAD_LENGTH - headRead);
            if (readRes == -1) {
                Logger2.info(TAG, "read head get none.");
                syncWait();
            } else {
                // Header bytes are counted, which is why the expected encrypted length includes
                // AES_FILE_HEAD_LENGTH.
                encryptFileReadLength += readRes;
                headRead += readRes;
                if (headRead < AES_FILE_HEAD_LENGTH) {
                    continue;
                }
                Logger2.debug(TAG, "getKeyFromHeader: buffer:" + Logger2.maskIfEnabled(Arrays.toString(buffer)) + ", readRes: " + readRes);

                // The first two bytes must match MC_HEADER and the third must be ENCRYPT_TYPE_AES;
                // only then is the fourth byte taken as the key.
                if ( buffer[0]== MC_HEADER[0] &&
                        buffer[1]== MC_HEADER[1] &&
                        buffer[2] == ENCRYPT_TYPE_AES ) {

                    key =  buffer[3];
                }

                break;
            }
        }

        return key;
    }
}
