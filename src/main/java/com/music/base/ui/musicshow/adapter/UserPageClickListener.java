/*
 * Opens the uploader's page from a RankSongAdapter row. The UGCUserInfo captured at bind time, to
 * which bindView has given the song's internal user id, is turned into a JSON string and passed to
 * MyPageActivity.
 */
package com.music.base.ui.musicshow.adapter;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.ui.mymusic.ugc.MyPageActivity;

/**
 * 用户界面.
 */
class UserPageClickListener implements View.OnClickListener {

    /**
     * 数据信息.
     */
    final UGCUserInfo userInfo;

    /**
     * 适配器引用.
     */
    final RankSongAdapter adapter;

    /**
     * 构造方法.
     *
     * @param userInfo 数据信息
     */
    UserPageClickListener(RankSongAdapter adapter, UGCUserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    /**
     * 点击事件.
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        Logger2.debug("UGCRankSongAdapter", "initView, musicDesLayout onClick");
        // The adapter's context starts the activity, and the user info travels as a string extra
        // under "key_ugc_userinfo" rather than as an object.
        Intent intent = new Intent(adapter.context, MyPageActivity.class);
        intent.putExtra("key_ugc_userinfo",
                JsonUtil.ugcUserInfoToStr(userInfo));
        adapter.context.startActivity(intent);
    }
}
