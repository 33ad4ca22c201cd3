/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): what a
 * servlet answers, and the connection's output stream it writes the answer to.
 */
package com.elrotec.plugable.api.extend.localserver.servlet;

import com.elrotec.plugable.api.extend.localserver.constant.Status;

import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpServletResponse {

    private final OutputStream outputStream;

    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private Status status;

    private String contentType;

    private long contentLength;

    private boolean keepAlive;

    private boolean committed;

    public HttpServletResponse(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Once a servlet has taken the stream, the server adds nothing to the connection.
     */
    public OutputStream getOutputStream() {
        committed = true;
        return outputStream;
    }

    public boolean isCommitted() {
        return committed;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Collection<String> getHeaderNames() {
        return headers.keySet();
    }

    public String getHeader(String name) {
        return headers.get(name);
    }
}
