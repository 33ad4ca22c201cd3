/*
 * Handler for PointsDialog's button: after the superclass step, it dismisses the dialog and then
 * opens the points screen through openPoints.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PointsClickListener extends PopMenuClickListener {
    final PointsDialog dialog;
    PointsClickListener(PointsDialog pointsDialog, String action, String label) {
        super(action,label);
        this.dialog = pointsDialog;
    }


    public void onClick(View view) {
        super.onClick(view);
        dialog.dismiss();
        // openPoints uses the stored context, so it still works after the dismissal above.
        dialog.openPoints();
    }
}
