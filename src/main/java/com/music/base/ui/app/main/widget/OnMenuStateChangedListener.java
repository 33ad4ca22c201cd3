package com.music.base.ui.app.main.widget;

/**
 * Told when the sliding menu's content starts or stops moving: 0 idle, 1 dragged by the user,
 * 2 settling into place after a drag or a showMenu/showContent call.
 */
interface OnMenuStateChangedListener {

    void onMenuStateChanged(int newState);
}
