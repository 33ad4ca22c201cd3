/*
 * Builds the popup menu for one comment. The constructor stores the context, dialog, handler and
 * comment, then calls createDefaultItems. That method always adds a reply item, and adds a delete
 * item only when the comment's user id matches the account service's account name. Each item gets
 * an EventInfo that carries an action label and the comment id.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CommentMoreItems extends ItemMenu {
    /**
     * Resolved when the object is created, before the constructor body runs, so createDefaultItems
     * can already use it.
     */
    private AccountService accountService = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    private Context commentContext;
    private Handler handler;
    CommentInfo commentInfo;

    public CommentMoreItems(Context context, EventInfo menuParams, PopupMenuDialog dialog, Handler handler,
            CommentInfo commentInfo) {
        this.commentContext = context;
        this.menuParams = menuParams;
        this.dialog = dialog;
        this.handler = handler;
        this.commentInfo = commentInfo;
        // Must come after the fields above are set, because createDefaultItems reads commentInfo,
        // menuParams, dialog and handler.
        this.menuItems.addAll(this.createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        ArrayList items = new ArrayList();
        this.menuParams = EventInfo.create(GaTracker.getEventId(this.menuParams), "reply", this.commentInfo.getCommentID());
        PopupMenuItem replyItem = MoreItemFactory.createCommentInfoItem(this.commentContext, this.dialog, this.handler, this.commentInfo, this.menuParams);
        items.add(replyItem);
        // Only the author of the comment may delete it
        if (this.commentInfo.getUserID().getId().equals(this.accountService.getAccountName())) {
            // menuParams was already replaced by the reply event above, so the delete event takes
            // its event id from that object, not from the constructor argument.
            this.menuParams = EventInfo.create(GaTracker.getEventId(this.menuParams), "delete", this.commentInfo.getCommentID());
            PopupMenuItem deleteItem = MoreItemFactory.createDeleteItem(this.commentContext, this.menuParams);
            deleteItem.setModel(this.menuParams);
            deleteItem.setListener(new MoreItemClickListener(this, deleteItem));
            items.add(deleteItem);
        }

        return items;
    }
}
