package com.music.base.widget.dialog;

import android.widget.CompoundButton;

/**
 * Enables the positive button only while the agreement box is checked.
 */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AgreementDialog dialog;

    AgreeCheckedListener(final AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The enabled state always follows the box, so unchecking it disables confirm again.
        dialog.positiveButton.setEnabled(dialog.agreeCheckBox.isChecked());
    }
}
