package com.music.base.ui.musicshow.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.ClickThrottle;

/**
 * OnClickListener for more
 */
class MoreClickListener implements OnClickListener
{
    final UGCHomeUploadedWidget widget;

    final MusicContent musicContent;

    MoreClickListener(UGCHomeUploadedWidget widget, MusicContent paramMusicContent)
    {
        this.widget = widget;
        this.musicContent = paramMusicContent;
    }

    @Override
    public void onClick(View paramView)
    {
        // The click is handled only when ClickThrottle.isClickTooFrequent() returns true.
        if (ClickThrottle.isClickTooFrequent())
        {
            // Opens the share and more menu for this item as UGC content, using the widget's
            // context.
            MusicMoreManager.getInstance().showShareMusicMore(this.widget.context, this.musicContent,
                    OwnerType.UGC);
        }
    }
}
