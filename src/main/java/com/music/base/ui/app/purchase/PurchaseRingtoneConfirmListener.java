package com.music.base.ui.app.purchase;

import android.content.DialogInterface;

/**
 * Purchase ringtone purchase click listener
 */
class PurchaseRingtoneConfirmListener implements DialogInterface.OnClickListener {

    final PurchaseRingtoneActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity ringtone purchase activity
     */
    PurchaseRingtoneConfirmListener(PurchaseRingtoneActivity activity) {
        this.activity = activity;
    }

    /**
     * ringtone click purchase listener
     * 
     * @param dialog DialogInterface
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.purchaseRingtone();

        // dismiss dialog
        dialog.dismiss();
    }

}
