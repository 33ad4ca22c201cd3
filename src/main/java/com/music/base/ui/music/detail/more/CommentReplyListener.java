/*
 * On selection it shows the owner's model and closes the popup. It then stores the string "true"
 * under the replycomment setting. Last, it asks the owner's handler to deliver a fixed message
 * code after 500 ms.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.widget.popup.PopupItemAction;

class CommentReplyListener implements PopupItemAction {
    final CommentReplyItem owner;

    CommentReplyListener(CommentReplyItem owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected() {
        this.owner.showModel();
        this.owner.dismissDialog();
        SettingsManager.getInstance().putString("replycomment", String.valueOf(true));
        this.owner.handler.sendEmptyMessageDelayed(19070978, 500L);
    }
}
