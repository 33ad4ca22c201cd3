/*
 * Callback interface with one no-argument method, onOpened, that returns nothing.
 */
package com.music.base.ui.app.main.widget;

public interface OnMenuOpenListener {

    void onOpened();

}
