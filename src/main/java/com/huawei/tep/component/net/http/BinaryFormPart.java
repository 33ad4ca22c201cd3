/*
 * A multipart form part whose body comes either from a file, streamed in buffer-sized chunks, or
 * from a byte array in memory. Exactly one of mFile and mData is set, chosen by the constructor.
 * getLength must equal the bytes written by the base class's write, so the header bytes are built
 * in one place and used for both counting and writing.
 */
package com.huawei.tep.component.net.http;

import com.huawei.ambp.ability.utils.file.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * 表单中的文件部分，内容取自文件或内存中的数据
 */
class BinaryFormPart extends FormPart
{
    private String mContentType;
    
    private File mFile;
    
    private byte[] mData;
    
    public BinaryFormPart(String name, String filePath, String contentType)
    {
        super(name);
        mFile = new File(filePath);
        mContentType = contentType;
    }
    
    public BinaryFormPart(String name, byte[] data, String contentType)
    {
        super(name);
        mData = data;
        mContentType = contentType;
    }
    
    /**
     * Example: a 70-byte header and 100 bytes of data give 70 + 2 + 100 + 2 = 174. The first 2 is
     * the blank line that FormPart.write adds, and the second is the CRLF at the end of writeBody.
     */
    @Override
    public long getLength()
    {
        // header, blank line, body, CRLF
        return getHeader().length + 2 + getBodyLength() + 2;
    }
    
    @Override
    public long getBodyLength()
    {
        // For a file, the length is read from disk at call time.
        return mFile == null ? mData.length : mFile.length();
    }
    
    private byte[] getHeader()
    {
        StringBuilder builder = new StringBuilder(128);
        builder.append("Content-Disposition: form-data; name=\"");
        builder.append(getName());
        builder.append("\"; filename=\"");
        // Data from memory has no file name, so the field name is used as the file name.
        builder.append(mFile == null ? getName() : mFile.getName());
        builder.append('\"').append("\r\n");
        
        builder.append("Content-Type: ").append(mContentType).append("\r\n");
        return builder.toString().getBytes();
    }
    
    @Override
    protected void writeHeader(OutputStream os) throws IOException
    {
        os.write(getHeader());
    }
    
    @Override
    protected void writeBody(OutputStream os, HttpTransferTask.ReportCallback callback)
        throws IOException
    {
        if (mFile == null)
        {
            os.write(mData);
            callback.reportProgress(mData.length);
        }
        else
        {
            InputStream is = null;
            try
            {
                is = new FileInputStream(mFile);
                // The buffer size comes from HttpConfig.
                byte[] buff = new byte[HttpConfig.getBufferSize()];
                int len;
                while ((len = is.read(buff)) != -1)
                {
                    os.write(buff, 0, len);
                    // Progress is reported per chunk with the bytes just written, not a running
                    // total.
                    callback.reportProgress(len);
                }
            }
            finally
            {
                // The file stream is closed even if a read or write throws.
                FileUtils2.closeQuietly(is);
            }
        }
        // This trailing CRLF is one of the two bytes that getLength adds after the body.
        os.write(CRLF_BYTES);
    }
}
