/*
 * A popup menu entry that turns a tap into a fresh track query through MusicRequestHandler.
 * SendToFriendClickListener checks login and calls sendToFriend with the track's code, and the
 * dispatcher hands the reply to SendToFriendCallback, built around this item. openPurchase turns a
 * returned track into PurchaseMusicActivity with the track serialized as JSON. The track must be
 * supplied through setMusicContent; without it a tap does nothing past the login check.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseMusicActivity;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * Send to friends item of More menu
 *
 */

public class SendToFriendItem extends PopupMenuItem {
    MusicContent musicContent;
    AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    private MusicRequestHandler musicService = (MusicRequestHandler) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    public SendToFriendItem(Context context, EventInfo eventInfo) {
        this.context = context;

        String label = this.context.getString(R.string.send_to_friends);
        // The label is written into the caller's EventInfo before it is shown, so the same text
        // serves as both the menu label and the analytics label.
        GaTracker.setLabel(eventInfo, label);

        setIconRes(R.drawable.more_share_selector);
        setLabel(label);
        setListener(new SendToFriendClickListener(this));


    }

    /**
     * Queries the track with this id afresh. SendToFriendCallback opens the purchase screen for
     * the song it returns.
     */
    void sendToFriend(String musicId) {
        DownloadDispatcher dataFetcher = new DownloadDispatcher("SendToFriendItem", new SendToFriendCallback(this))
                .setAutoStart(false);
        musicService.queryMusicContent(dataFetcher, musicId);
    }


    void openPurchase(MusicContent data) {
        // The cast requires context to be a MusicBaseActivity; any other Context type throws
        // ClassCastException here.
        Intent intent = new Intent((MusicBaseActivity) context, PurchaseMusicActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(data));
        intent.putExtra("showtype", 2);

        context.startActivity(intent);
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }
}
