/*
 * Shows the edit screen's language selector as a drop-down under the language text, at that text's
 * width, but only once a language list exists.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class EditTagDropDownListener implements View.OnClickListener {
    final UGCEditMySongActivity activity;

    EditTagDropDownListener(final UGCEditMySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.languages != null) {
            activity.languageSelector.setWidth(activity.languageText.getWidth());
            activity.languageSelector.showAsDropDown(activity.languageText);
        }
    }
}
