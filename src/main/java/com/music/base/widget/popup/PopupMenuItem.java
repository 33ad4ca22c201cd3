/*
 * Describes one popup menu row: an icon resource, a label and the PopupItemAction run on click,
 * all read by PopupMenuAdapter and PopupItemClickListener. Public dialog, model and context fields
 * serve the helper methods. dismissDialog closes the assigned dialog once and then forgets it.
 * showModel submits an analytics event built from model, and showError passes a download request
 * and context to AuthErrorUtil.
 */
package com.music.base.widget.popup;

import android.content.Context;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.util.AuthErrorUtil;

/**
 * PopupDialog menu list Item
 */
public class PopupMenuItem
{
    private int iconRes;

    private String label;

    private PopupItemAction listener;

    /**
     * Set through setDialog and cleared after dismissal, so a second dismissDialog call does
     * nothing.
     */
    public PopupMenuDialog dialog;

    public EventInfo model;

    /**
     * showError reads this field, so it must be assigned before showError is called.
     */
    public Context context;

    public void setDialog(PopupMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    public void dismissDialog()
    {
        if (null != dialog)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * @return iconRes int
     */
    public int getIconRes()
    {
        return iconRes;
    }

    public void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }

    /**
     * @return label String
     */
    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * @return PopupItemAction
     */
    public PopupItemAction getListener()
    {
        return listener;
    }

    public void setListener(PopupItemAction listener)
    {
        this.listener = listener;
    }

    public void setModel(EventInfo model)
    {
        this.model = model;
    }

    public void showModel()
    {
        // The event ID comes from getModelTitle, which is null when no model has been set.
        GaTracker.submitEventWithLabel(getModelTitle(), GaTracker.getAction(model), GaTracker.getLabel(model));
    }

    protected String getModelTitle()
    {
        if (model != null)
        {
            return GaTracker.getEventId(model);
        }
        else
        {
            return null;
        }
    }

    public void showError(DownloadRequest2 download)
    {
        AuthErrorUtil.logoutOnAccountError(download, context);
    }
}
