/*
 * Handles a click in the plan dialog by first running the base class's click handling with the
 * given source and label. It then sends an order request for the stored service and closes the
 * dialog.
 */
package com.music.base.ui.app.club;

import android.content.DialogInterface;

import com.huawei.musiclogic.service.subscription.PlanType;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ClubPlanDialogListener extends PopMenuClickListener {
    final MusicClubActivity activity;
    final int planType;
    final String serviceId;
    final String serviceName;

    ClubPlanDialogListener(MusicClubActivity activity, String source, String label, int planType, String serviceId, String serviceName) {
        super(source, label);
        this.activity = activity;
        this.planType = planType;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        super.onClick(dialog, which);
        // The last argument of sendOrderRequest is true only when planType equals the radioplan
        // value.
        if(PlanType.radioplan.getValue() == planType) {
            activity.sendOrderRequest(serviceId, serviceName, true);
        } else {
            activity.sendOrderRequest(serviceId, serviceName, false);
        }
        dialog.dismiss();
    }
}
