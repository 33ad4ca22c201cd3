/*
 * Popup-menu entry with the comment label and icon; its CommentClickListener uses the context and
 * song held here to open comments for that song.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class CommentItem extends PopupMenuItem
{
    /**
     * @param context
     */
    public CommentItem(Context context)
    {
        super();
        // Must be set before setLabel, which looks the label up through it.
        this.commentContext = context;
        this.setIconRes(R.drawable.icon_comment);
        this.setLabel(commentContext.getString(R.string.comment));
        this.setListener(new CommentClickListener(this));
    }
    
    /**
     * @param musicContent the musicContent to set
     */
    public void setMusicContent(MusicContent musicContent)
    {
        // Logs every song that is set, null included, before storing it.
        Logger2.debug("CommentItem", "setMusicContent : " + musicContent);
        this.musicContent = musicContent;
    }
    
    @Override
    protected String getModelTitle()
    {
        return commentContext.getString(R.string.comment);
    }
    
    Context commentContext;
    
    MusicContent musicContent;
}
