/*
 * Writes an HTTP/1.1 status line, headers and body bytes straight onto a response's output stream.
 * sendHeads wraps that stream in a buffered UTF-8 PrintWriter kept in a field, writes the status
 * line and headers, and flushes after the blank line. sendBody writes bytes to the raw stream, not
 * through the writer, so it is only in order after sendHeads has flushed. finishResponse closes
 * the writer, and with it the stream, so it must be the last call.
 */
package com.huawei.musiclogic.localserver.util;

import com.huawei.ambp.ability.logging.Logger2;
import com.elrotec.plugable.api.extend.localserver.constant.Status;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServletResponse;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ResponseSender {
    public static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain";
    public static final String CONTENT_TYPE_AUDIO_MPEG = "audio/mpeg;charset=UTF-8";

    private static final String TAG = "ResponseSender";
    private PrintWriter printWriter;

    public void sendHeads(HttpServletResponse response) throws IOException {
        try {
            printWriter = new PrintWriter(
                    new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8")), false);
            // A response with no status set is sent as OK.
            Status status = response.getStatus();
            if (status == null) {
                status = Status.OK;
            }
            printWriter.print("HTTP/1.1 " + status.getDescription() + " \r\n");

            String contentType = response.getContentType();
            // With no content type set, the header falls back to plain text.
            if (contentType == null) {
                contentType = CONTENT_TYPE_TEXT_PLAIN;
            }
            printWriter.print("Content-Type: " + contentType + "\r\n");

            // Locale.US keeps day and month names in English whatever the device locale is. The
            // time zone is set so the time matches the literal GMT suffix.
            SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            printWriter.print("Date: " + gmtFrmt.format(new Date()) + "\r\n");
            printWriter.print("Connection: " + (response.isKeepAlive() ? "keep-alive" : "close") + "\r\n");
            long contentLength = response.getContentLength();
            printWriter.print("Content-Length: " + contentLength + "\r\n");

            Collection<String> headerNames = response.getHeaderNames();
            // Extra headers are written after the fixed ones with no check for duplicates, so a
            // custom Content-Type or Date is sent twice.
            for (String headerName : headerNames) {
                printWriter.print(headerName + ": " + response.getHeader(headerName) + "\r\n");
            }
            printWriter.print("\r\n");
            printWriter.flush();
            // PrintWriter swallows write errors and only records them, so checkError after the
            // flush is the only way to see a failed write. That failure is turned into an
            // IOException here.
            if (printWriter.checkError()) {
                throw new IOException("write of status line and headers failed");
            }
        } catch (UnsupportedEncodingException ignored) {
            Logger2.error(TAG, "send head failed.", ignored);
        } catch (IOException e) {
            Logger2.error(TAG, "send head failed.", e);
            throw e;
        }
    }

    /**
     * Bytes from buffer[offset] to buffer[offset + len - 1] go straight to the stream with no
     * buffering or encoding.
     */
    public void sendBody(HttpServletResponse response, byte[] buffer, int offset, int len) throws IOException {
        try {
            response.getOutputStream().write(buffer, offset, len);
        } catch (IOException e) {
            Logger2.error(TAG, "send body failed.", e);
            throw e;
        }
    }

    public void finishResponse() {
        // This is a no-op when sendHeads never ran or failed before the writer was created.
        if (printWriter != null) {
            Utils.safeClose(printWriter);
        }
    }
}
