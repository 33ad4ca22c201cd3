package com.music.base.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Dialog button that opens BindPhoneNumActivity and passes continueId on to it, then dismisses the
 * dialog.
 */
class BindPhoneClickListener extends PopMenuClickListener {
    /**
     * activity that uses this listener.
     */
    final MusicBaseActivity activity;

    /**
     * continue id in the intent.
     */
    final String continueId;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     * @param category String
     * @param eventLabel String
     * @param continueId String
     */
    BindPhoneClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel, final String continueId) {
        super(category, eventLabel);
        this.activity = activity;
        this.continueId = continueId;
    }

    /**
     * when click, opens the bind phone page.
     * @param dialog  DialogInterface
     * @param which  int
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        final Intent intent = new Intent(activity, BindPhoneNumActivity.class);
        // The bind page must read the same "key_bounded_continueid" key; a null continueId is put
        // as is.
        intent.putExtra("key_bounded_continueid", continueId);
        activity.startActivity(intent);
        dialog.dismiss();
    }

}
