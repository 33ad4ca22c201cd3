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

  PraiseClickListener(UGCHomeUploadedWidget widget, String paramString1, String paramString2, String paramString3, MusicContent paramMusicContent)
  {
    super(paramString1, paramString2, paramString3);
    this.widget = widget;
    this.musicContent = paramMusicContent;
  }

  public void onClick(View paramView)
  {
    super.onClick(paramView);

    // The click is handled only when ClickThrottle.isClickTooFrequent() returns true.
    if (ClickThrottle.isClickTooFrequent())
    {
      // A null relation counts as not praised. An item already praised (1) only shows a toast and
      // sends nothing.
      if ((this.musicContent.getRelation() != null) && (this.musicContent.getRelation().getIsPraised() == 1))
      {
        ToastUtil.showToast(ConfigManager.getInstance().getString("msg_player_music_is_parised"));
        return;
      }

      this.widget.addToMyMusic(this.musicContent);
    }
  }
}
