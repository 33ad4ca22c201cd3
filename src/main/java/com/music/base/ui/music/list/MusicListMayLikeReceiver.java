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

        // handler2 may be null, in which case the broadcast is dropped. Otherwise
        // onOfflineAllClick runs on the handler's thread.
        if (null != activity.handler2) {
            activity.handler2.sendEmptyMessage(-1879048191);
        }
    }
}
