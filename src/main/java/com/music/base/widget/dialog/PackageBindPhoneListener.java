/*
 * Confirm handler for InternationalPackageDialog's bind-phone prompt. After the superclass step,
 * it starts BindPhoneNumActivity from the dialog's context with continueId under
 * key_bounded_continueid, then dismisses the prompt.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.account.bind.BindPhoneNumActivity;

class PackageBindPhoneListener extends PopMenuClickListener  {
    final InternationalPackageDialog dialog;
   final String continueId;

    PackageBindPhoneListener(InternationalPackageDialog internationalPackageDialog, String action, String label, String continueId) {
        super(action,label);
        this.dialog = internationalPackageDialog;
        this.continueId = continueId;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);
        Intent intent = new Intent(dialog.context, BindPhoneNumActivity.class);
        intent.putExtra("key_bounded_continueid", continueId);
        dialog.context.startActivity(intent);
        // Dismissal comes after startActivity, so if that call throws, the prompt stays up.
        dialogInterface.dismiss();
    }
}
