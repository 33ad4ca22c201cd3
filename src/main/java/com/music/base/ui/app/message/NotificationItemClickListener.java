/*
 * Opens the target of a tapped notice in the activity's likeList, chosen by the numeric content
 * type of its jump page. Types 1 and 7 play music, 3 opens a system playlist, 5 a singer, 4 a
 * playlist, and 9 and 14 the MV player. Type 2 opens an album, 6 a third-party list, 10 and 12 a
 * push URL with the title, 20 a push navigation, and 11 the VIP service with title and push
 * comment.
 */
package com.music.base.ui.app.message;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;

/**
 * Click listener for item in notifications list.
 */
class NotificationItemClickListener implements AdapterView.OnItemClickListener
{
    final MessageActivity activity;

    NotificationItemClickListener(MessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions at or past the end of likeList are ignored.
        if (position < activity.likeList.size())
        {
            NoticeMessageInfo noticeMessageInfo = activity.likeList.get(position);
            // -2 stands for an empty content type; it matches no case below, so such a notice
            // opens nothing.
            int type = -2;
            if (!StringUtils.isEmpty(noticeMessageInfo.getJumpPage().getContentType())) {
            	type = Integer.parseInt(noticeMessageInfo.getJumpPage().getContentType());
            }
            Logger2.debug("MessageActivity", "initNotificationView,type: " + type);
            String contentId = noticeMessageInfo.getJumpPage().getContentid();
            String title = noticeMessageInfo.getContentMessage().getTitle();
            String pushComment = noticeMessageInfo.getContentMessage().getPushComment();
            // Every target needs a content id, so a notice with an empty id is ignored whatever
            // its type.
            if (!StringUtils.isEmpty(contentId)) {
                switch (type)
                {
                case 1:
                	// The type is passed on because types 1 and 7 share this call.
                	activity.playMusicFromPush(contentId, type);
                	break;
                case 7:
                	activity.playMusicFromPush(contentId, type);
                	break;
                case 3:
                	activity.openSystemPlaylist(contentId);
                	break;
                case 5:
                	activity.openSingerDetail(contentId);
                	break;
                case 4:
                	activity.openPlaylistDetail(contentId);
                	break;
                case 9:
                	activity.openMvPlayer(contentId);
                	break;
                case 14:
                	activity.openMvPlayer(contentId);
                	break;
                case 2:
                	activity.openAlbumDetail(contentId);
                	break;
                case 6:
                	activity.openThirdPartyList(contentId);
                	break;
                case 10:
                	// Types 10 and 12 also share one call, told apart by the type argument.
                	activity.openPushUrl(contentId, type, title);
                	break;
                case 12:
                	activity.openPushUrl(contentId, type, title);
                	break;
                case 20:
                	activity.navigateFromPush(contentId);
                	break;
                case 11:
                	activity.openVipService(contentId, title, pushComment);
                	break;
                // Unlisted types, for example 8 or 13, do nothing.
                default:
                    break;
                }
            }
        }
    }
}
