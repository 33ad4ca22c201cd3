/*
 * Handles a relation lookup for a SetRingToneClickListener and acts through that listener's own
 * owner. A valid result whose first argument is a Vector of relations opens the ringtone list when
 * the first relation has bought status 1, and the purchase flow otherwise. An invalid result shows
 * a result toast and the error.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.util.ToastUtil;

import java.util.Vector;

class SetRingToneResultCallback implements ScheduleCallback {
    @Override
    public void onPause(PauseReason reason, String message, Object... args) {

    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        if (result.valid) {
            if (args != null && args.length != 0) {
                Vector relations = (Vector) args[0];
                Logger2.debug("SetRingToneItem", "relations = " + relations);
                UserContentRelation relation =
                        relations.isEmpty() ? null : (UserContentRelation) relations.get(0);
                if (relation != null) {
                    if (relation.getBoughtStatus() == 1) {
                        owner.owner.openRingtoneList();
                    } else {
                        owner.owner.openPurchaseRingtone();
                    }
                }
            }
        } else {
            DownloadRequest2 request = (DownloadRequest2) result;
            ToastUtil.showResultToastShort(request);
            owner.owner.showError(request);
        }

    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    SetRingToneResultCallback(SetRingToneClickListener owner) {
        this.owner = owner;
    }

    final SetRingToneClickListener owner;
}
