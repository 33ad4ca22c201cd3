/*
 * Opens the profile page of the user behind a notice when their avatar is tapped. A user with an
 * empty join time for user-generated content gets a toast instead. Otherwise the user's internal
 * id and nickname go into a UGCUserInfo, which is serialized to JSON and passed to MyPageActivity,
 * started from the adapter's context.
 */
package com.music.base.ui.app.message.adapter;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.util.ToastUtil;

/**
 * Define a user profile click listener in message page.
 */
class UserProfileClickListener implements View.OnClickListener
{
	final NoticeMessageAdapter adapter;

	final NoticeMessageInfo info;

	UserProfileClickListener(NoticeMessageAdapter adapter, NoticeMessageInfo info)
	{
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view)
	{
		// Only a non-empty join time leads to the profile page.
		if (StringUtils.isEmpty(this.info.getUserProfile().getJoinUGCTime()))
		{
			ToastUtil.showToast(ConfigManager.getInstance().getString("not_ugc_user"));
		}
		else
		{
			UGCUserInfo valueObj = new UGCUserInfo();
			// Only the internal id and nickname are carried over to the profile page.
			valueObj.setInternalUserID(this.info.getUserProfile().getUserID().getId());
			valueObj.setNickName(this.info.getUserProfile().getNickName());
			Intent intent = new Intent(this.adapter.context, MyPageActivity.class);
			intent.putExtra("key_ugc_userinfo", JsonUtil.ugcUserInfoToStr(valueObj));
			adapter.context.startActivity(intent);
		}
	}
}
