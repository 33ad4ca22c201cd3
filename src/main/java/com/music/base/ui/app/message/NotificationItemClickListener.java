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

    NotificationItemClickListener(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Taps at or beyond the end of likeList are ignored.
        if (paramInt < activity.likeList.size())
        {
            NoticeMessageInfo localNoticeMessageInfo = (NoticeMessageInfo)activity.likeList.get(paramInt);
            // -2 stands for a missing jump-page content type. It matches no case, so the tap does
            // nothing.
            int type = -2;
            if (!StringUtils.isEmpty(localNoticeMessageInfo.getJumpPage().getContentType())) {
            	type = Integer.parseInt(localNoticeMessageInfo.getJumpPage().getContentType());
            }
            Logger2.debug("MessageActivity", "initNotificationView,type: " + type);
            String str1 = localNoticeMessageInfo.getJumpPage().getContentid();
            String str2 = localNoticeMessageInfo.getContentMessage().getTitle();
            String str3 = localNoticeMessageInfo.getContentMessage().getPushComment();
            // An empty content id also makes the tap do nothing, whatever the type.
            if (!StringUtils.isEmpty(str1)) {
                switch (type)
                {
                // 1 and 7 both play music, 9 and 14 both open the MV player, and 10 and 12 both
                // open a URL. The music and URL handlers receive the type itself.
                case 1:
                	activity.playMusicFromPush(str1, type);
                	break;
                case 7:
                	activity.playMusicFromPush(str1, type);
                	break;
                case 3:
                	activity.openSystemPlaylist(str1);
                	break;
                case 5:
                	activity.openSingerDetail(str1);
                	break;
                case 4:
                	activity.openPlaylistDetail(str1);
                	break;
                case 9:
                	activity.openMvPlayer(str1);
                	break;
                case 14:
                	activity.openMvPlayer(str1);
                	break;
                case 2:
                	activity.openAlbumDetail(str1);
                	break;
                case 6:
                	activity.openThirdPartyList(str1);
                	break;
                case 10:
                	activity.openPushUrl(str1, type, str2);
                	break;
                case 12:
                	activity.openPushUrl(str1, type, str2);
                	break;
                case 20:
                	activity.navigateFromPush(str1);
                	break;
                case 11:
                	// Only the VIP service target also receives the push comment text.
                	activity.openVipService(str1, str2, str3);
                	break;
                default:
                    break;
                }
            }
        }
    }
}
