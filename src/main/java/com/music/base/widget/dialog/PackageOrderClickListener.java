/*
 * Handler for InternationalPackageDialog's order button: after the superclass step, it sets a UTC
 * timestamp as the primary code, starts openSubscription and dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PackageOrderClickListener extends PopMenuClickListener  {
    final InternationalPackageDialog dialog;

    PackageOrderClickListener(InternationalPackageDialog internationalPackageDialog, String action, String label) {
        super(action,label);
        this.dialog = internationalPackageDialog;
    }

    public void onClick(View view) {
        super.onClick(view);
        AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
        // The request goes out before dismissal, and its callbacks keep reporting through the
        // dialog's listeners after the dialog closes.
        dialog.openSubscription();
        dialog.dismiss();
    }
}
