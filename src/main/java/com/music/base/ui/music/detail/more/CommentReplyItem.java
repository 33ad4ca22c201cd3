/*
 * Popup item for replying to a comment. Its constructor sets the icon and label and attaches a
 * CommentReplyListener. That listener posts a delayed message through the handler field.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * 评论回复 
 * 
 */
public class CommentReplyItem extends PopupMenuItem {

    private CommentInfo commentInfo;

    private Context context;

    /**
     * Package-visible because CommentReplyListener posts its delayed message through this handler.
     */
    Handler handler;

    public CommentReplyItem(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        setIconRes(R.drawable.se_comment_reply);
        setLabel(this.context.getString(R.string.comment_reply));
        // context must already be set, since the label above is read from it.
        setListener(new CommentReplyListener(this));
    }

    public void setCommentInfo(CommentInfo info) {
        commentInfo = info;
    }

    @Override
    protected String getModelTitle() {
        return context.getString(R.string.comment_reply);
    }

}
