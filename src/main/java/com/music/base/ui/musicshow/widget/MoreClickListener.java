package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.ClickThrottle;

/**
 * OnClickListener for more: of a song (its share and more menu), or of the widget's title (the
 * base click handling runs first, and then the widget's full list is opened).
 */
class MoreClickListener extends EventClickListener
{
    final UGCHomeUploadedWidget widget;

    final MusicContent musicContent;

    MoreClickListener(UGCHomeUploadedWidget widget, MusicContent musicContent)
    {
        super(null);
        this.widget = widget;
        this.musicContent = musicContent;
    }

    MoreClickListener(UGCHomeUploadedWidget widget, String eventId, String action, String opName)
    {
        super(eventId, action, opName);
        this.widget = widget;
        this.musicContent = null;
    }

    @Override
    public void onClick(View view)
    {
        if (musicContent == null)
        {
            super.onClick(view);
            widget.showMoreDialog();
            return;
        }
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
