/*
 * Praise handler for one uploaded song. After base handling, and only when
 * ClickThrottle.isClickTooFrequent returns true, it shows a toast and stops if the song is already
 * praised. Otherwise it passes the song to the widget's addToMyMusic.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.ClickThrottle;
import com.music.base.util.ToastUtil;

/**
 * OnClickListener for praise
 */
class PraiseClickListener extends EventClickListener
{
  final UGCHomeUploadedWidget widget;

  final MusicContent musicContent;

  PraiseClickListener(UGCHomeUploadedWidget widget, String eventId, String action, String label, MusicContent musicContent)
  {
    super(eventId, action, label);
    this.widget = widget;
    this.musicContent = musicContent;
  }

  public void onClick(View view)
  {
    super.onClick(view);

    if (ClickThrottle.isClickTooFrequent())
    {
      // A null relation counts as not praised, so the request goes ahead; only an isPraised value
      // of 1 blocks it.
      if ((this.musicContent.getRelation() != null) && (this.musicContent.getRelation().getIsPraised() == 1))
      {
        ToastUtil.showToast(ConfigManager.getInstance().getString("msg_player_music_is_parised"));
        return;
      }

      this.widget.addToMyMusic(this.musicContent);
    }
  }
}
