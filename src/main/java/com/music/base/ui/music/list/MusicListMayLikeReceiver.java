package com.music.base.ui.music.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicListMayLikeReceiver extends BroadcastReceiver {

    final MusicListMayLikeActivity activity;

    MusicListMayLikeReceiver(MusicListMayLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // mayLikeHandler may be null, in which case the broadcast is dropped. Otherwise
        // onOfflineAllClick runs on the handler's thread.
        if (null != activity.mayLikeHandler) {
            activity.mayLikeHandler.sendEmptyMessage(-1879048191);
        }
    }
}
