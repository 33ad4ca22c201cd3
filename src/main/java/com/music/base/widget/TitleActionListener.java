/*
 * Passes clicks on the title bar's action area to the TitleListener's onActionClick, without the
 * inherited event handling that TitleRightListener runs.
 */
package com.music.base.widget;

import android.view.View;

class TitleActionListener implements View.OnClickListener {
    final TitleWidget owner;
    final TitleListener callback;

    TitleActionListener(TitleWidget owner, TitleListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.onActionClick();
    }
}
