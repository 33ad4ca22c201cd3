/*
 * Holds the extra data for a gift row on top of DetailItemState: sender and receiver accounts, a
 * download time and a message. The received page fills the sender and time that
 * GiftDownloadListAdapter shows. PurchasedGiftsAdapter reads the receiver and message.
 */
package com.music.base.ui.mymusic.mygifts;

import com.music.base.ui.music.detail.model.DetailItemState;

public class GiftItem extends DetailItemState {
    private String sendUserAccount;

    /**
     * Text in the 14-digit yyyyMMddHHmmss form that GiftDownloadListAdapter parses.
     */
    private String downTime;

    private String receiverAccount;

    private String message;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
