/*
 * Dialog button handler that calls the activity's deleteMusic with the content's code, name and
 * content. While deletingLastSong is set, it instead queues a DeferredDownload through
 * onListEvent, which makes the same call later.
 */
package com.music.base.ui.music.detail;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.MusicContent;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final BaseDetailActivity activity;

    final MusicContent content;

    DownloadClickListener(BaseDetailActivity activity, MusicContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either branch runs, so it closes even when the call is
        // deferred.
        dialog.dismiss();

        if (activity.deletingLastSong) {
            // defer the deletion
            activity.onListEvent(new DeferredDownload(this));
        } else {
            String resCode = content.getMusicCode();
            String musicName = content.getMusicName();
            activity.deleteMusic(resCode, musicName, content);
        }
    }
}
