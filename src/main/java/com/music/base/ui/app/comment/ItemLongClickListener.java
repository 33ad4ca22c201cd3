/*
 * Opens the same comment menu as a tap, but on a long press, using the group and child positions
 * that row views carry as tags. Rows missing either tag are ignored, but the press is still
 * consumed. The chosen comment becomes the activity's selected comment.
 */
package com.music.base.ui.app.comment;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.more.MusicMoreManager;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CommentActivity activity;

    ItemLongClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag(R.id.fullScreenMode) == null || view.getTag(R.id.shortcut_name) == null) {
            return true;
        }

        // The two resource ids serve here only as tag keys for the group and child positions.
        int groupPosition = (int) view.getTag(R.id.fullScreenMode);
        int childPosition = (int) view.getTag(R.id.shortcut_name);
        CommentInfo commentInfo =
                (CommentInfo) activity.commentAdapter.getChild(groupPosition, childPosition);

        MusicMoreManager.getInstance()
                .showCommentMore(activity, activity,
                        EventInfo.create(null, activity.getPageName(), activity.getContentId()),
                        activity.handler, commentInfo);
        activity.selectedComment = commentInfo;

        return true;
    }
}
