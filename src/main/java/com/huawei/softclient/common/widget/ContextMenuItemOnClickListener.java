package com.huawei.softclient.common.widget;

import android.view.View;

/**
 * Told of a click on an enabled {@link ContextMenuItem}, with the item's index in its menu.
 */
public interface ContextMenuItemOnClickListener {

    void onItemClick(View view, int index);
}
