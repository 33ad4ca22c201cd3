package com.music.base.ui.app.purchase;

import android.content.DialogInterface;
import android.content.Intent;

import com.music.base.ui.music.rbt.RbtActivity;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * open rbt click listener
 */
class PurchaseRbtOpenRbtListener extends PopMenuClickListener {

    final PurchaseRbtActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity rbt purchase activity
     * @param eventId eventId
     * @param playListId playListId
     */
    PurchaseRbtOpenRbtListener(PurchaseRbtActivity activity, String eventId, String playListId) {
        super(eventId, playListId);
        this.activity = activity;
    }

    /**
     * open rbt listener
     * 
     * @param dialog DialogInterface
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        dialog.dismiss();

        // is from purchase
        SettingsManager.getInstance()
                .putString("is_from_purchase", String.valueOf(true));

        Intent intent = new Intent(activity, RbtActivity.class);
        activity.startActivity(intent);
    }

}
