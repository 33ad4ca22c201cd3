/*
 * Popup-menu entry with the singer label and icon; its ArtistClickListener reads this item's
 * context and song to open the song's artist.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class ArtistItem extends PopupMenuItem {

    /**
     * @param context
     */
    public ArtistItem(Context context) {
        super();
        // Set before setLabel, which looks the label up through it.
        this.artistContext = context;
        this.setIconRes(R.drawable.more_list_singer_ic);
        this.setLabel(artistContext.getString(R.string.singer));
        this.setListener(new ArtistClickListener(this));
    }

    @Override
    protected String getModelTitle() {
        return artistContext.getString(R.string.singer);
    }

    /**
     * @param musicContent the musicContent to set
     */
    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    Context artistContext;

    /**
     * Null until setMusicContent is called; read only when the entry is picked.
     */
    MusicContent musicContent;
}
