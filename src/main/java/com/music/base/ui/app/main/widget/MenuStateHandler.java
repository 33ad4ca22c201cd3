/*
 * Reacts to sliding menu state changes by switching input on the content view's children on or off
 * and by hiding the soft keyboard.
 */
package com.music.base.ui.app.main.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class MenuStateHandler implements OnMenuStateChangedListener {

    final SlidingMenu menu;

    MenuStateHandler(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onMenuStateChanged(int newState) {
        // Without a content view the event is ignored.
        if (menu.contentView != null) {
            switch (newState) {
            // State 1 disables the content's children. States 0 and 2 hide the keyboard from the
            // menu's window and enable them again. Any other value does nothing.
            case 1:
                menu.contentView.setChildrenEnabled(false);
                break;
            case 0:
            case 2:
                InputMethodManager inputManager = (InputMethodManager) menu.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(menu.getApplicationWindowToken(), 0);
                }

                menu.contentView.setChildrenEnabled(true);
                break;
            }
        }
    }
}
