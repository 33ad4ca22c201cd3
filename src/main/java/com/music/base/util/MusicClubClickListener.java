/*
 * Dialog button handler that closes the dialog and opens MusicClubActivity, marking the launch as
 * not the first level.
 */
package com.music.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.music.base.ui.app.club.MusicClubActivity;

final class MusicClubClickListener implements DialogInterface.OnClickListener {
    final Context context;

    MusicClubClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity starts, so it is closed even if
        // startActivity throws.
        dialog.dismiss();
        Intent intent = new Intent(context, MusicClubActivity.class);
        // The extra "is_not_first_level" is set to true for every launch from here.
        intent.putExtra("is_not_first_level", true);
        context.startActivity(intent);
    }
}
