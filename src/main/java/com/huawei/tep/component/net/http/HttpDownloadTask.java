/*
 * Downloads an HTTP response body into a local file and can resume from bytes already on disk.
 * checkParameters resolves the target and the starting offset in mCurrentLength.
 * createRuntimeRequestHeaders turns a nonzero offset into a Range header. handleResponseHeaders
 * resolves a directory target to a file name and computes mTotalLength, and readResponseData
 * writes the stream at the offset, reporting progress. mCurrentLength, mTotalLength and tmpFile
 * are shared across these steps, so they rely on running in that order; handleException maps
 * failures to pause, cancel or error callbacks.
 */
package com.huawei.tep.component.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Md5Util;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.tep.component.task.ITask.State;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HttpDownloadTask extends HttpTransferTask {
  private static final String TAG = "HttpDownloadTask";

  protected String mFileName;

  protected File tmpFile;

  /**
   * Static counter shared by every instance; only getNextCount changes it, under the class lock.
   */
  private static int count;

  public HttpDownloadTask(IHttpRequest request, IHttpCallback callback) {
    super(request, callback);
  }

  @Override
  protected void checkParameters() throws TepParamErrorException {
    super.checkParameters();

    // Every later cast to DownloadRequest relies on this check.
    if (!(mRequest instanceof DownloadRequest)) {
      throw new RuntimeException("Unsupported request: " + mRequest.getClass().toString());
    }

    DownloadRequest request = (DownloadRequest) mRequest;
    mFileName = request.getFileName();
    if (mFileName == null) {
      if (HttpConfig.needWriteLog(Log.ERROR)) {
        Logger2.error(TAG, "store path is null!");
      }
      throw new TepParamErrorException("File name is null");
    }

    // 针对只传一目录的情况，下载内容被存放在该目录下，文件名由服务器在HTTP响应头中的Content-Disposition指定
    File file = new File(mFileName);
    // A directory target has no file name until the response headers give one, so the temp file is
    // chosen later and the download starts from zero.
    if (file.isDirectory()) {
      tmpFile = null;
      mCurrentLength = 0;
    } else {
      tmpFile = getTempFile();
      if (request.isSupportBreakpoint()) {
        // The resume offset starts at the existing file length; a start position from 0 to that
        // length overrides it. For example, a 1000-byte file with start 400 resumes at 400, while
        // start 1500 or -1 keeps 1000.
        mCurrentLength = tmpFile.length();
        long pos = request.getStartPosition();
        if (pos >= 0 && pos <= mCurrentLength) {
          mCurrentLength = pos;
        }
      } else {
        // Without breakpoint support, the old content is removed, because the file is later written
        // from the current length.
        tmpFile.delete();
        mCurrentLength = 0;
      }
    }

    // 在父类中默认值为传输时使用的缓冲区大小；现在取请求传过来的缓冲区大小
    if (request.getBufferSize() > 0) {
      mBuffSize = request.getBufferSize();
    }
  }

  @Override
  protected List<NameValuePair> createRuntimeRequestHeaders() {
    List<NameValuePair> headers = super.createRuntimeRequestHeaders();
    // construct Range field header.
    if (mCurrentLength != 0) {
      // With an offset of 400 this sends "bytes=400-", asking the server for the rest only.
      headers.add(new NameValuePair("Range", "bytes=" + mCurrentLength + "-"));
    }

    return headers;
  }

  @Override
  protected void handleResponseHeaders(IResponse response) throws IOException {
    super.handleResponseHeaders(response);

    String contentDisposition = response.getHeaderField("Content-Disposition");
    handleStorePath(contentDisposition);

    String lengthText = response.getHeaderField("Content-Length");
    if ((lengthText != null) && (lengthText.length() > 0)) {
      // Content-Length counts only the remaining bytes, so the offset is added back below.
      mTotalLength = Long.parseLong(lengthText.trim());
    } else {
      String range = response.getHeaderField("Content-Range");
      if (range != null) {
        // For "bytes 400-999/1000" the part after "/" is 1000; subtracting an offset of 400 gives
        // 600, and the addition below restores 1000.
        String[] strings = TextUtils.split(range, "/");
        long length = Long.parseLong(strings[1]);
        mTotalLength = length - mCurrentLength;
      }
    }

    mTotalLength += mCurrentLength;

    // 预分配空间(仅在Request要求时才做)
    if (((DownloadRequest) mRequest).isNeedPreMkFile()) {
      if (tmpFile == null) {
        tmpFile = getTempFile();
      }
      RandomAccessFile raf = null;
      try {
        raf = new RandomAccessFile(tmpFile, "rw");
        raf.setLength(mTotalLength);
      } finally {
        if (raf != null) {
          raf.close();
        }
      }
    }
  }

  @Override
  protected void readResponseData(InputStream in, IResponse response) throws IOException,
      InterruptedException {
    if (tmpFile == null) {
      tmpFile = getTempFile();
    }
    if (HttpConfig.needWriteLog(Log.INFO)) {
      Logger2.debug(TAG, "Download " + mFileName + " to " + tmpFile.getAbsolutePath() + " ...");
    }

    byte[] buff = new byte[mBuffSize];
    RandomAccessFile out = null;
    try {
      // Writing starts at the current length, so the bytes already downloaded stay in front of the
      // new data.
      out = new RandomAccessFile(tmpFile, "rw");
      if (!((DownloadRequest) mRequest).isNeedPreMkFile()) {
        // Without pre-allocation, stale bytes past the offset are cut. A 1000-byte file resumed at
        // 400 is truncated to 400 before writing.
        out.setLength(mCurrentLength);
      }
      out.seek(mCurrentLength);
      long lastTime = 0;
      int len;
      while ((len = in.read(buff)) != -1) {
        // The interruption check comes before each write, so a pause or cancel stops between
        // chunks.
        checkInterrput();

        out.write(buff, 0, len);

        mCurrentLength += len;
        long now = System.currentTimeMillis();
        // Progress reports are throttled by isNeedReport; the report after the loop delivers the
        // final count even when the last chunk was throttled.
        if (isNeedReport(lastTime, now, mCurrentLength, mTotalLength)) {
          lastTime = now;
          mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
        }

        // A positive mSleepTime pauses after every chunk and so limits the transfer rate.
        if (mSleepTime > 0) {
          Thread.sleep(mSleepTime);
        }
      }

      // 读取完毕后报告最终进度
      mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
    } finally {
      FileUtils2.closeQuietly(out);
    }

    // In temp-dir mode the data sits under the temp directory and is moved to mFileName. Rename is
    // tried first; if it fails, the file is copied and the temp file deleted.
    if (((DownloadRequest) mRequest).isUsingTempDir()) {
      FileUtils2.makeDirs(FileUtils2.getParentPath(mFileName));
      File file = new File(mFileName);
      // 首先尝试直接重命名
      if (!tmpFile.renameTo(file)) {
        // 其次使用复制的方式移动文件
        if (!FileUtils2.copyFile(tmpFile, file)) {
          throw new IOException("Failed to rename [" + tmpFile.getAbsolutePath() + "] to [" + mFileName + "]");
        }

        // 如果是拷贝成功了的，需要删除临时文件
        tmpFile.delete();
      }
    }
  }

  protected boolean isNeedReport(long lastTime, long now, long currentLen, long totalLen) {
    // True for the first chunk, when lastTime is 0, or once more than mReportTime milliseconds
    // have passed since the last report.
    return (lastTime == 0) || (now - lastTime) > mReportTime;
  }

  public String getFileName() {
    return mFileName;
  }

  public void setFileName(String fileName) {
    mFileName = fileName;
  }

  protected void handleStorePath(String contentDisposition) {
    // 针对mFileName只指定目录的情况，获取服务器指定的文件名
    final File file = new File(mFileName);
    // Only a directory target is changed. For example, "/data/dl" plus a header name "a.zip" gives
    // "/data/dl/a.zip", which is written back to the request so callers see the final path.
    if (file.isDirectory()) {
      String path = mFileName;
      if (!path.endsWith("/")) {
        path = path + "/";
      }

      String fileName = getFileNameFromResult(contentDisposition);
      if (HttpConfig.needWriteLog(Log.DEBUG)) {
        Logger2.debug(TAG, "FileName from result: " + fileName);
      }
      mFileName = path + fileName;
      ((DownloadRequest) mRequest).setFileName(mFileName);
    }
  }

  // Takes the file name from the Content-Disposition header
  protected final String getFileNameFromResult(String contentDisposition) {
    String fileName = null;
    if (HttpConfig.needWriteLog(Log.DEBUG)) {
      Logger2.debug(TAG, "Content-Disposition : " + contentDisposition);
    }
    if (contentDisposition != null) {
      int pos = contentDisposition.indexOf("filename=");
      if (pos != -1) {
        // Everything after "filename=" is taken, quotes are removed and any path before the last
        // slash or backslash is cut. For example, filename="x/a.zip" gives "a.zip". Empty, "." and
        // ".." are rejected so the file stays inside the target directory.
        fileName = contentDisposition.substring(pos + 9);
        fileName = fileName.trim();
        fileName = fileName.replace("\"", "");
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (sep != -1) {
          fileName = fileName.substring(sep + 1);
        }
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
          fileName = null;
        }
      }
    }
    // No file name in the header: generate one from the current time
    if (fileName == null) {
      // The fallback name is a millisecond timestamp plus a counter from 1 to 10, so names made
      // within the same millisecond stay distinct for up to ten calls.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS_", Locale.getDefault());
      fileName = format.format(System.currentTimeMillis()) + getNextCount();
    }

    return fileName;
  }

  @Override
  protected void handleException(Throwable th) {
    // pause will throw a InterruptedException
    if (th instanceof InterruptedException) {
      // An InterruptedException means either a pause or a cancel; the task state decides which
      // callback fires.
      if (getState() == State.PAUSE) {
        mCallback.onPause(mRequest);
      } else {
        mCallback.onCancel(mRequest);
      }
    } else {
      setState(State.ERROR);
      mCallback.onError(mRequest, th);
    }
  }

  private static synchronized int getNextCount() {
    // 在1到10之间循环
    count = (count % 10) + 1;
    return count;
  }

  private File getTempFile() {
    File file;
    // 如果配置了需要缓存临时目录，使用临时目录缓存数据
    if (((DownloadRequest) mRequest).isUsingTempDir()) {
      String path = HttpConfig.getTempDir();
      FileUtils2.makeDirs(path);
      // 把路径和URL以及文件名合并处理后缓存，以避免相同路径冲突
      path = path + "/" + Md5Util.md5String(mRequest.getRequestUrl() + mFileName);
      file = new File(path);
    } else {
      // Without a temp dir the data is written straight to the target, so its parent directories
      // must exist.
      FileUtils2.makeDirs(FileUtils2.getParentPath(mFileName));
      file = new File(mFileName);
    }

    return file;
  }
}
