package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

/**
 * Confirm button of an order dialog: hides the loading view, dismisses the dialog, then starts the
 * order with the stored info and flags.
 */
class OrderConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * current activity.
     */
    final MusicBaseActivity activity;

    /**
     * order information.
     */
    final UserOrderServiceInfo info;

    /**
     * first flag passed on to the order call.
     */
    final boolean enableFlag;

    /**
     * second flag passed on to the order call.
     */
    final boolean secondFlag;

    /**
     * third flag passed on to the order call.
     */
    final boolean thirdFlag;

    /**
     * Constructor.
     * @param activity MusicBaseActivity
     * @param info UserOrderServiceInfo
     * @param enableFlag boolean
     * @param secondFlag boolean
     * @param thirdFlag boolean
     */
    OrderConfirmClickListener(final MusicBaseActivity activity,
            final UserOrderServiceInfo info, final boolean enableFlag,
            final boolean secondFlag, final boolean thirdFlag) {
        this.activity = activity;
        this.info = info;
        this.enableFlag = enableFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        activity.hideLoading();
        arg0.dismiss();
        // The three stored flags go in as the first, third and fourth flags; the second argument
        // is always false here.
        activity.purchasePackage(info, enableFlag,
                false, secondFlag, thirdFlag);
    }
}
