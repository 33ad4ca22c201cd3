/*
 * Routes a row click in PopupMenuDialog to the PopupItemAction of the item at that position. It
 * reads the item through the dialog's package-visible adapter.
 */
package com.music.base.widget.popup;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * PopupMenuDialog Item Click
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener
{
    final PopupMenuDialog dialog;

    PopupItemClickListener(PopupMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // An out-of-range position or an item with no action is logged and ignored. The dialog is
        // not dismissed here; an action that wants it closed can call PopupMenuItem.dismissDialog.
        PopupMenuItem clickItem = dialog.adapter.getItemAt(position);
        if (clickItem == null)
        {
            Logger2.warn("PopupMenuDialog", "onItemClick, clickItem is null: " + position);
            return;
        }

        if (clickItem.getListener() == null)
        {
            Logger2.warn("PopupMenuDialog", "onItemClick, clickItem has no listener: " + position);
            return;
        }

        clickItem.getListener().onSelected();
    }
}
