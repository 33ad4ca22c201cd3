/*
 * Empties the builder's edit text on click; InputWatcher then hides the clear icon because the
 * text is empty.
 */
package com.music.base.widget.dialog;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final DialogBuilder builder;

    ClearInputClickListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final View view) {
        builder.editText.setText("");
    }
}
