/*
 * Builds the more menu for a local-music song. The constructor stores its inputs and fills
 * menuItems from createDefaultItems, which chooses entries from config flags and the song's data.
 * The ringback tone appears when issupportrbt is 1, send-to-friend for non-local songs without a
 * UGC user, ringback show when its URL is configured, artist when the song has artist names, and
 * detail for UGC songs with user info. Share and comment are always added.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musiclogic.model.mymusic.LocalMusicData.LocalType;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicMoreList extends ItemMenu
{

    /**
     * 主界面--本地音乐--更多
     * @param context
     */
    public LocalMusicMoreList(Context context, MusicContent musicContent, LocalType localType,PopupMenuDialog dialog,EventInfo eventInfo)
    {
        this.context = context;
        this.musicContent = musicContent;
        this.localType = localType;
        this.dialog = dialog;
        this.menuParams = eventInfo;
        // createDefaultItems reads the fields set above, so they must be assigned before this
        // call.
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems()
    {
        List<PopupMenuItem> defaultItems = new ArrayList<PopupMenuItem>();

        // The ringback item is built every time but added only when the config value is exactly
        // the string 1; a missing or different value leaves it out.
        SetRbtItem rbtItem = new SetRbtItem(context);
        rbtItem.setDialog(dialog);
        rbtItem.setMusicContent(musicContent);
        rbtItem.setModel(menuParams);
        
        //TODO：满足下载的情况如何判断？彩铃，声音盒是否根据配置项控制显示与否？
        
        String rbt = ConfigManager.getInstance().getString("issupportrbt");
        if("1".equals(rbt)) {
            defaultItems.add(rbtItem);
        }

        // Send-to-friend needs both a type other than local and an empty UGC user on the song.
        if (LocalType.local != localType && StringUtils.isEmpty(musicContent.getUgcUser())) {
            SendToFriendItem sendToFriendItem = new SendToFriendItem(context, menuParams);
            sendToFriendItem.setDialog(dialog);
            sendToFriendItem.setMusicContent(musicContent);
            sendToFriendItem.setModel(menuParams);
            defaultItems.add(sendToFriendItem);
        }
    
        String ringbackshowURLXCN = ConfigManager.getInstance().getString("setringbackshowURL");
        if(!StringUtils.isEmpty(ringbackshowURLXCN)) {
            SetRingBackShowItem ringbackItem = new SetRingBackShowItem(context, musicContent);
            ringbackItem.setDialog(dialog);
            ringbackItem.setModel(menuParams);
            defaultItems.add(ringbackItem);
        }
        
        
        if(musicContent !=null 
                && musicContent.getArtistNamePair() != null 
                && !musicContent.getArtistNamePair().isEmpty()){
            defaultItems.add(MoreItemFactory.createArtistItem(context, dialog, musicContent, menuParams));
        }
        
        
        // A detail entry needs both a UGC user and user info; missing user info silently drops it.
        if (musicContent!=null && !StringUtils.isEmpty(musicContent.getUgcUser())) {
            if(musicContent.getUserInfo() != null) {
                defaultItems.add(MoreItemFactory.createDetailItem(context, dialog, musicContent, menuParams));
            }
        }
        // Share, built by createReportItem, and comment always end the list, in that order.
        defaultItems.add(MoreItemFactory.createReportItem(context, dialog, musicContent, menuParams));
        defaultItems.add(MoreItemFactory.createCommentItem(context, dialog, musicContent, menuParams));

        return defaultItems;
    }



    private MusicContent musicContent;

    private LocalType localType;

}
