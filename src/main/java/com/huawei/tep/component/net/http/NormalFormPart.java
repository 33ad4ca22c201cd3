/*
 * Writes one plain text field of a multipart form: a Content-Disposition line with the field name,
 * a JSON Content-Type line, then the value followed by CRLF. getLength predicts the bytes for the
 * whole part, so the form can know its size before writing, while writeBody reports the value's
 * length as progress.
 */
package com.huawei.tep.component.net.http;

import java.io.IOException;
import java.io.OutputStream;

class NormalFormPart extends FormPart
{
    
    private String mValue;
    
    public NormalFormPart(String name, String value)
    {
        super(name);
        mValue = value;
    }
    
    public String getValue()
    {
        return mValue;
    }
    
    /**
     * Worked example: name "key" and value "abc" give 38 + 3 + 1 + 48 + 4 + 3 + 2 = 99.
     */
    @Override
    public long getLength()
    {
        // Content-Disposition: form-data; name="key"
        long length = "Content-Disposition: form-data; name=\"".length()
            + getName().length()
            + "\"".length();
        
        // Content-Type: application/json; charset=UTF-8
        length += "Content-Type: application/json; charset=UTF-8\r\n".length();
        
        // CRLF
        length += "\r\n".length() * 2;
        
        // value
        length += mValue.getBytes().length;
        
        // CRLF
        length += "\r\n".length();
        
        return length;
    }
    
    @Override
    public long getBodyLength()
    {
        // Counts characters, not encoded bytes, so for non-ASCII values it can differ from the
        // byte count used in getLength.
        return mValue.length();
    }
    
    @Override
    protected void writeHeader(OutputStream os) throws IOException
    {
        StringBuilder builder = new StringBuilder(128);
        builder.append("Content-Disposition: form-data; name=\"");
        builder.append(getName());
        builder.append('\"').append("\r\n");
        
        builder.append("Content-Type: ")
            .append("application/json; charset=UTF-8")
            .append("\r\n");
        
        // getBytes uses the platform default charset for the header text.
        os.write(builder.toString().getBytes());
    }
    
    @Override
    protected void writeBody(OutputStream os, HttpTransferTask.ReportCallback callback)
        throws IOException
    {
        os.write(mValue.getBytes());
        os.write(CRLF_BYTES);
        // Progress is reported once per part, after the value and CRLF are written.
        callback.reportProgress(mValue.length());
    }
}
