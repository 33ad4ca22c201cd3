package com.music.base.ui.musicshow.widget;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.ToastUtil;

/**
 * Updates one uploaded item after a collect request. It mirrors UploadedUncollectCallback: status
 * 1 and true here, 0 and false there.
 */
class UploadedCollectCallback implements ScheduleCallback
{
  final UGCHomeUploadedWidget widget;
  final MusicContent musicContent;

  UploadedCollectCallback(UGCHomeUploadedWidget widget, MusicContent musicContent)
  {
    this.widget = widget;
    this.musicContent = musicContent;
  }

  public void onCancel(PauseReason paramPauseReason)
  {   
  }

  public void onPause(PauseReason paramPauseReason, String paramString, Object[] paramArrayOfObject)
  {
    // Only the not-logged-in pause starts login, with the given command. Other reasons are
    // ignored.
    if (PauseReason.Unlogin == paramPauseReason)
      this.widget.startLogin(paramString);
  }

  public void onResult(ScheduleResult paramScheduleResult, Object[] paramArrayOfObject)
  {
    DownloadRequest2 request = (DownloadRequest2)paramScheduleResult;
    ToastUtil.showResultToastShort((DownloadRequest2)paramScheduleResult);

    if (request.valid)
    {
      // Creates the relation if it is absent, so setCollectedStatus cannot hit null.
      if (this.musicContent.getRelation() == null)
      {
        UserContentRelation localUserContentRelation = new UserContentRelation();
        this.musicContent.setRelation(localUserContentRelation);
      }

      this.musicContent.getRelation().setCollectedStatus(1);

      this.widget.updateFavoriteTimes(this.musicContent, true);
    }
  }
}
