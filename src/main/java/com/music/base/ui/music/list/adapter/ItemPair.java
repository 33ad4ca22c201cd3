/*
 * Holds two list item models in a first and second slot; PlayItemClickListener passes the second
 * one on when clicked.
 */
package com.music.base.ui.music.list.adapter;

import com.music.base.ui.music.list.model.ListItemModel;

class ItemPair {
    private ListItemModel first;
    private ListItemModel second;

    public ListItemModel getFirst() {
        return this.first;
    }

    public void setFirst(ListItemModel listItem) {
        this.first = listItem;
    }

    public ListItemModel getSecond() {
        return this.second;
    }

    public void setSecond(ListItemModel listItem) {
        this.second = listItem;
    }
}
