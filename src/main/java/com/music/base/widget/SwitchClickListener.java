/*
 * Click handler for SwitchButtonWidget's view. Clicks do nothing while the widget is disabled;
 * otherwise it runs the inherited event handling and toggles. Turning off happens at once and
 * calls onTurnOff. Turning on happens at once, or, when needsConfirm is set, waits for a dialog
 * whose listener is a SwitchDialogListener, and the widget stays off until that listener runs.
 */
package com.music.base.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.music.base.util.DialogUtil;

class SwitchClickListener extends EventClickListener {

    final SwitchButtonWidget owner;

    SwitchClickListener(SwitchButtonWidget o, String eventId, String action, String label) {
        super(eventId, action, label);
        owner = o;
    }

    @Override
    public void onClick(View v) {
        if (owner.enabled) {
            super.onClick(v);
            if (owner.switchedOn) {
                owner.switchedOn = false;
                owner.state = "on";
                owner.showOff();
                owner.listener.onTurnOff();
            } else {
                applySwitchOn();
            }
        }
    }

    private void applySwitchOn() {
        if (owner.needsConfirm) {
            DialogUtil.showMessageDialog(owner.context,
                                         owner.eventId,
                                         owner.eventName,
                                         new SwitchDialogListener(this, owner.eventId, "ok"),
                                         null);
        } else {
            owner.switchedOn = true;
            owner.state = "off";
            owner.showOn();
            owner.listener.onTurnOn();
        }
    }


}
