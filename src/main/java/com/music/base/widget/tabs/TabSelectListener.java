/*
 * Callback run when the user clicks a tab; it is set separately on each TabItem.
 */
package com.music.base.widget.tabs;

public interface TabSelectListener {
    public void onSelect();
}
