/*
 * Routes a tap on a row of the activity's commentList by the notice's content type. Types 1, 4, 5
 * and 6 open the comment detail screen with the matching ContentType value, 7 opens the user's
 * page, and other types are only logged.
 */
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

    MentionItemClickListener(MessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions at or past the end of commentList are ignored.
        if (position < activity.commentList.size())
        {
            NoticeMessageInfo noticeMessageInfo = activity.commentList.get(position);
            String contentType = noticeMessageInfo.getContentMessage().getContentType();
            String contentId = noticeMessageInfo.getJumpPage().getContentid();
            if (contentId == null)
            {
                contentId = "";
            }
            // The whole notice goes to openCommentDetail; only the ContentType value differs
            // between branches.
            if ("1".equals(contentType))
            {
            	activity.openCommentDetail(noticeMessageInfo, ContentType.music.getValue());
            }
            else if ("4".equals(contentType))
            {
            	activity.openCommentDetail(noticeMessageInfo, ContentType.mv.getValue());
            }
            else if ("5".equals(contentType))
            {
            	// Types 5 and 6 both open the detail as musiclist.
            	activity.openCommentDetail(noticeMessageInfo, ContentType.musiclist.getValue());
            }
            else if ("6".equals(contentType))
            {
            	activity.openCommentDetail(noticeMessageInfo, ContentType.musiclist.getValue());
            }
            else if ("7".equals(contentType))
            {
            	activity.openUserPage(noticeMessageInfo);
            }
            else
            {
                // A null content type also ends here, because "7".equals(null) and the other
                // checks are false.
                Logger2.debug("MessageActivity", "CommentType:" + contentType);
            }
        }
    }
}
