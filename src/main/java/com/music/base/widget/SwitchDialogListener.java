/*
 * Dialog click handler that finishes a confirmed switch-on. After the inherited handling it sets
 * the widget on, sets state to "off", shows the on indicator, calls onTurnOn and dismisses the
 * dialog.
 */
package com.music.base.widget;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class SwitchDialogListener extends PopMenuClickListener {

    final SwitchClickListener owner;

    SwitchDialogListener(SwitchClickListener o, String action, String label) {
        super(action, label);
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        owner.owner.switchedOn = true;
        owner.owner.state = "off";
        owner.owner.showOn();
        owner.owner.listener.onTurnOn();
        dialog.dismiss();
    }
}
