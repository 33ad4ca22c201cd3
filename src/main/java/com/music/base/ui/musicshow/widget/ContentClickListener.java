/*
 * Click handler for one uploaded song that, only when ClickThrottle.isClickTooFrequent returns
 * true, records the song's index in the widget and opens that song's comments.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ClickThrottle;

/**
 * OnClickListener for music content clicked to open comments region
 */
class ContentClickListener implements OnClickListener
{
    final UGCHomeUploadedWidget widget;

    final MusicContent musicContent;

    ContentClickListener(UGCHomeUploadedWidget widget, MusicContent musicContent)
    {
        this.widget = widget;
        this.musicContent = musicContent;
    }

    @Override
    public void onClick(View view)
    {
        if (ClickThrottle.isClickTooFrequent())
        {
            // selectedIndex is set before openComments runs, so the widget already knows which
            // song is open by the time the comments appear.
            this.widget.selectedIndex = this.widget.indexOfMusic(this.musicContent);
            this.widget.openComments(this.musicContent);
        }
    }
}
