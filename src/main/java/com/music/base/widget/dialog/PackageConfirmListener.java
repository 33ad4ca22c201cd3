/*
 * Confirm handler for InternationalPackageDialog's second-confirmation prompt: it reruns subscribe
 * with the stored package code and order info, then dismisses the prompt.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

class PackageConfirmListener implements DialogInterface.OnClickListener {
    final InternationalPackageDialog dialog;
   final String packageCode;
   final UserOrderServiceInfo orderInfo;

    PackageConfirmListener(InternationalPackageDialog internationalPackageDialog, String packageCode, UserOrderServiceInfo userOrderServiceInfo) {
        this.dialog = internationalPackageDialog;
        this.packageCode = packageCode;
        this.orderInfo = userOrderServiceInfo;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // Loading is not hidden first; subscribe shows it again for a non-empty code, and
        // orderInfo must be non-null for that call.
        dialog.subscribe(packageCode,orderInfo);
        dialogInterface.dismiss();
    }
}
