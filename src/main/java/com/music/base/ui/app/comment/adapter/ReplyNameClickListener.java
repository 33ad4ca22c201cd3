/*
 * Opens the author's profile when the button over the reply's @name is tapped. The comment it
 * holds is the parent comment from buildReplySpan, and because it passes isVisitor true, a parent
 * with the visitor id only logs.
 */
package com.music.base.ui.app.comment.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommentInfo;

class ReplyNameClickListener implements View.OnClickListener {
    final CommentExpandableListAdapter adapter;
    final CommentInfo commentInfo;

    ReplyNameClickListener(CommentExpandableListAdapter adapter, CommentInfo commentInfo) {
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserPage(commentInfo, true);
    }
}
