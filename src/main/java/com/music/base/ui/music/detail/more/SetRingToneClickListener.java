/*
 * Handles SetRingToneItem taps. It tags the analytics source, records the model and closes the
 * dialog, then sends a logged-out user to login. For a logged-in user it either shows a configured
 * message or queries the track's user relation, whose reply goes to SetRingToneResultCallback.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.popup.PopupItemAction;

import java.util.Vector;

class SetRingToneClickListener implements PopupItemAction {
    final SetRingToneItem owner;

    SetRingToneClickListener(SetRingToneItem setRingToneItem) {
        owner = setRingToneItem;
    }

    @Override
    public void onSelected() {
        GaTracker.updateSource("more");

        owner.showModel();
        owner.dismissDialog();

        // The branch order decides the outcome. Login is checked first, then a non-empty ringtone
        // provision code shows the configured message, and only an empty code leads to the
        // relation query.
        String tmp = AppTool.getProvisionCode(owner.musicContent, ResourceType.Ringtone);

        if (!owner.accountService.isLoggedIn()) {
            LoginStarter.startLoginDefault(owner.context);
        } else if (StringUtils.isNotEmpty(tmp)) {
           ToastUtil.showToast(ConfigManager.getInstance().getString("ringtone_not_exist"));
        } else {
            openPurchaseRingtone();
        }
    }


    /**
     * Queries the user's relation to the current track only. SetRingToneResultCallback opens the
     * ringtone list when it is bought, else the purchase screen; a failure shows the result toast.
     */
    private void openPurchaseRingtone() {
        // musicContent must be set here. The list holds just this one id, and the track name
        // becomes the dispatcher's queue name.
        final String musicId   = owner.musicContent.getMusicCode();
        Vector<String> musicIds = new Vector<String>();
        musicIds.addElement(musicId);

        DownloadDispatcher listener2 = new DownloadDispatcher("SetRingToneItem", new SetRingToneResultCallback(this))
                .setAutoStart(false).setQueueName(owner.musicContent.getMusicName());
        owner.musicService.queryUserContentRelation(listener2, "5" , musicIds);
    }
}
