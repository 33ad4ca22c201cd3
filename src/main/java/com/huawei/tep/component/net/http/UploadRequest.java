/*
 * Request subclass that defaults to POST and adds the name of the file to send and the offset to
 * start from.
 */
package com.huawei.tep.component.net.http;

/**
 * 
 * 上传请求：请求体为文件内容，可从某个位置续传
 */
public class UploadRequest extends Request
{
    private String mFileName;
    
    /**
     * Byte offset into the file. The default 0 starts at the beginning; no check is made for
     * negative values or values past the end.
     */
    private long mStartPosition;
    
    public UploadRequest()
    {
        // Set in the constructor, so a later setRequestMethod call can still replace it.
        setRequestMethod("POST");
    }
    
    public String getFileName()
    {
        return mFileName;
    }
    
    public void setFileName(String fileName)
    {
        mFileName = fileName;
    }
    
    public long getStartPosition()
    {
        return mStartPosition;
    }
    
    public void setStartPosition(long startPosition)
    {
        mStartPosition = startPosition;
    }
}
