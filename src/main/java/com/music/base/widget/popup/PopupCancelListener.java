/*
 * Click handler for the cancel view of PopupMenuDialog; it dismisses the dialog it was built with.
 */
package com.music.base.widget.popup;

import android.view.View;

/**
 * PopupMenuDialog Cancel Event
 */
class PopupCancelListener implements View.OnClickListener
{
    final PopupMenuDialog dialog;

    PopupCancelListener(PopupMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
