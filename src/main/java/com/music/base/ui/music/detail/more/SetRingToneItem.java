/*
 * A popup menu entry for ringtones that holds the track plus the account and music services that
 * SetRingToneClickListener uses. The listener decides between login, a message and a relation
 * query. openPurchaseRingtone and openRingtoneList are package-visible so the reply side can open
 * either screen.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseRingtoneActivity;
import com.music.base.ui.mymusic.ringtone.RingtoneSongListActivity;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * Set ring tone of more Menu
 *
 */

public class SetRingToneItem extends PopupMenuItem {
    MusicContent musicContent;
    AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    MusicRequestHandler musicService = (MusicRequestHandler) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    /**
     * The track is set later through setMusicContent. That must happen before a tap reaches the
     * relation query, which reads the track's code and name.
     */
    public SetRingToneItem(Context context) {
        this.context = context;

        setIconRes(R.drawable.more_set_ringtone_selector);
        setLabel(this.context.getString(R.string.ringtone_set));
        setListener(new SetRingToneClickListener(this));

    }


    final void openPurchaseRingtone() {
        // Both openers cast context to MusicBaseActivity, so the item must be built with such an
        // activity or these calls throw ClassCastException.
        Intent purchasefrag = new Intent((MusicBaseActivity) context, PurchaseRingtoneActivity.class);
        purchasefrag.putExtra("key_musiccontent", JsonUtil.musicContentToStr(musicContent));

        context.startActivity(purchasefrag);
    }

    /**
     * The list screen gets no extras, unlike the purchase screen, which receives the track as
     * JSON.
     */
    final void openRingtoneList() {
        Intent ringtoneFrag = new Intent((MusicBaseActivity) context, RingtoneSongListActivity.class);

        context.startActivity(ringtoneFrag);
    }

    public void setMusicContent(MusicContent musicContent) {
        Logger2.debug("SetRingToneItem", "setMusicContent : " + musicContent);

        this.musicContent = musicContent;
    }


    @Override
    protected String getModelTitle() {
        return context.getString(R.string.ringtone_set);
    }

}
