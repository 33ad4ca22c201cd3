/*
 * Consumes every group-header click by returning true, so tapping a header never collapses or
 * expands its group and the groups stay expanded.
 */
package com.music.base.ui.app.comment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CommentActivity activity;

    GroupClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
