/*
 * Base class for one part of a multipart form body: header lines, a blank line, then the body and
 * a trailing CRLF. Subclasses supply the headers, the body and both lengths. The final write
 * method fixes the order, so no subclass emits or forgets the blank line.
 */
package com.huawei.tep.component.net.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * 表单的一部分：头、空行、内容。HttpFormTask按getLength计算Content-Length，
 * 所以write写出的字节数必须等于getLength
 */
public abstract class FormPart
{
    static final byte[] CRLF_BYTES = "\r\n".getBytes();
    
    private String mName;
    
    public FormPart(String name)
    {
        mName = name;
    }
    
    public String getName()
    {
        return mName;
    }
    
    /**
     * 
     * write写出的总长度：头、空行、内容和结尾的CRLF
     */
    public abstract long getLength();
    
    /**
     * 
     * 内容的长度，用于进度
     */
    public abstract long getBodyLength();
    
    /**
     * 
     * 写各行头，每行以CRLF结尾
     */
    protected abstract void writeHeader(OutputStream os) throws IOException;
    
    /**
     * 
     * 写内容和结尾的CRLF，并报告进度
     */
    protected abstract void writeBody(OutputStream os, HttpTransferTask.ReportCallback callback)
        throws IOException;
    
    /**
     * 
     * 写出整个部分
     */
    public final void write(OutputStream os, HttpTransferTask.ReportCallback callback)
        throws IOException
    {
        writeHeader(os);
        // This CRLF ends the header block. Each subclass's getLength must count these two bytes.
        os.write(CRLF_BYTES);
        writeBody(os, callback);
    }
}
