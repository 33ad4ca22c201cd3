/*
 * Handler for InternationalPackageDialog's cancel button. After the superclass step, it passes the
 * click to the dialog's negativeListener when one is set, with the dialog itself as the interface;
 * otherwise it just dismisses.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PackageNegativeClickListener extends PopMenuClickListener  {
    final InternationalPackageDialog dialog;

    PackageNegativeClickListener(InternationalPackageDialog internationalPackageDialog, String action, String label) {
        super(action,label);
        this.dialog = internationalPackageDialog;
    }

    public void onClick(View view) {
        super.onClick(view);
        // With a delegate, this class does not dismiss the dialog; the delegate must do it if
        // needed.
        if (dialog.negativeListener != null) {
            // -2 is DialogInterface.BUTTON_NEGATIVE
            dialog.negativeListener.onClick(dialog, -2);
        } else {
            dialog.dismiss();
        }
    }
}
