/*
 * After a card-payment query, decides which dialog MusicClubDialog shows for the given continue
 * ID. Only a valid result whose first value has enable flag "1" opens the payment dialog with the
 * owner's orderInfo. An invalid request, a missing value or any other flag falls back to the
 * bind-phone dialog. Pause and cancel do nothing.
 */
package com.music.base.widget.dialog;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.CardPaymentInfo;
import com.music.base.util.DialogUtil;

class OpenMusicClubDialog$8 extends HostedCallback {
    
    final MusicClubDialog owner;
    /**
     * Passed unchanged to whichever dialog is chosen.
     */
    final String continueID;
    
    OpenMusicClubDialog$8(MusicClubDialog club, HostRegistry registry,
        final String continueID) {
        super(registry);
        owner = club;
        this.continueID = continueID;
    }

    
    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        // Loading is hidden before either dialog opens.
        owner.hideLoading();
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        
        if (request.valid) {
            if (eventValues != null && eventValues.length > 0) {
                CardPaymentInfo cardPaymentInfo = (CardPaymentInfo) eventValues[0];
                
                // The first value must be a CardPaymentInfo; a missing flag counts as not
                // enabled.
                if ("1".equals(cardPaymentInfo.getEnableFlag())) {
                    // The payment dialog receives the owner's orderInfo as it stands when this
                    // result arrives.
                    DialogUtil.showPaymentDialog(owner.context,
                        owner.orderInfo, cardPaymentInfo, continueID);
                } else {
                    owner.showBindPhoneDialog(continueID);
                }
            } else {
                owner.showBindPhoneDialog(continueID);
            }
        } else {
            owner.showBindPhoneDialog(continueID);
        }
        
    }
    
    
    @Override
    public void onCancel(PauseReason reason) {
    }
    
}
