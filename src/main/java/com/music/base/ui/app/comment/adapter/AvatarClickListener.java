/*
 * Opens the profile of the comment's author when the avatar is tapped. It passes isVisitor false,
 * so openUserPage skips its visitor-id check and goes straight to the join-time test.
 */
package com.music.base.ui.app.comment.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommentInfo;

class AvatarClickListener implements View.OnClickListener {
    final CommentExpandableListAdapter adapter;
    final CommentInfo commentInfo;

    AvatarClickListener(CommentExpandableListAdapter adapter, CommentInfo commentInfo) {
        this.adapter = adapter;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserPage(commentInfo, false);
    }
}
