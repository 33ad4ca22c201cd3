/*
 * Click handler for the bind-phone prompt that MusicClubDialog.showBindPhoneDialog shows. After
 * the superclass step, it starts BindPhoneNumActivity from the owning dialog's context with
 * continueId as an extra, then dismisses the prompt.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.account.bind.BindPhoneNumActivity;

class BindPhoneClickListener extends  PopMenuClickListener  {
    final MusicClubDialog dialog;
    final String continueId;

    BindPhoneClickListener(
            MusicClubDialog musicClubDialog, String action, String label,
            String continueId
    ) {
        super(action,label);
        this.dialog = musicClubDialog;
        this.continueId = continueId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Runs the superclass handler first, with the action and label passed to the constructor.
        super.onClick(dialogInterface, which);
        Intent intent = new Intent(dialog.context, BindPhoneNumActivity.class);
        intent.putExtra("key_bounded_continueid", continueId);
        dialog.context.startActivity(intent);
        dialogInterface.dismiss();
    }
}
