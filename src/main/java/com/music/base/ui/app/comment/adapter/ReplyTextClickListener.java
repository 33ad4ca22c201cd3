/*
 * Opens the author's profile when the button over the parent area's @name is tapped. It holds the
 * parent comment and passes isVisitor true, so a parent with the visitor id only logs and opens no
 * page.
 */
package com.music.base.ui.app.comment.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommentInfo;

class ReplyTextClickListener implements View.OnClickListener {
    final CommentExpandableListAdapter adapter;
    final CommentInfo commentInfo;

    ReplyTextClickListener(CommentExpandableListAdapter adapter, CommentInfo commentInfo) {
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserPage(commentInfo, true);
    }
}
