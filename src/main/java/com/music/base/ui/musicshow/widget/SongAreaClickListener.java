/*
 * Click handler for a row's song text area; it logs the tap and asks the widget to play the row's
 * MusicContent.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongAreaClickListener implements android.view.View.OnClickListener
{
    /**
     * The song is captured when the row is bound, so each redraw creates new rows with new
     * listeners.
     */
    final MusicContent content;
    final UGCHomeRankWidget widget;

    SongAreaClickListener(UGCHomeRankWidget ugcHomeRankWidget, MusicContent musicContent)
    {
        widget = ugcHomeRankWidget;
        content = musicContent;
    }

    @Override
    public void onClick(View view)
    {
        Logger2.debug("UGCHomeRankWidget", "initListSongItem, displayArea onClick");
        widget.playMusic(content);
    }
}
