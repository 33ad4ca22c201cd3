package com.music.base.ui.app.purchase;

import android.content.DialogInterface;

/**
 * Purchase click listener
 */
class PurchaseRbtConfirmListener implements DialogInterface.OnClickListener {

    final PurchaseRbtActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity rbt purchase activity
     */
    PurchaseRbtConfirmListener(PurchaseRbtActivity activity) {
        this.activity = activity;
    }

    /**
     * dialog click listener
     * 
     * @param dialog DialogInterface
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.purchaseRbt();
        // dismiss dialog
        dialog.dismiss();
    }

}
