/*
 * Adapts an HttpRequestTask to the Apache HttpEntity interface, so the client streams the task's
 * body through writeTo, gzip-compressed when the task asks. The entity is not repeatable and
 * reports the fixed length given at construction. An InterruptedException thrown while writing is
 * recorded, so after writeTo throws IOException the caller can tell an interruption from an I/O
 * failure.
 */
package com.huawei.tep.component.net.http;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

class HttpRequestTaskWrapperEntity implements HttpEntity {
  private HttpRequestTask task;
  private long contentLength;
  private InterruptedException interruptedException;

  public HttpRequestTaskWrapperEntity(HttpRequestTask task, long contentLength) {
    super();

    this.task = task;
    this.contentLength = contentLength;
  }

  public boolean isRepeatable() {
    return false;
  }

  public boolean isChunked() {
    return false;
  }

  public long getContentLength() {
    return contentLength;
  }

  public Header getContentType() {
    return null;
  }

  public Header getContentEncoding() {
    return null;
  }

  public InputStream getContent() {
    return null;
  }

  public void writeTo(OutputStream outStream) throws IOException {
    OutputStream out = outStream;
    final boolean needGZip = task.isWriteWithGzip();
    if (needGZip) {
      // 装饰流，防止下层流关闭
      out = new FilterOutputStream(outStream) {
        @Override
        public void close() throws IOException {
          try {
            flush();
          } catch (IOException e) {
            Logger2.info("HttpRequestWrapperEntity", "");
            throw e;
          }
        }
      };
      out = new GZIPOutputStream(out);
    }

    try {
      task.writeBody(out);
      if (needGZip) {
        // Closing the GZIPOutputStream writes the gzip trailer; without it the body would end
        // truncated.
        out.close();
      }
    } catch (Exception e) {
      if (e instanceof InterruptedException) {
        // The interruption is kept here because the IOException rethrown below loses the original
        // type.
        interruptedException = (InterruptedException) e;
      }
      if (needGZip) {
        try {
          out.close();
        } catch (IOException closeError) {
          Logger2.warn("HttpRequestWrapperEntity", closeError);
        }
      }

      Logger2.warn("HttpRequestWrapperEntity", e);
      // writeTo can only throw IOException, so every failure is rethrown as one.
      throw new IOException(e.toString());
    }

  }

  public boolean isStreaming() {
    return false;
  }

  public void consumeContent() {
  }

  public boolean isInterrupted() {
    return (interruptedException != null);
  }

  public InterruptedException getInterruptedException() {
    return interruptedException;
  }
}
