/*
 * Passes clicks on the title bar's left icon straight to the TitleListener's onLeftClick.
 */
package com.music.base.widget;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
    final TitleWidget owner;
    final TitleListener callback;

    TitleBackListener(TitleWidget owner, TitleListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.onLeftClick();
    }
}
