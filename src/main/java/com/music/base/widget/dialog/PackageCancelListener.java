/*
 * Cancel handler for InternationalPackageDialog's second-confirmation prompt: it clears the
 * loading indicator that subscribe left shown and dismisses the prompt without sending another
 * request.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

class PackageCancelListener  implements DialogInterface.OnClickListener {
    final InternationalPackageDialog dialog;

  PackageCancelListener(InternationalPackageDialog internationalPackageDialog) {
        this.dialog = internationalPackageDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.hideLoading();
        dialogInterface.dismiss();
    }
}
