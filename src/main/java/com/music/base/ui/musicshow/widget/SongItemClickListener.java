/*
 * Click handler for a row's praise badge: if the song is not yet praised, it asks the widget to
 * add the song to the user's music and passes the row's views along so they can be restyled.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongItemClickListener implements android.view.View.OnClickListener
{
    final MusicContent content;
    /**
     * As bindItemView wires them, praiseView shows the praise count and statusView the badge
     * label, and addToMyMusic receives them in that order.
     */
    final TextView praiseView;
    final RelativeLayout rowLayout;
    final TextView statusView;
    final UGCHomeRankWidget widget;

    SongItemClickListener(UGCHomeRankWidget ugcHomeRankWidget, MusicContent musicContent, TextView ghNumberTv, RelativeLayout relativeLayout, TextView ghLabelTv)
    {
        widget = ugcHomeRankWidget;
        content = musicContent;
        praiseView = ghNumberTv;
        rowLayout = relativeLayout;
        statusView = ghLabelTv;
    }

    @Override
    public void onClick(View view)
    {
        Logger2.debug("UGCHomeRankWidget", "initListSongItem, item onClick");
        // A song that is already praised does nothing, so repeated taps send no second request.
        if (!AppTool.isPraised(content.getRelation()))
        {
            widget.addToMyMusic(praiseView, content, rowLayout, statusView);
        }
    }
}
