/*
 * Handles the outcome of a praise request for one row of MusicShowAdapter. On success it marks the
 * item at the stored position as praised, creating its relation object if needed, and asks the
 * adapter to update that row. On failure it forwards the result to the adapter's listener, and a
 * pause for a missing login starts login with the paused command.
 */
package com.music.base.ui.musicshow.adapter;

import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

/**
 * Use this listener when praise the MusicContent.
 * 
 */
class MusicShowPraiseCallback implements ScheduleCallback {
    final MusicShowAdapter adapter;
    /**
     * Index into adapter.musicList taken when the request was made and used as is when the result
     * arrives.
     */
    final int position;

    MusicShowPraiseCallback(MusicShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(ScheduleResult result, Object... params) {
        DownloadRequest2 output = (DownloadRequest2)result;
        // The toast is shown for success and failure alike.
        ToastUtil.showResultToastShort(output);
        if (result.valid) {
            adapter.animatedPosition = this.position;
            if (null == adapter.musicList.get(position).getRelation()) {
                adapter.musicList.get(position).setRelation(
                    new UserContentRelation());
            }
            adapter.musicList.get(position).getRelation().setIsPraised(1);
            adapter.updatePraise(position, true);
        }
        else if (adapter.listener != null) {
            adapter.listener.onItemSelected(output);
        }
    }

    @Override
    public void onCancel(PauseReason reason) {
    }

    @Override
    public void onPause(PauseReason reason, String command, Object... params) {
        // Only a missing-login pause acts; other pause reasons and cancellation do nothing.
        if (PauseReason.Unlogin == reason) {
            LoginStarter.startLoginWithCommand(adapter.context, command);
        }
    }
}
