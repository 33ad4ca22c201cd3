/*
 * A popup menu entry for setting a track's ring back tone. A tap goes through SetRbtClickListener
 * to setRbt, which marks the dialog as loading and queries the tone service through a
 * DownloadDispatcher. stopLoading, checkBindPhone and showToast are package-visible for other
 * classes of this package. checkBindPhone either opens phone binding at once or first shows a
 * confirm dialog whose button does the same through BindPhoneDialogListener.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.rbt.RbtServiceImpl;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * Set the ring back tone of  "more"  menu
 *
 */

public class SetRbtItem extends PopupMenuItem {
    MusicContent musicContent;
    private RbtServiceImpl rbtService = (RbtServiceImpl) LogicCenter.getInstance().getLogic(LogicModuleType.RbtLogic);
    AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    /**
     * The track is not a constructor argument. setMusicContent must run before a tap can reach
     * setRbt, since setRbt reads the track's name and code without a null check.
     */
    public SetRbtItem(Context context) {
        this.context = context;

        setIconRes(R.drawable.more_branding_selector);
        setLabel(this.context.getString(R.string.set_rbt));
        setListener(new SetRbtClickListener(this));
    }

    /**
     * Starts the loading state and then queries tone info for the current music. SetRbtCallback
     * stops loading and closes the dialog on every outcome.
     */
    final void setRbt() {
        startLoading();
        DownloadDispatcher dataFetcher = new DownloadDispatcher("SetRbtItem", new SetRbtCallback(this))
                .setQueueName(musicContent.getMusicName());
        rbtService.queryToneInfo(dataFetcher, musicContent.getMusicCode());
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    void showToast(String msg) {
        LoginStarter.startLoginWithCommand(context, msg);
    }

    final void checkBindPhone(String continueID) {

        // The listener is built before the branch is chosen, but it is used only when the confirm
        // dialog is shown.
        BindPhoneDialogListener pdl = new BindPhoneDialogListener(this, continueID);
        String remarks = ConfigManager.getInstance().getString("facebook_user_function_subscribe_msg");
        // An empty or missing config text skips the dialog. BindPhoneNumActivity then opens
        // straight away with the same continue id extra that the dialog's button would send.
        if (TextUtils.isEmpty(remarks)) {
            Intent phoneIntent = new Intent(context, BindPhoneNumActivity.class);
            phoneIntent.putExtra("key_bounded_continueid", continueID);
            context.startActivity(phoneIntent);

        } else {
            DialogUtil.showConfirmDialog(context, remarks, R.string.btn_ok, pdl, model);
        }

    }

    /**
     * Both loading helpers do nothing when no dialog is attached, so setRbt can run with no dialog
     * set.
     */
    private void startLoading() {
        if (dialog != null) {
            dialog.startItem();
        }
    }

    final void stopLoading() {
        if (dialog != null) {
            dialog.stopItem();
        }
    }

    @Override
    protected String getModelTitle() {
        return context.getString(R.string.set_rbt);
    }

}
