/*
 * Stores the checked radio id in the club dialog so that confirm() can choose a route, and logs
 * the id at debug level.
 */
package com.music.base.widget.dialog;

import android.util.Log;
import android.widget.RadioGroup;

class PaymentChoiceListener implements RadioGroup.OnCheckedChangeListener {

    final MusicClubDialog2 dialog;

    PaymentChoiceListener(final MusicClubDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        dialog.checkedId = checkedId;
        Log.d("OpenMusicClubDialog", "mCheckedID = " + dialog.checkedId);
    }
}
