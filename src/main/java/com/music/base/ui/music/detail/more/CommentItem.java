package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * Popup entry that opens the comments for a track. Each setMusicContent call is logged, and the
 * listener uses the latest value when the entry is selected.
 */
public class CommentItem extends PopupMenuItem
{
    /**
     * @param context2
     */
    public CommentItem(Context context2)
    {
        super();
        this.context11 = context2;
        this.setIconRes(R.drawable.icon_comment);
        this.setLabel(context11.getString(R.string.comment));
        this.setListener(new CommentClickListener(this));
    }
    
    /**
     * @param musicContent9 the musicContent to set
     */
    public void setMusicContent(MusicContent musicContent9)
    {
        Logger2.debug("CommentItem", "setMusicContent : " + musicContent9);
        this.musicContent = musicContent9;
    }
    
    @Override
    protected String getModelTitle()
    {
        // The title is the same string as the label set in the constructor.
        return context11.getString(R.string.comment);
    }
    
    Context context11;
    
    MusicContent musicContent;
}
