/*
 * Popup-menu click handler that deletes the one song it was built with: after the base listener
 * runs, it hands that song's music code and name to the activity's delete routine, then closes the
 * dialog.
 */
package com.music.base.ui.mymusic.ugc;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

import java.util.Vector;

class DeleteSongClickListener extends PopMenuClickListener {
    final MyUploadedSongsActivity activity;

    final MusicContent musicContent;

    DeleteSongClickListener(MyUploadedSongsActivity activity, EventInfo action, MusicContent musicContent) {
        super(action);
        this.activity = activity;
        this.musicContent = musicContent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // deleteSongs takes a collection of codes, so even a single deletion goes through a
        // one-element Vector.
        Vector<String> musicCodes = new Vector<String>();
        musicCodes.addElement(musicContent.getMusicCode());
        activity.deleteSongs(musicCodes, musicContent.getMusicName());
        dialog.dismiss();
    }
}
