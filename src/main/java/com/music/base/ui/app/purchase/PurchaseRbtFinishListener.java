package com.music.base.ui.app.purchase;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * finish activity click listener
 */
class PurchaseRbtFinishListener extends PopMenuClickListener {

    final PurchaseRbtActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity rbt purchase activity
     * @param eventId eventId
     * @param playListId playListId
     */
    PurchaseRbtFinishListener(PurchaseRbtActivity activity, String eventId, String playListId) {
        super(eventId, playListId);
        this.activity = activity;
    }

    /**
     * finish activity listener
     * 
     * @param dialog DialogInterface
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        dialog.dismiss();

        activity.finish();
    }

}
