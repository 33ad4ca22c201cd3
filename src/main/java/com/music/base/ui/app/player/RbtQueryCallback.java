/*
 * Handles the result of a tone query for PlayerActivity. A valid result with at least one ToneInfo
 * opens PurchaseRbtActivity with the first tone as JSON under key_rbt_toneinfo. A valid result
 * with an empty or missing list shows the rbt_not_exist message, a failed one shows the result
 * toast and goes to handleError, and an Unlogin pause opens login.
 */
package com.music.base.ui.app.player;

import android.content.Intent;

import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseRbtActivity;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;

class RbtQueryCallback extends MusicBaseActivity.SimpleHostedLogicCallback {

	final PlayerActivity playerActivity;

	RbtQueryCallback(PlayerActivity activity) {
		// The base callback is an inner class of MusicBaseActivity, so its constructor needs an
		// enclosing instance, passed here with a qualified super call.
		activity.super();
		this.playerActivity = activity;
	}

	@Override
	public void onResult(ScheduleResult result, Object... args) {
		DownloadRequest2 request = (DownloadRequest2) result;
		if (request.valid) {
			@SuppressWarnings("unchecked")
			ArrayList<ToneInfo> toneInfos = (ArrayList<ToneInfo>) ArrayUtil.get(0, args);
			if (toneInfos != null && !toneInfos.isEmpty()) {
				Intent intent = new Intent(this.playerActivity, PurchaseRbtActivity.class);
				intent.putExtra("key_rbt_toneinfo", JsonUtil.toneInfoToStr(toneInfos.get(0)));
				this.playerActivity.startActivity(intent);
			} else {
				ToastUtil.showToast(ConfigManager.getInstance().getString("rbt_not_exist"));
			}
		} else {
			ToastUtil.showResultToastShort(request);
			this.playerActivity.handleError(request);
		}

	}

	@Override
	public void onPause(PauseReason cause, String tipsContent, Object... values) {
		if (PauseReason.Unlogin == cause) {
			LoginStarter.startLoginWithCommand(this.playerActivity, tipsContent);
		}

	}
}
