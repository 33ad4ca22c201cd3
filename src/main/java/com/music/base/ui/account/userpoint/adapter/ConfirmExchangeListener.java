/*
 * Dialog button listener for the song exchange confirmation. After the base PopMenuClickListener
 * handles the click with its event and label, it dismisses the dialog and asks SongExchangeAdapter
 * to exchange the adapter's commodity for one song's full-track product code.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musiclogic.tools.util.AppTool;

class ConfirmExchangeListener extends PopMenuClickListener {
    final MusicContent content;
    final SongExchangeAdapter adapter;

    ConfirmExchangeListener(SongExchangeAdapter adapter, String event, String label, MusicContent content) {
        super(event, label);
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        // The commodity is read from the adapter at click time, not captured at construction, so
        // whichever commodity was set on the adapter last is the one exchanged.
        this.adapter.exchangeSong(this.adapter.commodity.getCommodityID(), this.adapter.commodity.getCommodityName(), this.adapter.commodity.getCommodityType(), AppTool.getProductCode(this.content, ResourceType.FullTrack));
    }
}
