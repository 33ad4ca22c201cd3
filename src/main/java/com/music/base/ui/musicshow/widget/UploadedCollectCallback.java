/*
 * Handles the result of a collect request for one uploaded song. It shows the result toast. On a
 * valid result it sets the song's collected status to 1 and has the widget raise the song's
 * favourite count. Invalid results change nothing beyond the toast.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.ToastUtil;

class UploadedCollectCallback implements ScheduleCallback
{
  final UGCHomeUploadedWidget widget;
  final MusicContent musicContent;

  UploadedCollectCallback(UGCHomeUploadedWidget widget, MusicContent musicContent)
  {
    this.widget = widget;
    this.musicContent = musicContent;
  }

  public void onCancel(PauseReason reason)
  {   
  }

  public void onPause(PauseReason reason, String continueId, Object[] args)
  {
    // Only the not-logged-in pause starts login, with the given command. Other reasons are
    // ignored.
    if (PauseReason.Unlogin == reason)
      this.widget.startLogin(continueId);
  }

  public void onResult(ScheduleResult result, Object[] args)
  {
    DownloadRequest2 request = (DownloadRequest2)result;
    ToastUtil.showResultToastShort((DownloadRequest2)result);

    if (request.valid)
    {
      // A missing relation is created so the collected status can be stored on the song.
      if (this.musicContent.getRelation() == null)
      {
        this.musicContent.setRelation(new UserContentRelation());
      }

      this.musicContent.getRelation().setCollectedStatus(1);

      // true raises the count; the uncollect callback passes false for the same method.
      this.widget.updateFavoriteTimes(this.musicContent, true);
    }
  }
}
