/*
 * Handles the lookup behind a SetRbtItem. Every callback first stops the owner's loading state;
 * pauses and results also dismiss its dialog, but cancellation leaves the dialog open. A valid
 * result opens the purchase screen for the first returned tone as JSON, or toasts a configured
 * not-found text when no tones come back. An invalid result shows a result toast and the owner's
 * error.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseRbtActivity;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;

class SetRbtCallback implements ScheduleCallback {
    SetRbtCallback(SetRbtItem owner) {
        this.owner = owner;
    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {
        owner.stopLoading();
        owner.dismissDialog();
        // Only two pause reasons give feedback. No login shows the message; an unbound phone
        // passes the message to the owner's bind check. Any other reason only ends loading.
        if (PauseReason.Unlogin == reason) {
            owner.showToast(message);
        } else if (PauseReason.UnbindPhone == reason) {
            owner.checkBindPhone(message);
        }

    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        owner.stopLoading();
        owner.dismissDialog();
        DownloadRequest2 request = (DownloadRequest2) result;
        if (request.valid) {
            ArrayList tones = (ArrayList) ArrayUtil.getArg(0, args);
            DebugTrace.traceFirst();
            // Only the first tone in the list is used; a null list and an empty list both count as
            // no tone.
            if (tones != null && !tones.isEmpty()) {
                Intent intent = new Intent((MusicBaseActivity) owner.context, PurchaseRbtActivity.class);
                ToneInfo tone = (ToneInfo) tones.get(0);
                intent.putExtra("key_rbt_toneinfo", JsonUtil.toneInfoToStr(tone));
                owner.context.startActivity(intent);
            } else {
                ToastUtil.showToast(ConfigManager.getInstance().getString("rbt_not_exist"));
            }
        } else {
            ToastUtil.showResultToastShort(request);
            owner.showError(request);
        }

    }

    @Override
    public void onCancel(PauseReason reason) {
        owner.stopLoading();
    }

    final SetRbtItem owner;
}
