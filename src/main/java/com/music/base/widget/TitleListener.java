/*
 * Click callbacks for TitleWidget's left icon, action area and right icon.
 */
package com.music.base.widget;

public interface TitleListener {
    public void onLeftClick();

    public void onActionClick();

    public void onRightClick();
}
