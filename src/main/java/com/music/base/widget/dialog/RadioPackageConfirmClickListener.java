/*
 * Confirms the selected package: stores a UTC timestamp, logs an analytics event with the selected
 * service's id and name, sends the selection to the dialog's handler, then dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.os.Message;
import android.view.View;

import com.huawei.musiclogic.service.subscription.PlanType;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

/**
 * Listener that will handle button click.
 */
class RadioPackageConfirmClickListener implements android.view.View.OnClickListener {
    final RadioPackageDialog dialog;

    RadioPackageConfirmClickListener(final RadioPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
        UserOrderServiceInfo selected = dialog.adapter.getSelectedItem();
        GaTracker.logFirebaseEvent(dialog.context,
                "clicksubbutton",
                selected.getMusicServiceInfo().getServiceID(),
                selected.getMusicServiceInfo().getServiceName());

        // Obtained from the dialog's handler, so the message is delivered to that handler with the
        // selected order as obj.
        Message messageToContinueAccPage =
                dialog.handler.obtainMessage(157446145);
        messageToContinueAccPage.obj = selected;
        // arg1 carries the radio plan value in radio mode and the music plan value otherwise.
        messageToContinueAccPage.arg1 = dialog.radioMode ? PlanType.radioplan.getValue()
                : PlanType.musicplan.getValue();
        dialog.handler.sendMessage(messageToContinueAccPage);
        dialog.dismiss();
    }
}
