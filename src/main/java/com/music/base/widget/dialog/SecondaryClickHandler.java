/*
 * Click handler for a LoginPromptDialog's second button. It runs the base click handling built
 * from the tab label and category, then calls onSecondAction on the owner's listener.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class SecondaryClickHandler extends PopMenuClickListener {
    
    final LoginPromptDialog owner;
    
    SecondaryClickHandler(LoginPromptDialog popDialog,
        final String tabLabel, final String category) {
        super(tabLabel, category);
        owner = popDialog;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs before the action, so it happens even if the action dismisses the
        // dialog.
        super.onClick(v);
        owner.listener.onSecondAction();
    }
}
