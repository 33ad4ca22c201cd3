/*
 * Click handler for a row's cover image; like the song area handler, it starts playback of the
 * row's MusicContent through the widget.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongIconClickListener implements android.view.View.OnClickListener
{
    /**
     * bindItemView hands the same MusicContent to the song area listener, so either tap plays the
     * same song.
     */
    final MusicContent content;
    final UGCHomeRankWidget widget;

    SongIconClickListener(UGCHomeRankWidget ugcHomeRankWidget, MusicContent musicContent)
    {
        widget = ugcHomeRankWidget;
        content = musicContent;
    }

    @Override
    public void onClick(View view)
    {
        Logger2.debug("UGCHomeRankWidget", "initListSongItem, songIconIv onClick");
        widget.playMusic(content);
    }
}
