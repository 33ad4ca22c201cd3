/*
 * Handles taps on the upload button. After the base listener's click handling, it checks the
 * account state. A logged-in user gets the song upload screen, titled with the column name;
 * otherwise the default login flow starts.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.music.base.ui.musicshow.UGCUploadSongActivity;
import com.music.base.util.LoginStarter;

/**
 * 按钮点击上传歌曲
 * <p>
 */
class ButtonClickListener extends EventClickListener {

	private final HomeButtonWidget owner;
    ButtonClickListener(HomeButtonWidget homeBtnWidget, String eventCategory,
            String eventAction, String eventLabel) {
        super(eventCategory, eventAction, eventLabel);
		this.owner = homeBtnWidget;
    }
    
    @Override
    public void onClick(View view) {
        // Runs first, so the base handling with the category, action and label given to the
        // constructor happens whether or not the user is logged in.
        super.onClick(view);
        // 必须要登录
        AccountLogic mAccountLogic = (AccountLogic) LogicCenter
                .getInstance().getLogic(LogicModuleType.AccountLogic);
        if (mAccountLogic.isLoggedIn()) {
			Intent intent = new Intent(owner.context,
                    UGCUploadSongActivity.class);
			intent.putExtra("key_title",
					owner.getColumnInfo().getColumnName());
			owner.context.startActivity(intent);
        }
        else {
			LoginStarter.startLoginDefault(owner.context);
        }
    }
}
