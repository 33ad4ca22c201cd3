/*
 * Keeps the Firebase messaging registration token saved and, for a signed-in user, hands it to the
 * account logic for upload. The constructor fetches the account logic once from LogicCenter. Each
 * onTokenRefresh reads the current token, stores it under "fcm_refresh_token" and then decides
 * whether to upload it.
 */
package com.music.base.reciever;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.ambp.ability.utils.text.StringUtils;

/**
 * 
 * This class help to get current register token
 * 
 */
public class FCMInstanceIDListenerService extends FirebaseInstanceIdService
{
    /**
     * accountLogic
     */
    private AccountLogic accountLogic;
    
    /**
     * Constructor
     */
    public FCMInstanceIDListenerService()
    {
        accountLogic = (AccountLogic)LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }
    
    /**
     * @see com.google.firebase.iid.FirebaseInstanceIdService#onTokenRefresh()
     *
     */
    @Override
    public void onTokenRefresh()
    {
        super.onTokenRefresh();
        
        String token = FirebaseInstanceId.getInstance().getToken();
        
        // The token is stored before the login check, so it is kept even when nobody is signed in
        // or the token is empty.
        SettingsManager.getInstance().setStringWithOptions("fcm_refresh_token", token, true, true);
        
        if (accountLogic.isLoggedIn() && !StringUtils.isEmpty(token))
        {
            accountLogic.uploadFcmToken(new DownloadDispatcher("FCMInstanceIDListenerService", null), token);
        }
    }
    
}
