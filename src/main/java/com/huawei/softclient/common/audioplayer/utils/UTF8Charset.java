/*
 * Scans a byte array from a start offset, matching byte groups against three mask patterns of one,
 * two and three bytes, tried in that order. A match with a shorter pattern skips its length and
 * scans on recursively. Only a match with the three-byte pattern returns the name "UTF-8". The
 * result is null when no pattern matches or fewer than three bytes remain before count.
 */
package com.huawei.softclient.common.audioplayer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查是否为UTF-8编码类型
 */
public class UTF8Charset
{
    /**
     * 字符区域个数 最大支持6个，此处设为3个(3个足够)
     */
    private static final byte[] ONEBYTE = new byte[1];

    private static final byte[] TWOBYTES = new byte[]{(byte) (0xff << 6), (byte) 0x80};

    private static final byte[] THREEBYTES = new byte[]{(byte) (0xff << 5), (byte) (0x80), (byte) 0x80};

    private static final List<byte[]> UTF8STANDARD = new ArrayList<byte[]>();

    private static final String CHARSET = "UTF-8";

    /**
     * 检查的字符长度
     */
    private int count = 100;

    private byte[] targetByteArray;

    static
    {
        UTF8STANDARD.add(ONEBYTE);
        UTF8STANDARD.add(TWOBYTES);
        UTF8STANDARD.add(THREEBYTES);
    }

    public UTF8Charset(byte[] targetByteArray)
    {
        this.targetByteArray = targetByteArray;
        // count is capped at the array length, so at most the first 100 bytes are examined.
        count = count < this.targetByteArray.length ? count : this.targetByteArray.length;
    }

    public UTF8Charset(byte[] targetByteArray, int count)
    {
        this.targetByteArray = targetByteArray;
        this.count = count >= this.targetByteArray.length ? this.targetByteArray.length : count;
    }

    /**
     * 判断是否是UTF-8编码
     * 
     * @param start
     * @return
     */
    public String getCharset(int start)
    {
        int cnt = count - start;
        // 最大支持6个字节，首字节和后面字节组成的一个方阵
        int lenArr = UTF8STANDARD.get(UTF8STANDARD.size() - 1).length;
        // Example: with count 100 and start 98, cnt is 2, below the longest pattern length of 3,
        // so the result is null.
        if (cnt < lenArr)
        {
            return null;
        }
        for (int i = 0; i < UTF8STANDARD.size(); i++)
        {
            byte[] temp = UTF8STANDARD.get(i);
            byte[] byteArray = new byte[temp.length];
            // Copies as many bytes as the pattern has, from start onward; the length check above
            // keeps three bytes available.
            System.arraycopy(targetByteArray, start, byteArray, 0, byteArray.length);
            if (matchStandard(temp, byteArray))
            {
                if (i == UTF8STANDARD.size() - 1)
                {
                    return CHARSET;
                }
                else
                {
                    return getCharset(start + temp.length);
                }
            }
            else
            {
                continue;
            }

        }
        return null;
    }

    public boolean matchStandard(byte[] standard, byte[] byteArray)
    {
        for (int i = 0; i < standard.length; i++)
        {
            // Each byte is masked and must equal the pattern byte exactly; any mismatch rejects
            // the whole group.
            int ret = (byteArray[i] & (0xffffff80 | standard[i] >>> 1));
            if (ret != standard[i])
            {
                return false;
            }

        }
        return true;
    }
}
