/*
 * Handles the reply to a home-page column query that a push message started. On a valid reply it
 * looks up the column whose name matches the pushed content id and opens it through a
 * ColumnNavigator built on the top activity of ActivityStack. An invalid reply goes to the
 * activity's handleError. Once a jump has happened, the activity's isJumpByPush flag makes later
 * replies only log.
 */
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

class HomeColumnPushCallback extends MusicBaseActivity.SimpleHostedLogicCallback {
	private final MusicBaseActivity activity;
	private final String contentId;

	HomeColumnPushCallback(final MusicBaseActivity activity,
			String contentID) {
		// SimpleHostedLogicCallback is an inner class of MusicBaseActivity, so this qualified
		// super call supplies the enclosing instance, and its no-argument constructor attaches the
		// callback to that activity's scheduleCallbackQueue.
		activity.super();
		this.activity = activity;
		contentId = contentID;
	}

	@Override
	public void onResult(ScheduleResult result, Object... data) {
		DownloadRequest2 request = (DownloadRequest2) result;
		activity.showContent();
		if (request.valid) {
			if (data != null && data.length > 0) {
				if (activity.isJumpByPush) {
					Logger2
							.debug("MusicBaseActivity",
									"sendQueryHomeColumnInfoReq, is jump by push");
				} else {
					// data[0] is copied into a new list before the name lookup, so
					// findColumnByName never receives the reply's own list.
					List columnInfoAll = new ArrayList();
					List columnInfoList = (List) data[0];
					columnInfoAll.addAll(columnInfoList);


					ColumnInfoEx columnInfoEx = PushNotificationClickReceiver
							.findColumnByName(contentId, columnInfoAll);
					if (columnInfoEx != null) {
						ColumnNavigator navigator = new ColumnNavigator(
								ActivityStack.peekTop());
						navigator.navigateToColumn(columnInfoEx);
						activity.isJumpByPush = true;
					}
				}
			}
		} else {
			activity.handleError(request);
		}
	}

}
