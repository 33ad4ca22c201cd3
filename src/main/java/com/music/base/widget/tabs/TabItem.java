/*
 * Holds a tab's display label and the listener called when the tab is clicked; both stay null
 * until set.
 */
package com.music.base.widget.tabs;

public class TabItem {

    private String label;

    private TabSelectListener callback;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public TabSelectListener getCallback() {
        return callback;
    }

    public void setCallback(TabSelectListener callback) {
        this.callback = callback;
    }
}
