/*
 * Handles a tap on ActItem. It records the item's model, copies the track's user code into its
 * user info, opens MyPageActivity with that info serialized as JSON, and then closes the menu
 * dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.widget.popup.PopupItemAction;

class ActItemClickListener implements PopupItemAction {
    final ActItem owner;

    ActItemClickListener(ActItem actItem) {
        owner = actItem;
    }

    @Override
    public void onSelected() {
        owner.showModel();

        Logger2.debug("ActItem", "do act click:" + owner.musicContent);

        // ActItem.setMusicContent must have run before a tap, since the track and its user info
        // are read here without a null check.
        UGCUserInfo userInfo = owner.musicContent.getUserInfo();
        userInfo.setInternalUserID(owner.musicContent.getUgcUser());

        Intent actDetail = new Intent(owner.actContext, MyPageActivity.class);
        actDetail.putExtra("key_ugc_userinfo", JsonUtil.ugcUserInfoToStr(userInfo));
        owner.actContext.startActivity(actDetail);
        owner.dismissDialog();
    }

}
