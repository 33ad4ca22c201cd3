/*
 * PointsDialog.show posts this with a 5000 ms delay so the dialog dismisses itself.
 */
package com.music.base.widget.dialog;

class DismissRunnable implements Runnable {
    final PointsDialog dialog;
    DismissRunnable(PointsDialog pointsDialog) {
        this.dialog = pointsDialog;
    }

    public void run() {
        dialog.dismiss();
    }
}
