/*
 * A popup menu entry that, once given a track through setMusicContent, lets ActItemClickListener
 * open the page of the track's user. The context passed in is kept for the label, the model title
 * and starting that page.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class ActItem extends PopupMenuItem {

    Context actContext;
    MusicContent musicContent;

    public ActItem(Context context) {
        this.actContext = context;
        setIconRes(R.drawable.more_act_seletor);
        setLabel(this.actContext.getString(R.string.music_act));

        setListener(new ActItemClickListener(this));
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    @Override
    protected String getModelTitle() {
        return actContext.getString(R.string.music_act);
    }
}
