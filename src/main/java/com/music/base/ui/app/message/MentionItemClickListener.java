package com.music.base.ui.app.message;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musiclogic.service.music.ContentType;

/**
 * Click listener for items in the comment list.
 */
class MentionItemClickListener implements AdapterView.OnItemClickListener
{
    final MessageActivity activity;

    MentionItemClickListener(MessageActivity paramMessageActivity)
    {
        this.activity = paramMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Taps at or beyond the end of commentList are ignored.
        if (paramInt < activity.commentList.size())
        {
            NoticeMessageInfo localNoticeMessageInfo = (NoticeMessageInfo)activity.commentList.get(paramInt);
            String str1 = localNoticeMessageInfo.getContentMessage().getContentType();
            String str2 = localNoticeMessageInfo.getJumpPage().getContentid();
            if (str2 == null)
            {
                str2 = "";
            }
            // Types 1, 4, 5 and 6 open the comment detail with the matching ContentType, and 5 and
            // 6 share musiclist. 7 opens the user page. Anything else is only logged.
            if ("1".equals(str1))
            {
            	activity.openCommentDetail(localNoticeMessageInfo, ContentType.music.getValue());
            }
            else if ("4".equals(str1))
            {
            	activity.openCommentDetail(localNoticeMessageInfo, ContentType.mv.getValue());
            }
            else if ("5".equals(str1))
            {
            	activity.openCommentDetail(localNoticeMessageInfo, ContentType.musiclist.getValue());
            }
            else if ("6".equals(str1))
            {
            	activity.openCommentDetail(localNoticeMessageInfo, ContentType.musiclist.getValue());
            }
            else if ("7".equals(str1))
            {
            	activity.openUserPage(localNoticeMessageInfo);
            }
            else
            {
                Logger2.debug("MessageActivity", "CommentType:" + str1);
            }
        }
    }
}
