package com.music.base.ui.app.main;

import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

import java.util.Map;

/**
 * Opens the side menu page that a push message names (showContentMenuByPush): the entry maps the
 * menu label to its page.
 */
class ShowContentMenuTask implements Runnable {

    final SlidingMainActivity activity;

    private final Map.Entry<String, MenuType> entry;

    ShowContentMenuTask(SlidingMainActivity activity, Map.Entry<String, MenuType> entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void run() {
        SlidingMenuManager.getInstance().showMenuType(entry.getValue());
    }
}
