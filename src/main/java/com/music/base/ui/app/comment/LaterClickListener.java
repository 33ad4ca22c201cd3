/*
 * Click handler for the rating dialog's later button. It lets the analytics superclass handle the
 * click with its category and action first, and then closes the dialog without opening any store.
 */
package com.music.base.ui.app.comment;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class LaterClickListener extends PopMenuClickListener {
    final RateAppDialog dialog;

    LaterClickListener(RateAppDialog dialog, String category,
                              String action) {
        super(category, action);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        this.dialog.dismiss();
    }
}
