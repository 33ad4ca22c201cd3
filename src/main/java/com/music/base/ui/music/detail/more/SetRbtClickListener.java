/*
 * Handles the ring back tone entry. After tagging the analytics source and closing the dialog, it
 * picks one of three paths from the login state and the track's ring back tone provision code.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseRbtActivity;
import com.music.base.util.LoginStarter;
import com.music.base.widget.popup.PopupItemAction;

class SetRbtClickListener implements PopupItemAction {
    final SetRbtItem owner;

    SetRbtClickListener(SetRbtItem setRbtItem) {
        owner = setRbtItem;
    }

    @Override
    public void onSelected() {

        GaTracker.updateSource("more");

        owner.showModel();
        owner.dismissDialog();

        // Login is checked first, so a logged-out user always goes to login even if a code exists.
        // A logged-in user with a non-empty code gets setRbt, which queries tone info. Otherwise
        // PurchaseRbtActivity opens with the track as JSON, and context must then be a
        // MusicBaseActivity for the cast.
        String tmp = AppTool.getProvisionCode(owner.musicContent, ResourceType.Rbt);

        if (!owner.accountService.isLoggedIn()) {
            LoginStarter.startLoginDefault(owner.context);
        } else if (StringUtils.isNotEmpty(tmp)) {
            owner.setRbt();
        } else {
            Intent setRbtIntent = new Intent((MusicBaseActivity) owner.context, PurchaseRbtActivity.class);
            setRbtIntent.putExtra("key_rbt_musiccontent", JsonUtil.musicContentToStr(owner.musicContent));
            owner.context.startActivity(setRbtIntent);
        }

    }
}
