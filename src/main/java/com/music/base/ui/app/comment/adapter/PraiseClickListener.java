/*
 * Decides between like and unlike when the praise icon is tapped. The command is "1" only when the
 * comment's relation says it is already praised, and it is "2" when there is no relation or it is
 * not praised. The request is sent only when ClickThrottle.isClickTooFrequent() returns true, and
 * sendPraiseRequest then drops the tap if another request is still in flight.
 */
package com.music.base.ui.app.comment.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.music.base.util.ClickThrottle;

class PraiseClickListener implements View.OnClickListener {
    final CommentExpandableListAdapter adapter;
    final CommentInfo commentInfo;
    final CommentViewHolder holder;

    PraiseClickListener(CommentExpandableListAdapter adapter, CommentInfo commentInfo, CommentViewHolder holder) {
        this.adapter = adapter;
        this.commentInfo = commentInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String command = "2";
        if ((commentInfo.getRelation() != null) && (1 == commentInfo.getRelation().getIsPraised()))
            command = "1";
        if (ClickThrottle.isClickTooFrequent())
            adapter.sendPraiseRequest(holder, commentInfo, command);
    }
}
