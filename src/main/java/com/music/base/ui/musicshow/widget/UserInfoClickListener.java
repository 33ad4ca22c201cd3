/*
 * Opens the author's page for a rank row: on click, it turns the captured UGCUserInfo into a
 * string with JsonUtil and starts MyPageActivity from the widget's context.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.ui.mymusic.ugc.MyPageActivity;

class UserInfoClickListener implements android.view.View.OnClickListener
{
    /**
     * The user info is taken from the row's song in bindItemView after its internal user ID is
     * set, so the page receives that ID.
     */
    final UGCUserInfo userInfo;
    final UGCHomeRankWidget widget;

    UserInfoClickListener(UGCHomeRankWidget ugcHomeRankWidget, UGCUserInfo ugcUserInfo)
    {
        widget = ugcHomeRankWidget;
        userInfo = ugcUserInfo;
    }

    @Override
    public void onClick(View view)
    {
        Logger2.debug("UGCHomeRankWidget", "initListSongItem, musicDesLayout onClick");
        Intent mySpaceIntent = new Intent(widget.context, MyPageActivity.class);
        mySpaceIntent.putExtra("key_ugc_userinfo", JsonUtil.ugcUserInfoToStr(userInfo));
        widget.context.startActivity(mySpaceIntent);
    }
}
