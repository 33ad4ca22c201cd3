/*
 * After each change to the builder's edit text, shows the clear icon when text is present and
 * hides it when the text is empty, then copies the current text into the dialog's tag.
 */
package com.music.base.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputWatcher implements TextWatcher {
    final DialogBuilder builder;

    final View clearView;

    InputWatcher(final DialogBuilder builder, final View view) {
        this.builder = builder;
        this.clearView = view;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        if (s.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
        // Reads builder.dialog, so the dialog must already be assigned by create() before the text
        // can change.
        builder.dialog.setTag(s.toString());
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
