/*
 * Handles the outcome of a praise request for one rank-song row, holding the row's MusicContent
 * and the three views that show its praise state. On success it increments the praise count parsed
 * from the model. It then repaints the count, background and label in the praised style and writes
 * the new count and praised flag back to the model. A failure shows only the toast, and a
 * missing-login pause starts login with the paused command.
 */
package com.music.base.ui.musicshow.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.R;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

/**
 * Use this listener when praise the MusicContent.
 * 
 */
class RankSongPraiseCallback implements ScheduleCallback {
    final RankSongAdapter adapter;
    final MusicContent musicContent;
    /**
     * The update is applied to these captured views directly, not through the adapter's data or a
     * list refresh.
     */
    final TextView praiseNum;
    final RelativeLayout praiseArea;
    final TextView praiseDesc;

    RankSongPraiseCallback(RankSongAdapter adapter, MusicContent musicContent, TextView praiseNum,
            RelativeLayout praiseArea, TextView praiseDesc) {
        this.adapter = adapter;
        this.musicContent = musicContent;
        this.praiseNum = praiseNum;
        this.praiseArea = praiseArea;
        this.praiseDesc = praiseDesc;
    }

    @Override
    public void onResult(ScheduleResult result, Object... params) {
        DownloadRequest2 output = (DownloadRequest2)result;
        ToastUtil.showResultToastShort(output);
        if (result.valid) {
            // animatedTime stays 0 when parsing fails, and 0 is the signal to skip every update
            // below.
            int animatedTime = 0;
            try {
                // Example: a count of "41" becomes 42. A null or non-numeric count throws, is
                // logged, and leaves 0. A count of "-1" also yields 0 and skips the update.
                animatedTime = Integer.parseInt(musicContent.getPraiseTimes()) + 1;
            } catch (Exception e) {
                Logger2.error("UGCRankSongAdapter", "Local update praised time failed, exception:"
                    + e.getMessage());
            }
            // The views are restyled and the model changed only in this branch, so a skipped
            // update leaves both row and model unpraised.
            if (animatedTime != 0) {
                praiseNum.setText(String.valueOf(animatedTime));
                praiseNum.setTextColor(adapter.context.getResources().getColor(
                    R.color.reference_theme_color));
                praiseArea.setBackgroundResource(R.drawable.ic_praise_btn_animation);
                praiseDesc.setText(R.string.ugc_activity_praised);
                praiseDesc.setTextColor(adapter.context.getResources().getColor(
                    R.color.reference_theme_color));
                // Change current MusicContent model
                musicContent.setPraiseTimes(String.valueOf(animatedTime));
                // The relation is created when missing so that setIsPraised has an object to write
                // to.
                if (null == musicContent.getRelation()) {
                    musicContent.setRelation(new UserContentRelation());
                }
                musicContent.getRelation().setIsPraised(1);
            }
        }
    }

    @Override
    public void onCancel(PauseReason reason) {
    }

    @Override
    public void onPause(PauseReason reason, String command, Object... params) {
        // Only a missing-login pause acts; other reasons and cancellation do nothing.
        if (PauseReason.Unlogin == reason) {
            LoginStarter.startLoginWithCommand(adapter.context, command);
        }
    }
}
