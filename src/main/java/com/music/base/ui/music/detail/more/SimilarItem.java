/*
 * A popup menu entry that opens MusicListSimilarActivity for its track. The same context is kept
 * here for the label and model title, and it is handed to SimilarClickListener for starting the
 * screen.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class SimilarItem extends PopupMenuItem {
    private Context similarContext;
    MusicContent musicContent;

    public SimilarItem(Context context) {
        this.similarContext = context;
        setIconRes(R.drawable.more_merge_selector);
        setLabel(this.similarContext.getString(R.string.music_similar));

        setListener(new SimilarClickListener(this, context));
    }

    /**
     * Must be called before a tap, because the click listener reads the track directly.
     */
    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    @Override
    protected String getModelTitle() {
        return similarContext.getString(R.string.music_similar);
    }
}
