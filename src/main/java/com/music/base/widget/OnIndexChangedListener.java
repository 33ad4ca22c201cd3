package com.music.base.widget;

/**
 * Notified when the selected index changes.
 */
public interface OnIndexChangedListener {

    /**
     * Notice that the index is changed
     *
     * @param num Location
     */
    void onIndexChanged(int num);

}
