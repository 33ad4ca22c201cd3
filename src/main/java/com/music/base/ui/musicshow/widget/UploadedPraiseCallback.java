/*
 * Handles the result of a praise request for one uploaded song. It shows the result toast. On a
 * valid result it marks the song praised with isPraised set to 1 and has the widget raise the
 * song's praise count.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.ToastUtil;

class UploadedPraiseCallback implements ScheduleCallback
{
  final UGCHomeUploadedWidget widget;
  final MusicContent musicContent;

  UploadedPraiseCallback(UGCHomeUploadedWidget widget, MusicContent musicContent)
  {
    this.widget = widget;
    this.musicContent = musicContent;
  }

  public void onCancel(PauseReason reason)
  {    
  }

  public void onPause(PauseReason reason, String continueId, Object[] args)
  {
    // Only the not-logged-in pause starts login, with the given command.
    if (PauseReason.Unlogin == reason)
      this.widget.startLogin(continueId);
  }

  public void onResult(ScheduleResult result, Object[] args)
  {
    ToastUtil.showResultToastShort((DownloadRequest2)result);

    // Invalid results only show the toast; the song's flag and count stay unchanged.
    if (result.valid)
    {
      // The relation is created when missing so the praised flag can be stored.
      if (this.musicContent.getRelation() == null)
      {
        this.musicContent.setRelation(new UserContentRelation());
      }

      this.musicContent.getRelation().setIsPraised(1);
      // true asks the widget to increase the praise count for this song.
      this.widget.updatePraiseTimes(this.musicContent, true);
    }
  }
}
