/*
 * Base for item popup menus: subclasses supply default entries through createDefaultItems, which
 * the constructors taking a context append to menuItems. The menu holds the dialog, the result
 * callback and the analytics params its entries use. createDeleteItem builds a delete entry whose
 * DeleteItemAction sends detailData to moreMenu and then closes the dialog.
 */
package com.music.base.ui.music.menu;

import android.content.Context;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.AuthErrorUtil;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemMenu
{
    public Context context;
    public ResultCallback moreMenu;
    public EventInfo menuParams;
    protected PopupMenuDialog dialog;
    protected List<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();
    protected DetailItemState detailData;

    /**
     * Adds no default items and leaves context and menuParams null.
     */
    public ItemMenu()
    {
    }

    public ItemMenu(Context context)
    {
        this.context = context;
        // The abstract method runs inside the constructor, before any subclass field initializers
        // have run.
        menuItems.addAll(createDefaultItems());
    }

    public ItemMenu(Context context, EventInfo menuParams)
    {
        // menuParams is set before createDefaultItems so entries built there, such as the delete
        // item, can read it.
        this.menuParams = menuParams;
        this.context = context;
        menuItems.addAll(createDefaultItems());
    }

    abstract protected List<PopupMenuItem> createDefaultItems();

    public List<PopupMenuItem> getMenuItems()
    {
        return menuItems;
    }

    public void setDialog(PopupMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    public void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss call do nothing.
            dialog = null;
        }
    }

    public void setMoreMenu(ResultCallback moreMenu)
    {
        this.moreMenu = moreMenu;
    }

    public Context getContext()
    {
        return context;
    }

    public void showError(DownloadRequest2 result)
    {
        AuthErrorUtil.logoutOnAccountError(result, context);
    }

    protected PopupMenuItem createDeleteItem()
    {
        PopupMenuItem popupMenuItem = new PopupMenuItem();
        popupMenuItem.setIconRes(R.drawable.ic_menu_delete);
        popupMenuItem.setLabel(context.getString(R.string.menu_delete));
        // The event's action and label come from menuParams through GaTracker.
        popupMenuItem.setModel(EventInfo.create("delete", GaTracker.getAction(menuParams), GaTracker.getLabel(menuParams)));
        popupMenuItem.setListener(new DeleteItemAction(this, popupMenuItem));
        return popupMenuItem;
    }
}
