/*
 * Builds a more menu from a DetailItemState. The constructor stores the context, state, dialog,
 * handler and EventInfo, then fills menuItems from createDefaultItems. That list starts with the
 * AddFavoriteItem from createPlayItem and ends with share, comment and delete. In between, the
 * ringback tone, ringback show, send-to-friend and artist entries appear only when their config or
 * song checks pass.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.util.DebugTrace;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;
import com.huawei.musiclogic.tools.analytics.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:音乐详情页面上的更多item列表
 * 
 */
public class MusicDetailMoreList extends ItemMenu
{
    /**
     * Passed on to the favourite entry; it is set before createDefaultItems runs in the
     * constructor.
     */
    private Handler handler;
    
    /**
     * 详情页-更多
     * @param context
     * @param detailData
     * @param dialog
     */
    public MusicDetailMoreList(Context context, DetailItemState detailData, PopupMenuDialog dialog, Handler handler, EventInfo eventInfo)
    {
        this.context = context;
        this.detailData = detailData;
        this.dialog = dialog;
        this.handler = handler;
        
        this.menuParams = eventInfo;
        // The fields must be set first, since createDefaultItems reads them.
        menuItems.addAll(createDefaultItems());
    }
    
    @Override
    protected List<PopupMenuItem> createDefaultItems()
    {
        List<PopupMenuItem> defaultItems = new ArrayList<PopupMenuItem>();
        
        defaultItems.add(MoreItemFactory.createPlayItem(context, dialog, detailData, menuParams, this.handler));
        
        // Built every time, but added only when issupportrbt is exactly 1.
        SetRbtItem rbtItem = MoreItemFactory.createRbtItem(context, dialog, detailData, menuParams);
        
        //TODO：满足下载的情况如何判断？彩铃，声音盒是否根据配置项控制显示与否？
        
        String rbt = ConfigManager.getInstance().getString("issupportrbt");
        if("1".equals(rbt)) {
            defaultItems.add(rbtItem);
            DebugTrace.traceFirst();
        }
        DebugTrace.traceFirst();
        String ringbackshowURLXCN = ConfigManager.getInstance().getString("setringbackshowURL");
        if(!StringUtils.isEmpty(ringbackshowURLXCN)) {
            SetRingBackShowItem ringbackItem = MoreItemFactory.createRingbackItem(context, dialog, detailData, menuParams);
            defaultItems.add(ringbackItem);
        }

        // Send-to-friend is offered only when the song has no UGC user; unlike the local list,
        // there is no local-type check here.
        if(StringUtils.isEmpty(detailData.getContent().getUgcUser())) {
            SendToFriendItem sendToFriendItem = MoreItemFactory.createUgcItem(context, dialog, detailData, menuParams);
            defaultItems.add(sendToFriendItem);
        }
        
        // The artist entry needs at least one artist name pair; it is built here by hand with the
        // same steps as createArtistItem.
        if(detailData.getContent() !=null 
                && detailData.getContent().getArtistNamePair() != null 
                && !detailData.getContent().getArtistNamePair().isEmpty()){
            ArtistItem artistItem = new ArtistItem(context);
            artistItem.setDialog(dialog);
            artistItem.setMusicContent(detailData.getContent());
            artistItem.setModel(this.menuParams);
            defaultItems.add(artistItem);
        }
        
        //Share
        defaultItems.add(MoreItemFactory.createReportItem(context, dialog, detailData.getContent(), menuParams));
        defaultItems.add(MoreItemFactory.createCommentItem(context, dialog, detailData.getContent(), menuParams));
        // Delete comes last and is made by the inherited createDeleteItem, not by the factory.
        defaultItems.add(createDeleteItem());
        
        return defaultItems;
    }
  
}
