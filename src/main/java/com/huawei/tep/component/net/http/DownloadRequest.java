/*
 * Settings for a request whose response body is saved to a file. They cover the target path or
 * directory, resuming from already-downloaded data, staging in the temp directory, buffer size and
 * pre-allocation. It only holds these values; nothing here performs the transfer.
 */
package com.huawei.tep.component.net.http;

/**
 * 
 * 下载请求：响应体存入文件
 */
public class DownloadRequest extends Request
{
    /**
     * 保存的文件，或只给目录（文件名取自Content-Disposition）
     */
    private String mFileName;
    
    /**
     * 是否从已下载的部分续传
     */
    private boolean mSupportBreakpoint = true;
    
    /**
     * 续传的起始位置，-1表示从已下载部分的末尾
     */
    private long mStartPosition = -1;
    
    /**
     * 是否先下载到HttpConfig的临时目录，完成后再移到mFileName
     */
    private boolean mUsingTempDir;
    
    private int mBufferSize;
    
    private boolean mNeedPreMkFile;
    
    public String getFileName()
    {
        return mFileName;
    }
    
    public void setFileName(String fileName)
    {
        mFileName = fileName;
    }
    
    public boolean isSupportBreakpoint()
    {
        return mSupportBreakpoint;
    }
    
    /**
     * Resuming is on by default and has to be turned off explicitly.
     */
    public void setSupportBreakpoint(boolean supportBreakpoint)
    {
        mSupportBreakpoint = supportBreakpoint;
    }
    
    public long getStartPosition()
    {
        return mStartPosition;
    }
    
    public void setStartPosition(long startPosition)
    {
        mStartPosition = startPosition;
    }
    
    public boolean isUsingTempDir()
    {
        return mUsingTempDir;
    }
    
    public void setUsingTempDir(boolean usingTempDir)
    {
        mUsingTempDir = usingTempDir;
    }
    
    /**
     * 
     * 传输缓冲区大小，0表示使用HttpConfig的默认值
     */
    public int getBufferSize()
    {
        return mBufferSize;
    }
    
    /**
     * 
     * 是否在收到响应头后按总长度预分配文件
     */
    public boolean isNeedPreMkFile()
    {
        return mNeedPreMkFile;
    }
}
