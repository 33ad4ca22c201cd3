/*
 * Handles taps on a whole favorite user row. In edit mode it toggles the row's selection just as
 * the checkbox does; otherwise it opens MyPageActivity for that user.
 */
package com.music.base.ui.mymusic.favorite;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.ui.music.detail.model.DetailItemState;

class FavoriteActItemClickListener implements View.OnClickListener {

    final FavoriteActAdapter adapter;
    final DetailItemState musicItem;
    final FavoriteActViewHolder holder;
    final UGCUserInfo userInfo;

    FavoriteActItemClickListener(FavoriteActAdapter adapter, DetailItemState musicItem,
        FavoriteActViewHolder holder, UGCUserInfo userInfo) {
        this.adapter = adapter;
        this.musicItem = musicItem;
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getEditMode()) {
            adapter.toggleItem(musicItem, holder);
        } else {
            Logger2.debug(FavoriteActAdapter.TAG, "onClick " + userInfo.getNickName());
            // The user info travels as the string from JsonUtil.ugcUserInfoToStr under
            // key_ugc_userinfo. The intent is started from the adapter's context.
            Intent intent = new Intent(adapter.context, MyPageActivity.class);
            intent.putExtra("key_ugc_userinfo", JsonUtil.ugcUserInfoToStr(userInfo));
            adapter.context.startActivity(intent);
        }
    }

}
