/*
 * Listener for the button of the song exchange success dialog. It lets the base listener handle
 * the click, dismisses the dialog, then opens the MusicMoreManager share menu for the exchanged
 * song, using the adapter's context and the charge type it was given.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.music.detail.more.MusicMoreManager;

class ExchangeSuccessListener extends PopMenuClickListener {
    final MusicContent content;
    final SongExchangeAdapter adapter;
    final ChargeType callback;

    ExchangeSuccessListener(SongExchangeAdapter adapter, String event, String label, ChargeType callback, MusicContent content) {
        super(event, label);
        this.adapter = adapter;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        // Passes a null content ID and the song object itself, whereas ShareDialogListener passes
        // a content ID and a null song.
        MusicMoreManager.getInstance().showShareItemMore(this.adapter.context, this.callback, null, this.content);
    }
}
