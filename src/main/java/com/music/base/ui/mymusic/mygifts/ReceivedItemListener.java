/*
 * Takes a selected item and opens a delete confirmation for it, using the activity's adapter and
 * log tag.
 */
package com.music.base.ui.mymusic.mygifts;

import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.AppActivityUtil;

class ReceivedItemListener implements ResultCallback {

    final MyGiftsReceivedActivity activity;

    ReceivedItemListener(MyGiftsReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        // The callback must pass a DetailItemState; any other type throws ClassCastException.
        DetailItemState item = (DetailItemState) obj;
        AppActivityUtil.showDeleteConfirmDialog(activity, activity.adapter, item, activity.getLogTag());
    }
}
