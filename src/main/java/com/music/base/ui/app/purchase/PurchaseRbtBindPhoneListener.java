package com.music.base.ui.app.purchase;

import android.content.DialogInterface;
import android.content.Intent;

import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PurchaseRbtBindPhoneListener extends PopMenuClickListener {

    final PurchaseRbtActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity rbt purchase activity
     * @param eventId eventId
     * @param playListId playListId
     */
    PurchaseRbtBindPhoneListener(PurchaseRbtActivity activity, String eventId, String playListId) {
        super(eventId, playListId);
        this.activity = activity;
    }

    /**
     * bind phone click listener
     * 
     * @param dialog DialogInterface
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        Intent intent = new Intent(activity, BindPhoneNumActivity.class);
        activity.startActivityForResult(intent, 73729);
    }

}
