package com.music.base.ui;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.reciever.PushNotificationClickReceiver;
import com.music.base.util.ActivityStack;
import com.music.base.widget.ColumnNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the home column query for contentId. A valid result navigates to the matching column
 * once; isJumpByPush blocks repeated navigation.
 */
class HomeColumnPushCallback extends MusicBaseActivity.SimpleHostedLogicCallback {
	private final MusicBaseActivity activity;
	private final String contentId;

	HomeColumnPushCallback(final MusicBaseActivity activity,
			String contentID) {
		// The qualified super call binds the callback to this activity and so to its
		// scheduleCallbackQueue.
		activity.super();
		this.activity = activity;
		contentId = contentID;
	}

	@Override
	public void onResult(ScheduleResult scheduleresult, Object... aobj) {
		DownloadRequest2 downloadrequest = (DownloadRequest2) scheduleresult;
		// Content is shown before the result is checked, so it appears even on error.
		activity.showContent();
		if (downloadrequest.valid) {
			if (aobj != null && aobj.length > 0) {
				if (activity.isJumpByPush) {
					Logger2
							.debug("MusicBaseActivity",
									"sendQueryHomeColumnInfoReq, is jump by push");
				} else {
					List columnInfoAll = new ArrayList();
					List columnInfoList = (List) aobj[0];
					columnInfoAll.addAll(columnInfoList);


					ColumnInfoEx columnInfoEx = PushNotificationClickReceiver
							.findColumnByName(contentId, columnInfoAll);
					if (columnInfoEx != null) {
						ColumnNavigator colinav = new ColumnNavigator(
								ActivityStack.peekTop());
						colinav.navigateToColumn(columnInfoEx);
						activity.isJumpByPush = true;
					}
				}
			}
		} else {
			activity.handleError(downloadrequest);
		}
	}

}
