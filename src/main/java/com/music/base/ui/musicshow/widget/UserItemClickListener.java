package com.music.base.ui.musicshow.widget;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.ui.mymusic.ugc.MyPageActivity;

/**
 * Opens the page of a hot user when that user's item is clicked. The bound UGCUserInfo is turned
 * into a string with JsonUtil and passed under "key_ugc_userinfo" to MyPageActivity, which is
 * started from the widget's context.
 */
class UserItemClickListener implements OnClickListener {
	
	final UGCHomeActsWidget widget;

	final UGCUserInfo userInfo;
	
	UserItemClickListener(UGCHomeActsWidget widget, UGCUserInfo userInfo) {
		this.widget = widget;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View view) {
		Logger2.debug("UGCHomeActsWidget", "initBlockSingerItem, item onClick");

		Intent intent = new Intent(this.widget.context,
				MyPageActivity.class);
		// The user travels to the next page as a string extra, not as an object.
		String userInfoStr = JsonUtil.ugcUserInfoToStr(userInfo);
		intent.putExtra("key_ugc_userinfo", userInfoStr);
		this.widget.context.startActivity(intent);
	}
}
