/*
 * Confirm-button handler for the bind-phone dialog that SetRbtItem.checkBindPhone shows. It opens
 * BindPhoneNumActivity with the continue id under key_bounded_continueid, the same extra
 * checkBindPhone sends directly when no dialog text is configured, and then dismisses the dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.DialogInterface;
import android.content.Intent;

import com.music.base.ui.account.bind.BindPhoneNumActivity;

class BindPhoneDialogListener implements DialogInterface.OnClickListener {
    final SetRbtItem owner;
    final String continueId;

    BindPhoneDialogListener(SetRbtItem setRbtItem,String continueid_) {
        owner        = setRbtItem;
        continueId = continueid_;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent phoneIntent = new Intent(owner.context, BindPhoneNumActivity.class);
        phoneIntent.putExtra("key_bounded_continueid",continueId);

        owner.context.startActivity(phoneIntent);
        dialogInterface.dismiss();
    }
}
