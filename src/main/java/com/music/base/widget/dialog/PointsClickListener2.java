/*
 * Handles the view-points button: after the base PopMenuClickListener handling, it dismisses the
 * PointsDialog2 and then opens its points page, which needs only the stored context.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PointsClickListener2 extends PopMenuClickListener {
    final PointsDialog2 dialog;

    PointsClickListener2(PointsDialog2 dialog, String dialogDescription, String popMenuDescription) {
        super(dialogDescription, popMenuDescription);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        dialog.dismiss();
        dialog.openPointsPage();
    }
}
