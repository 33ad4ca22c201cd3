/*
 * Uploads a list of form parts as a multipart/form-data body. checkParameters sums the part body
 * lengths as the progress total. createRuntimeRequestHeaders computes a Content-Length from the
 * framing that writeBody emits: a leading CRLF, each part preceded by "--", the boundary and CRLF,
 * then "--", the boundary, "--" and CRLF. The header value and the written bytes must match, so a
 * framing change in one needs the same change in the other.
 */
package com.huawei.tep.component.net.http;

import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class HttpFormTask extends HttpTransferTask {

  private static final String TAG = "HttpFormTask";

  private static final String BOUNDARY = "---------------------------7d33a816d302b6";

  public HttpFormTask(IHttpRequest request, IHttpCallback callback) {
    super(request, callback);
  }

  @Override
  protected void checkParameters() throws TepParamErrorException {
    Logger2.debug(TAG, "checkParameters");
    super.checkParameters();

    if (!(mRequest instanceof FormRequest)) {
      throw new RuntimeException("Unsupported request: " + mRequest.getClass().toString());
    }

    // The progress total counts part bodies only, not boundaries or CRLFs.
    mTotalLength = 0;
    List<FormPart> parts = ((FormRequest) mRequest).getParts();
    for (FormPart part : parts) {
      mTotalLength += part.getBodyLength();
    }

    Logger2.debug(TAG, "mTotalLength = " + mTotalLength);
  }

  @Override
  protected List<NameValuePair> createRuntimeRequestHeaders() {
    Log.d(TAG, "createRuntimeRequestHeaders");
    List<NameValuePair> headers = super.createRuntimeRequestHeaders();
    headers.add(new NameValuePair("Content-Type", "multipart/form-data; boundary=" + BOUNDARY));
    headers.add(new NameValuePair("Connection", "Keep-Alive"));

    // 此处增加请求头数据总大小
    List<FormPart> parts = ((FormRequest) mRequest).getParts();
    long contentLen = 0;
    // Boundary plus the two leading dashes. With boundary length B and one part of length L, the
    // total is 2 + (B + 2) + 2 + L + (B + 4) + 2.
    int boundaryLen = BOUNDARY.length() + 2;
    contentLen += 2;
    for (FormPart part : parts) {
      contentLen += boundaryLen; // Dash + Dash + BOUNDARY
      contentLen += 2; // CRLF

      contentLen += part.getLength(); // Field Data
    }

    contentLen += boundaryLen + 2; // Dash + Dash + BOUNDARY + Dash + Dash
    contentLen += 2; // CRLF

    headers.add(new NameValuePair("Content-Length", String.valueOf(contentLen)));

    return headers;
  }

  @Override
  protected void writeBody(OutputStream out) throws IOException {
    List<FormPart> formParts = ((FormRequest) mRequest).getParts();

    byte[] dash = "--".getBytes();

    // 先写入CRLF
    out.write(FormPart.CRLF_BYTES);
    // 写各部分表单数据
    for (FormPart part : formParts) {
      // --
      out.write(dash);
      // boundary
      out.write(BOUNDARY.getBytes());
      // CRLF
      out.write(FormPart.CRLF_BYTES);

      // 写表单字段数据
      part.write(out, new ReportCallback() {
        // A new callback is made per part, so each part's first report fires immediately.
        private long time;

        @Override
        public void reportProgress(long len) {
          mCurrentLength += len;
          long curTime = System.currentTimeMillis();
          if (time == 0 || ((curTime - time) > mReportTime)) {
            mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
            time = curTime;
          }
        }
      });
    }

    // --
    out.write(dash);
    // boundary
    out.write(BOUNDARY.getBytes());
    // --
    out.write(dash);
    // CRLF
    out.write(FormPart.CRLF_BYTES);

    // 上传完成后，手动flush一下
    out.flush();
  }
}
