/*
 * Adds byte-count progress state and tunable buffer size, per-chunk sleep and report interval to
 * an HTTP request task, for subclasses that stream data; buffer size and report interval start
 * from HttpConfig.
 */
package com.huawei.tep.component.net.http;

public abstract class HttpTransferTask extends HttpRequestTask
{
    protected long mTotalLength = 0;
    
    protected long mCurrentLength = 0;
    
    /**
     * Milliseconds slept after each chunk; zero or negative skips the sleep in HttpUploadTask.
     */
    protected int mSleepTime = 1;
    
    protected int mBuffSize = HttpConfig.getBufferSize();
    
    protected int mReportTime = HttpConfig.getStateUpdateInterval();
    
    public HttpTransferTask(IHttpRequest request, IHttpCallback callback)
    {
        super(request, callback);
    }
    
    public long getTotalLength()
    {
        return mTotalLength;
    }
    
    public long getCurrentLength()
    {
        return mCurrentLength;
    }
    
    public void setBuffSize(int buffSize)
    {
        mBuffSize = buffSize;
    }
    
    public void setSleepTime(int sleepTime)
    {
        mSleepTime = sleepTime;
    }
    
    public void setReportTime(int time)
    {
        mReportTime = time;
    }
    
    /**
     * Receives byte counts as parts of a body are written, as NormalFormPart does after its value.
     */
    public static interface ReportCallback
    {
        public void reportProgress(long length);
    }
}
