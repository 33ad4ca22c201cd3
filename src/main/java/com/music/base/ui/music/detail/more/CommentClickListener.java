/*
 * Popup-menu action for a CommentItem that, after showModel, opens the comment screen for the
 * owner's song as music content and then closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.service.music.ContentType;
import com.music.base.util.AppActivityUtil;
import com.music.base.widget.popup.PopupItemAction;

class CommentClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        owner.showModel();

        AppActivityUtil.openComment(owner.commentContext, owner.musicContent, ContentType.music);
        owner.dismissDialog();
    }

    final CommentItem owner;

    CommentClickListener(CommentItem item) {
        this.owner = item;
    }

}
