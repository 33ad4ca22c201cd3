package com.music.base.widget;

/**
 * 选中事件
 */
public interface OnSelectedListener {

    /**
     * Called when an item is selected
     *
     * @param index selected position
     */
    void onSelected(int index);
}
