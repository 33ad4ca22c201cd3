package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * Popup entry that opens the singer page. The listener reads musicContent when the entry is
 * selected, so setMusicContent must be called before the menu is shown.
 */
public class ArtistItem extends PopupMenuItem {

    /**
     * @param context2
     */
    public ArtistItem(Context context2) {
        super();
        this.context10 = context2;
        this.setIconRes(R.drawable.more_list_singer_ic);
        this.setLabel(context10.getString(R.string.singer));
        this.setListener(new ArtistClickListener(this));
    }

    @Override
    protected String getModelTitle() {
        return context10.getString(R.string.singer);
    }

    /**
     * @param musicContent9 the musicContent to set
     */
    public void setMusicContent(MusicContent musicContent9) {
        this.musicContent = musicContent9;
    }

    Context context10;

    MusicContent musicContent;
}
