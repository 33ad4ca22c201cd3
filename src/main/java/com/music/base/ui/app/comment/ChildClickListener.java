/*
 * Opens the comment action menu when the user taps a child row of the comment list. It looks up
 * the tapped comment in the activity's adapter and passes it, with the activity's handler, to the
 * menu manager. It also records the comment as the activity's selected comment, which the send
 * button later uses as the reply target.
 */
package com.music.base.ui.app.comment;

import android.view.View;
import android.widget.ExpandableListView;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.ui.music.detail.more.MusicMoreManager;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final CommentActivity activity;

    ChildClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        final CommentInfo commentInfo =
                (CommentInfo) activity.commentAdapter.getChild(groupPosition, childPosition);
        // The event info carries the tapped comment's id, while the long-press path in
        // ItemLongClickListener uses the content id instead.
        MusicMoreManager.getInstance().showCommentMore(activity, activity,
                EventInfo.create(activity.getPageName(), null, commentInfo.getCommentID()),
                activity.handler, commentInfo);
        activity.selectedComment = commentInfo;
        // Returning true marks the tap as handled, so the list does nothing further with it.
        return true;
    }
}
