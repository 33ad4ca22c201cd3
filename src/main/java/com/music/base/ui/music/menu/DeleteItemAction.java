/*
 * Popup action for the delete entry: on selection it calls showModel on its item, passes the
 * menu's detailData to the menu's result callback, and dismisses the menu dialog.
 */
package com.music.base.ui.music.menu;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class DeleteItemAction implements PopupItemAction
{
    final ItemMenu menu;
    final PopupMenuItem item;

    DeleteItemAction(ItemMenu itemMenu, PopupMenuItem popupMenuItem)
    {
        menu = itemMenu;
        item = popupMenuItem;
    }

    @Override
    public void onSelected()
    {
        item.showModel();
        menu.moreMenu.accept(menu.detailData);
        menu.dismissDialog();
    }
}
