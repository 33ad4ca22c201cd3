/*
 * Handles the result of a praise request sent from the rank widget. It hides the dialog's loading
 * state and shows the result toast. On a valid result it raises the praise count locally and turns
 * the row's count, border and label red. It also writes the new count and an isPraised flag of 1
 * back into the MusicContent, so later reads see the song as praised.
 */
package com.music.base.ui.musicshow.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

class RankPraiseCallback implements ScheduleCallback
{
	final UGCHomeRankWidget widget;
	final MusicContent musicContent;
	final TextView praiseNum;
	final RelativeLayout praiseArea;
	final TextView praiseDesc;

	RankPraiseCallback(UGCHomeRankWidget widget, MusicContent musicContent, TextView praiseNum,
			RelativeLayout praiseArea, TextView praiseDesc) {
		this.widget = widget;
		this.musicContent = musicContent;
		this.praiseNum = praiseNum;
		this.praiseArea = praiseArea;
		this.praiseDesc = praiseDesc;
	}

	@Override
	public void onResult(ScheduleResult result,
			Object[] args) {
		// Loading is hidden before anything else, so it clears even when the result is invalid.
		this.widget.dialog.onHideLoading();
		ToastUtil.showResultToastShort((DownloadRequest2)result);

		if (result.valid) {
			int praiseNum = 0;

			try {
				// Example: a stored count of "41" gives 42. A null or non-numeric count throws, is
				// logged, and leaves praiseNum at 0.
				praiseNum = Integer.parseInt(this.musicContent.getPraiseTimes()) + 1;
			} catch (Exception e) {
				Logger2.error("UGCHomeRankWidget", "Local update praised time failed, exception:" + e.getMessage());
			}

			// 0 here means the parse failed, or the stored count was "-1"; in that case neither
			// the views nor the model change.
			if (0 != praiseNum) {
				this.praiseNum.setText(String.valueOf(praiseNum));
				this.praiseNum.setTextColor(this.widget.context.getResources().getColor(R.color.bt_red));
				this.praiseArea.setBackgroundResource(R.drawable.red_border);
				this.praiseDesc.setText(R.string.praise);
				this.praiseDesc.setTextColor(this.widget.context.getResources().getColor( R.color.bt_red));
				
				this.musicContent.setPraiseTimes(String.valueOf(praiseNum));

				// The relation is created when missing so the praised flag has somewhere to go.
				if (this.musicContent.getRelation() == null) {
					this.musicContent.setRelation(new UserContentRelation());
				}

				this.musicContent.getRelation().setIsPraised(1);
			}
		}
		
	}

	@Override
	public void onCancel(PauseReason reason) {	
		
	}

	@Override
	public void onPause(PauseReason reason, String continueId,
			Object[] args) {
		// Only the not-logged-in pause hides loading and starts login with the continue id; other
		// reasons leave the loading state shown.
		if (PauseReason.Unlogin == reason) {
			this.widget.dialog.onHideLoading();
			LoginStarter.startLoginWithCommand(
					this.widget.context, continueId);
		}
	}
}
