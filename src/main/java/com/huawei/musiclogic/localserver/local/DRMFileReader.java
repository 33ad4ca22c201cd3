/*
 * Streams a DRM-wrapped file through a cipher stream from FileCipherManager, drops the DRM header
 * bytes from the first chunk and passes the data on from startPosition. start reads 8 KB chunks
 * and sends the first one through decryptHeadData. That method finds where the raw data begins,
 * after the rights block and the Content-length line, using getRawDataStartIndex. Later chunks go
 * through decryptBodyData. Every delivery passes through callbackProgress, which keeps a running
 * total in totalWriteLength and drops whatever lies before startPosition. End of stream ends the
 * read, with no waiting for a growing file.
 */
package com.huawei.musiclogic.localserver.local;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.localserver.bean.PlayInfo;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;

import javax.crypto.CipherInputStream;

/**
 * 离线DRM文件读取器
 *
 */

public class DRMFileReader extends LocalFileReader {
    private static final String TAG = "DRMFileReader";
    //最后DRM Rights块结束的标志
    private static final String DRM_HEAD_RIGHTS_END_FLAG = "</o-ex:rights>";
    //紧跟在Rights Block后的Content-length
    private static final String LAST_CONTENT_LENGTH_FLAG = "Content-length:";
    //获取DRM原始块的长度,此段范围内寻找
    private static final int MAX_RANG = 500;

    /**
     * Holds the running total of bytes offered to callbackProgress, including those before
     * startPosition, and is reset at each start.
     */
    private long totalWriteLength;

    public DRMFileReader(PlayInfo playInfo) {
        super(playInfo);
    }

    @Override
    public void start() {
        int length = 0; // 本次写入文件的长度
        int blocks = 0; // 第几次数据块的读取
        long readLength = 0;
        CipherInputStream cis = null;
        FileInputStream inputStream = null;
        isStop = false;
        totalWriteLength = 0;
        try {
            processParameters();
            byte[] buffer = new byte[AESFileReader.AES_FILE_PER_BLOCK_LENGTH];
            inputStream = new FileInputStream(playInfo.getFilePath());
            cis = FileCipherManager.getInstance().createCipherInputStream(inputStream);

            fileReadListener.onStart(rawFileSize < 0 ? cis.available() : rawFileSize);
            while (!isStop) {
                int readCount = cis.read(buffer);
                if (readCount < 0) {
                    break;
                }

                // Only the first chunk is searched for the DRM header.
                if (blocks == 0) {
                    length = decryptHeadData(buffer, readCount);
                } else {
                    // Passing id3 as 0 makes decryptBodyData deliver each later chunk whole.
                    length += decryptBodyData(buffer, readCount, readLength, 0);
                }
                readLength += readCount;
                blocks++;
            }

        } catch (ServerException serverException) {
            fileReadListener.onError(serverException);
        } catch (Exception e) {
            fileReadListener.onError(new ServerException(Status.INTERNAL_ERROR, "fetch file error.", e));
        } finally {
            FileUtils2.close(cis);
            FileUtils2.close(inputStream);
            fileReadListener.onFinish();
        }
    }

    /**
     * 头部数据处理
     * @param drmFile 读取到的数据块
     * @param readcount 本次读取的字节数
     * @return 标志位, 0 或 1
     */
    private int decryptHeadData(byte[] drmFile, int readcount) {
        int result = 0;
        // Only an index above 0 counts as a found header. For 0 or -1 the whole chunk is delivered
        // from offset 0.
        int ix = getRawDataStartIndex(drmFile);
        if(ix > 0) {
            int id3v2Length = calculateID3V2Length(drmFile, ix);
            if (id3v2Length > 0) {
                // For example, with ix 300 and a 5000-byte tag, a chunk of 8192 bytes is larger
                // than 5300, so the flag is 1. In every branch the data from ix onward is
                // delivered.
                if (readcount > ix + id3v2Length) {
                    callbackProgress(drmFile, ix, readcount - ix);
                    result++;
                } else {
                    callbackProgress(drmFile, ix, readcount - ix);
                }
            } else {
                callbackProgress(drmFile, ix, readcount - ix);
                result++;
            }
        } else {
            callbackProgress(drmFile, 0, readcount);
            result++;
        }
        return result;
    }


    /**
     * 读取数据块中DRM加密的数据
     * @param drmFile 读取到的数据块
     * @param writesize 本次读取的字节数
     * @param writtenSize 之前已读取的字节数
     * @param id3 ID3V2头部长度
     * @return 标志位, 0 或 1
     */
    private int decryptBodyData(byte[] drmFile, int writesize, long writtenSize, int id3) {
        int result = 0;
        // The start index is used only when id3 is positive.
        int ix = getRawDataStartIndex(drmFile);
        if (id3 > 0) {
            if (writesize + writtenSize <= ix + id3) {
                callbackProgress(drmFile, 0, writesize);
            } else {
                callbackProgress(drmFile, 0, writesize);
                result ++;
            }
        } else {
            callbackProgress(drmFile, 0, writesize);
            result ++;
        }
        return result;
    }

    /**
     * 获取原始数据的起始位置.
     * 先查找DRM_HEAD_RIGHTS_END_FLAG节点,如果有则在该截至节点后查找包含Content-length:的截至时节点
     * 如果只有LAST_CONTENT_LENGTH_FLAG节点,则从起始位置查找即可
     *
     * @param frist 读取到的数据块
     * @return 原始数据的起始位置
     */
    private int getRawDataStartIndex(byte[] frist) {
        Logger2.info(TAG, "getRawDataStartIndex begin");
        int rawDataStartIndex = -1;
        String fileHead;
        try {
            // ISO-8859-1 maps each byte to one character, so string indexes here equal byte
            // offsets in the chunk.
            fileHead = new String(frist, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            Logger2.warn(TAG, "getRawDataStartIndex", e);
            return rawDataStartIndex;
        }

        int ixrghts = fileHead.indexOf(DRM_HEAD_RIGHTS_END_FLAG);
        int ixcnt = fileHead.indexOf(LAST_CONTENT_LENGTH_FLAG);
        if (ixrghts >= 0 || ixcnt >= 0) {
            // The search starts at the rights end flag, or at 0 when only the Content-length flag
            // is present.
            rawDataStartIndex = (ixrghts < 0) ? 0 : ixrghts;
            // The Content-length flag is looked for only within 500 characters of that point.
            int last = fileHead.length() > (rawDataStartIndex + MAX_RANG) ? (rawDataStartIndex + MAX_RANG) : fileHead.length();
            String substring = fileHead.substring(rawDataStartIndex, last);
            int subIx = substring.indexOf(LAST_CONTENT_LENGTH_FLAG);
            if (subIx > 0) {
                int newLineCount = 0;
                int headIndex = rawDataStartIndex;
                rawDataStartIndex = -1;
                // Raw data begins right after the second newline from the flag. For example,
                // headIndex 1000 with the second '\n' at window offset 62 gives 1063. With fewer
                // than two newlines the result stays -1.
                for (int i = subIx; i < substring.length(); i++) {
                    char c = substring.charAt(i);
                    if(c == '\n') {
                        if(++newLineCount == 2) {
                            rawDataStartIndex = headIndex + i + 1;
                            break;
                        }
                    }
                }
                Logger2.info(TAG, "rawDataStartIndex:" + rawDataStartIndex);
            } else {
                // The flag was either missing from the window (-1) or at its very start (0), and
                // both values mean no header to decryptHeadData.
                rawDataStartIndex = subIx;
            }
        }
        return rawDataStartIndex;
    }

    /**
     * At least 11 bytes must follow i. If three signature bytes match, the size is the low 7 bits
     * of bytes i+6 to i+9, shifted by 21, 14, 7 and 0, plus 10. For example, size bytes 0,0,2,1
     * give 256+1+10 = 267.
     */
    private int calculateID3V2Length(byte[] arrBuf, int i) {
        int id3 = 0;
        int bufLen = arrBuf.length;
        if(bufLen > i + 10) {
            if(arrBuf[i] == 0x49 && arrBuf[i + 1] == 0x44 && arrBuf[i + 2] == 0x33) {
                id3 = ((0x7F & arrBuf[i + 6]) << 21) +
                        ((0x7F & arrBuf[i + 7]) << 14) +
                        ((0x7F & arrBuf[i + 8]) << 7) +
                        (0x7F & arrBuf[i + 9]) +(10);
            }
            Logger2.debug(TAG, "calculateID3V2Length:" + id3);
        }
        return id3;
    }

    /**
     * This skips data until the running total passes startPosition. For example, with
     * startPosition 10000, a total of 8000 before and a chunk of length 8192, the total becomes
     * 16192. The overflow is 6192, so the chunk is delivered from offset+2000 for 6192 bytes.
     */
    private void callbackProgress(byte[] buffer, int offset, int length) {
        totalWriteLength += length; // 本次写入文件的总大小
        Logger2.verbose(TAG, "callback progress, totalWriteLength: " + totalWriteLength + ", startPosition: " + startPosition + ", offset: " +offset + ", count: " +length);
        if(totalWriteLength >= startPosition) {
            int overFlowedSize = (int) (totalWriteLength - startPosition);
            // An overflow at or above length means the whole chunk is past startPosition.
            if (overFlowedSize < length) {
                fileReadListener.onProgress(buffer, offset + length - overFlowedSize, overFlowedSize);
            }else {
                fileReadListener.onProgress(buffer, offset, length);
            }
        }
    }
}
