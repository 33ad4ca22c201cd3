/*
 * Popup-menu entry with the album label and icon; its AlbumClickListener reads this item's context
 * and song to open the song's album.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class AlbumItem extends PopupMenuItem {

    /**
     * 构造方法
     * @param context
     */
    public AlbumItem(Context context) {
        super();
        // Set before setLabel, which looks the label up through it.
        this.albumContext = context;
        this.setIconRes(R.drawable.more_list_album_ic);
        this.setLabel(albumContext.getString(R.string.album));
        this.setListener(new AlbumClickListener(this));
    }

    @Override
    protected String getModelTitle() {
        return albumContext.getString(R.string.album);
    }

    /**
     * @param musicContent the musicContent to set
     */
    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    Context albumContext;

    /**
     * Null until setMusicContent is called; read only when the entry is picked.
     */
    MusicContent musicContent;

}
