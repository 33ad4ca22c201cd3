/*
 * After an authorization request from MusicClubDialog2, opens the configured payment page in
 * CommonWebViewActivity and dismisses the owner. On a valid result it reads paymenturl from config
 * and key_sid from settings. It then appends the owner's orderInfo service ID, contentType=1 and
 * the URL-encoded sid, and starts the web view with that URL. An empty URL only dismisses, and an
 * invalid result shows a result toast and dismisses. Pause and cancel do nothing.
 */
package com.music.base.widget.dialog;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.ui.app.club.CommonWebViewActivity;
import com.music.base.util.ToastUtil;

class ThirdPayDialog$5 implements ScheduleCallback {
    
    /**
     * Supplies the context for the web view, the orderInfo whose service ID is appended, and the
     * dialog to dismiss.
     */
    final MusicClubDialog2 owner;
    
    ThirdPayDialog$5(MusicClubDialog2 club) {
        owner = club;
    }
    
    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        
        if (request.valid) {
            String url = ConfigManager.getInstance().getString("paymenturl");
            String sid = SettingsManager.getInstance().getString("key_sid",
                true, false);
            Logger2.debug("OpenMusicClubDialog", "userOperateAuth url = "
                + url);
            
            // With no payment URL configured there is nothing to open, so the dialog just closes.
            if (StringUtils.isEmpty(url)) {
                owner.dismiss();
            } else {
                String newUrl = "";
                // Picks the separator so the query stays well formed. "pay?x=1" becomes
                // "pay?x=1&contentID=...", while "pay" becomes "pay?contentID=...".
                if (url.contains("?")) {
                    newUrl = url
                        + "&contentID="
                        + owner.orderInfo.getMusicServiceInfo().getServiceID()
                        + "&contentType=1" + "&sid=" + AppTool.encodeUrl(sid);
                } else {
                    newUrl = url
                        + "?contentID="
                        + owner.orderInfo.getMusicServiceInfo().getServiceID()
                        + "&contentType=1" + "&sid=" + AppTool.encodeUrl(sid);
                }
                
                // the appended url carries the session id, so it is not logged
                Logger2.debug("OpenMusicClubDialog",
                    "userOperateAuth after append param");
                
                // The activity is started before dismiss, using the owner's context.
                Intent intent = new Intent(owner.context, CommonWebViewActivity.class);
                intent.putExtra("key_web_url", newUrl);
                owner.context.startActivity(intent);
                owner.dismiss();
            }
        } else {
            // Shows a toast built from the failed request before closing, so the user sees why
            // nothing opened.
            ToastUtil.showResultToastShort(request);
            owner.dismiss();
        }
    }
    
    @Override
    public void onCancel(PauseReason reason) {
        
    }
    
}
