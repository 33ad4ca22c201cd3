package com.music.base.ui;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.TitleListener;

/**
 * Listen to actions on Toolbar.
 */
class ToolbarClickListener implements TitleListener {
    /**
     * current activity.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     */
    ToolbarClickListener(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        activity.openSearch();
    }

    @Override
    public void onLeftClick() {
        // Uses the same root check as the back key in WebViewBaseActivity: showSlidingMenu at top
        // level, goBack otherwise.
        if (activity.isTopLevel()) {
            activity.showSlidingMenu();
        } else {
            Logger2.debug(activity.getLogTag(), "onBackClick");
            activity.goBack();
        }
    }

    @Override
    public void onActionClick() {
        activity.onConfirmClick();
    }
}
