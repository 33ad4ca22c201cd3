/*
 * Routes a tap on a row of the activity's mentionList to the matching screen. Rows with no origin
 * comment go by content type straight to song playback, a user playlist or a commenter's page.
 * Rows that quote an origin comment open the comment detail screen instead, after the string
 * content type is turned into a ContentType value.
 */
package com.music.base.ui.app.message;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musiclogic.service.music.ContentType;

class ContentItemClickListener implements AdapterView.OnItemClickListener
{
    final MessageActivity activity;
    
    ContentItemClickListener(MessageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps at or past the end of mentionList do nothing.
        if (position < this.activity.mentionList.size())
        {
            NoticeMessageInfo noticeMessageInfo = this.activity.mentionList.get(position);
            String contentType = noticeMessageInfo.getContentMessage().getContentType();
            String contentId = noticeMessageInfo.getJumpPage().getContentid();
            // A null content id becomes an empty string, so the playback and playlist calls below
            // get a non-null id.
            if (contentId == null) {
                contentId = "";
            }
            // The origin comment decides the branch before the type does. For example, type "1"
            // plays the song when there is no origin comment, but opens the comment detail as
            // music when there is one.
            if (StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getOriginComment()))
            {
                if ("1".equals(contentType)) {
                	activity.playSongFromPush(contentId,noticeMessageInfo);
                } else if ("5".equals(contentType)) {
                	activity.openUserPlaylist(contentId,noticeMessageInfo );
                } else if ("7".equals(contentType)) {
                	activity.openCommentUserPage(noticeMessageInfo);
                } else {
                    Logger2.debug("MessageActivity", "CommentType:" + contentType);
                }
            }
            else
            {
                // Only types 1, 4, 5 and 6 map to a ContentType, and 5 and 6 both map to
                // musiclist. Type "7", or any other type, returns without opening anything.
                int contentTypeValue = 0;
                if ("1".equals(contentType)) {
                    contentTypeValue = ContentType.music.getValue();
                } else if ("4".equals(contentType)) {
                    contentTypeValue = ContentType.mv.getValue();
                } else if (("5".equals(contentType)) || ("6".equals(contentType))) {
                    contentTypeValue = ContentType.musiclist.getValue();
                } else {
                    return;
                }
                activity.openCommentDetail(noticeMessageInfo, contentTypeValue);
          }
        }
    }
}
