package com.music.base.ui.app.message;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musiclogic.service.music.ContentType;

/**
 * Handles taps in the mention list. The content type string picks the target screen.
 */
class ContentItemClickListener implements AdapterView.OnItemClickListener
{
    final MessageActivity activity;
    
    ContentItemClickListener(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Taps at or beyond the end of mentionList are ignored.
        if (paramInt < this.activity.mentionList.size())
        {
            NoticeMessageInfo localNoticeMessageInfo = (NoticeMessageInfo)this.activity.mentionList.get(paramInt);
            String str1 = localNoticeMessageInfo.getContentMessage().getContentType();
            String str2 = localNoticeMessageInfo.getJumpPage().getContentid();
            // A null content id becomes an empty string before it is passed on.
            if (str2 == null) {
                str2 = "";
            }
            // Items without an origin comment open the content itself. Items with one open the
            // comment detail.
            if (StringUtils.isEmpty(localNoticeMessageInfo.getContentMessage().getOriginComment()))
            {
                if ("1".equals(str1)) {
                	activity.playSongFromPush(str2,localNoticeMessageInfo);
                } else if ("5".equals(str1)) {
                	activity.openUserPlaylist(str2,localNoticeMessageInfo );
                } else if ("7".equals(str1)) {
                	activity.openCommentUserPage(localNoticeMessageInfo);
                } else {
                    Logger2.debug("MessageActivity", "CommentType:" + str1);
                }
            }
            else
            {
                int i = 0;
                if ("1".equals(str1)) {
                    i = ContentType.music.getValue();
                } else if ("4".equals(str1)) {
                    i = ContentType.mv.getValue();
                } else if (("5".equals(str1)) || ("6".equals(str1))) {
                    i = ContentType.musiclist.getValue();
                } else {
                    // On the origin-comment branch, types other than 1, 4, 5 and 6 do nothing.
                    return;
                }
                activity.openCommentDetail(localNoticeMessageInfo, i);
          }
        }
    }
}
