/*
 * Logs the click through PopMenuClickListener, opens the phone-binding screen from the club
 * dialog's context with the dialog's continueId as an extra, and then dismisses the dialog that
 * was clicked.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.account.bind.BindPhoneNumActivity;

/**
 * Listener that will handle button click.
 */
class BindPhoneClickListener2 extends PopMenuClickListener {
    final MusicClubDialog2 dialog;

    BindPhoneClickListener2(final MusicClubDialog2 dialog, final String category,
            final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        super.onClick(dialogInterface, i);
        Intent intent = new Intent(dialog.context, BindPhoneNumActivity.class);
        intent.putExtra("key_bounded_continueid", dialog.continueId);
        dialog.context.startActivity(intent);
        // This closes the dialog that received the click, not the club dialog, which confirm() has
        // already dismissed.
        dialogInterface.dismiss();
    }

}
