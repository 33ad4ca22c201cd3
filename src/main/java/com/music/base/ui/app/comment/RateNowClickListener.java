/*
 * Click handler for the rating dialog's now button. It first lets the analytics superclass record
 * the click, then asks the dialog to open the store page, and dismisses the dialog only after the
 * store intent has been started.
 */
package com.music.base.ui.app.comment;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class RateNowClickListener extends PopMenuClickListener {
    final RateAppDialog dialog;

    RateNowClickListener(RateAppDialog dialog, String category,
                                String action) {
        super(category, action);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        dialog.openStore();
        dialog.dismiss();
    }
}
