/*
 * Posts a user comment on a piece of content. The constructor captures the content type and id,
 * the comment text, its score and the id of the comment being replied to. doExecute copies these
 * into an AddCommentContentInfoReq and sends it, and an AddCommentCallback tagged
 * CommandType.ForUpdateCommand receives the reply.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.addcommentcontentinfo.AddCommentContentInfoReq;

class AddCommentTask extends Command {
	
	final ContentType contentType;
	
	final String contentId;
	
	final String commentContent;
	
	final String commentScore;
	
    final String parentCommentId;
    
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	AddCommentTask(MusicLogic logic, DownloadDispatcher context, ContentType contentType, String contentId, String content, String score, String parentId) {
		this.logic = logic;
		this.context = context;
		this.contentType = contentType;
		this.contentId = contentId;
		this.commentContent = content;
		this.commentScore = score;
		this.parentCommentId = parentId;
	}

	@Override
	protected void doExecute(Object... _args) {
		AddCommentContentInfoReq req = new AddCommentContentInfoReq(context, new AddCommentCallback(this, context, CommandType.ForUpdateCommand));
		
		// contentType is turned into its request value with getValue(), so it must not be null or
		// execution throws.
		req.setContentType(contentType.getValue());
		req.setContentID(contentId);
		req.setCommentContent(commentContent);
		req.setCommentScore(commentScore);
        req.setParentCommentID(parentCommentId);
        
		req.send();
	}
}
