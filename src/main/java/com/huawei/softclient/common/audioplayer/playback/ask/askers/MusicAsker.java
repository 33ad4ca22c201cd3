/*
 * Tracks the download of one Music's audio file and reports progress, errors and completion to a
 * subclass. Downloader events reach the callback from getDownLoadCallback, which sends each one
 * through notifyAsync. handleMsg then updates mTotalSize, mDownloadSize and the Music's path and
 * size, and calls the abstract hooks. A shared isCanceled flag ends delivery after cancel(), after
 * a cancel from the downloader, or after the first error or completion. restart() clears that
 * flag.
 */
package com.huawei.softclient.common.audioplayer.playback.ask.askers;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IDownloadSupportCallback;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.INotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

public abstract class MusicAsker
{
  private static final int MSG_ERROR = 3;
  private static final int MSG_FILE_INFO = 1;
  private static final int MSG_PROGRESS = 2;
  private static final int MSG_COMPLETE = 4;

  private MusicAsker.MyDownloadCallback mDownloadCallback;
  /**
   * Both sizes are written only in handleMsg and stay 0 until the file-info and progress messages
   * arrive.
   */
  long mTotalSize;
  long mDownloadSize;
  Music mMusic;

  public MusicAsker(Music music)
  {
    this.mMusic = music;
    mDownloadCallback = new MusicAsker.MyDownloadCallback(this);
  }


  public Music getMusic()
  {
    return mMusic;
  }


  public long getTotalSize()
  {
    return mTotalSize;
  }


  public long getDownloadSize()
  {
    return mDownloadSize;
  }


  /**
   * Returns a fraction, not a percentage. For example, 512 of 2048 bytes gives 0.25, and with no
   * total yet it returns 0 rather than dividing by zero.
   */
  public float getDownloadPercent()
  {
    if (mTotalSize != 0L) { return (float)mDownloadSize / (float)mTotalSize; }
    return 0.0F;
  }

  public IDownloadSupportCallback getDownLoadCallback()
  {
    return mDownloadCallback;
  }

  public abstract void onProgress(String path, long downloadedSize, long totalSize);

  public abstract void onError(int errorCode);

  public abstract void onComplete(String path);

  /**
   * Clears only the flag. Messages that cancel() removed are not replayed, so new results must
   * come from the downloader.
   */
  public void restart() { mDownloadCallback.isCanceled = false; }

  public void cancel()
  {
    LogUtils.debug("MusicAsker cancel");
    mDownloadCallback.isCanceled = true;
    mDownloadCallback.removeCallbacksAndMessages();
  }

  /**
   * Carries one event. File info fills path and totalSize with downloadSize 0, while progress
   * fills only downloadSize.
   */
  private static class FileInfo
  {
    final MusicAsker asker;
    String path;
    long downloadSize;
    long totalSize;

    public FileInfo(MusicAsker asker, String path, long downloadSize, long totalSize)
    {
      this.asker = asker;
      this.path = path;
      this.downloadSize = downloadSize;
      this.totalSize = totalSize;
    }
  }

  private static class MyDownloadCallback extends INotify implements IDownloadSupportCallback
  {
    final MusicAsker asker;
    boolean isCanceled;

    MyDownloadCallback(MusicAsker asker)
    {
      this.asker = asker;
    }

    @Override
    public void onFileInfo(String name, String path, long tSize) {
      LogUtils.debug("MusicAsker MyDownloadCallback onFileInfo , name = " + name + ", path =  " + path + ", tSize = " + tSize);
      // The literal codes 1 to 4 used here match MSG_FILE_INFO, MSG_PROGRESS, MSG_ERROR and
      // MSG_COMPLETE, which handleMsg switches on.
      notifyAsync(1, new MusicAsker.FileInfo(asker, path, 0L, tSize));
    }

    @Override
    public void onProgress(long dSize) {
      LogUtils.debug("MusicAsker MyDownloadCallback onProgress , downloadedSize = " + dSize);
      notifyAsync(2, new MusicAsker.FileInfo(asker, null, dSize, 0L));
    }


    @Override
    public void onCancel() {
      isCanceled = true;
    }

    @Override
    public void onError(int eCode, String message) {
      LogUtils.debug("MusicAsker MyDownloadCallback onError , MSG_ERROR = " + MSG_ERROR + ", code =  " + eCode + ", message = " + message);
      // eCode is boxed to an Integer here, and handleMsg unboxes it.
      notifyAsync(3, eCode);
    }

    @Override
    public void onComplete(String dstPath) {
      LogUtils.debug("MusicAsker MyDownloadCallback onComplete , path = " + dstPath);
      notifyAsync(4, dstPath);
    }

    protected void handleMsg(int msg, Object data)
    {
      int errCode;
      LogUtils.debug("MusicAsker handleMsg isCanceled:" + isCanceled + ", what = " + msg);
      // While the flag is set, each message that arrives also purges the rest of the queue.
      if (isCanceled) {
        LogUtils.debug("MusicAsker handleMsg isCanceled:" + msg);
        removeCallbacksAndMessages();
        return;
      }
      switch (msg) {
        case MusicAsker.MSG_ERROR: {
          LogUtils.debug("MusicAsker handleMsg MSG_ERROR isCanceled = " + isCanceled);
          isCanceled = true;
          errCode = (Integer)data;
          LogUtils.debug("MusicAsker handleMsg MSG_ERROR errCode = " + errCode);
          this.asker.onError(errCode);
          break;
        }
        case  MusicAsker.MSG_COMPLETE: {
          LogUtils.debug("MusicAsker handleMsg MSG_COMPLETE:");
          // Setting the flag makes any later message clear the queue and return.
          isCanceled = true;
          this.asker.mMusic.setLocalPath((String)data);
          this.asker.onComplete((String)data);
          break;
        }
        case MusicAsker.MSG_PROGRESS: {
          LogUtils.debug("MusicAsker handleMsg MSG_PROGRESS:");
          MusicAsker.FileInfo fileInfo =  (MusicAsker.FileInfo) data;
          this.asker.mDownloadSize = fileInfo.downloadSize;
          // The total comes from the earlier file-info message, so if progress arrives first the
          // subclass sees a total of 0.
          this.asker.onProgress(this.asker.mMusic.getLocalPath(), this.asker.mDownloadSize, this.asker.mTotalSize);
          break;
        }
        case MusicAsker.MSG_FILE_INFO: {
          LogUtils.debug("MusicAsker handleMsg MSG_FILE_INFO:");
          MusicAsker.FileInfo info = (MusicAsker.FileInfo) data;
          this.asker.mTotalSize = info.totalSize;
          // The file-info path becomes the Music's local path during the download, and completion
          // later overwrites it with dstPath.
          this.asker.mMusic.setLocalPath(info.path);
          this.asker.mMusic.setTotalSize(info.totalSize);
          break;
        }
      }
    }
  }
}
