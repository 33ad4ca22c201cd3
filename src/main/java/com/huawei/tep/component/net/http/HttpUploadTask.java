/*
 * Uploads a local file as a chunked request body, optionally starting from an offset.
 * checkParameters validates the request and sets the current and total lengths, the Range header
 * is built from those, and writeBody streams the file in mBuffSize chunks while throttling
 * progress reports to the callback.
 */
package com.huawei.tep.component.net.http;

import com.huawei.ambp.ability.utils.file.FileUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.List;

public class HttpUploadTask extends HttpTransferTask
{
    public HttpUploadTask(IHttpRequest request, IHttpCallback callback)
    {
        super(request, callback);
    }
    
    @Override
    protected void checkParameters() throws TepParamErrorException
    {
        super.checkParameters();
        
        // A request of the wrong type or without a file name is a RuntimeException, while a
        // missing file is reported as a TepParamErrorException.
        if (!(mRequest instanceof UploadRequest))
        {
            throw new RuntimeException("Unsupported request: "
                + mRequest.getClass().toString());
        }
        
        UploadRequest request = (UploadRequest)mRequest;
        
        String fileName = request.getFileName();
        if (fileName == null)
        {
            throw new RuntimeException("File name is null");
        }
        
        File file = new File(fileName);
        if (!file.exists())
        {
            throw new TepParamErrorException("File not exist. " + fileName);
        }
        
        // Progress starts at the resume offset, so for a start of 400 on a 1000-byte file the
        // first report shows at least 400 of 1000.
        mCurrentLength = request.getStartPosition();
        mTotalLength = file.length();
    }
    
    @Override
    protected void setConnectionProperty(HttpURLConnection urlConnection)
        throws ProtocolException
    {
        super.setConnectionProperty(urlConnection);
        // Chunked mode streams the body in mBuffSize pieces without a known Content-Length.
        urlConnection.setChunkedStreamingMode(mBuffSize);
    }
    
    @Override
    protected List<NameValuePair> createRuntimeRequestHeaders()
    {
        List<NameValuePair> headers = super.createRuntimeRequestHeaders();
        UploadRequest request = (UploadRequest)mRequest;
        
        // For start position 100 and a 1000-byte file this gives "bytes=100-1000"; the upper bound
        // is the file length taken in checkParameters.
        StringBuilder builder = new StringBuilder(64).append("bytes=")
            .append(request.getStartPosition())
            .append('-')
            .append(mTotalLength);
        headers.add(new NameValuePair("Range", builder.toString()));
        
        return headers;
    }
    
    @Override
    protected void writeBody(OutputStream os) throws IOException,
        InterruptedException
    {
        UploadRequest request = (UploadRequest)mRequest;
        BufferedInputStream is = null;
        
        try
        {
            is = new BufferedInputStream(new FileInputStream(request.getFileName()),
                8 * 1024);
            if (request.getStartPosition() > 0)
            {
                is.skip(request.getStartPosition());
            }
            
            int readLen = 0;
            byte[] buff = new byte[mBuffSize];
            long timestamp = 0;
            
            while ((readLen = is.read(buff)) != -1)
            {
                // Runs before each write, so an interrupt from pause or cancel is noticed between
                // chunks.
                checkInterrput();
                
                os.write(buff, 0, readLen);
                os.flush();
                
                mCurrentLength += readLen;
                
                long now = System.currentTimeMillis();
                
                // The first chunk always reports; after that a report needs more than mReportTime
                // milliseconds since the last one, so chunks within the interval update
                // mCurrentLength silently.
                if (timestamp == 0 || (now - timestamp > mReportTime))
                {
                    mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
                    timestamp = now;
                }
                
                if (mSleepTime > 0)
                {
                    Thread.sleep(mSleepTime);
                }
            }
        }
        finally
        {
            FileUtils2.closeQuietly(is);
        }
    }
}
