/*
 * Holds a flat set of string fields describing a comment-related message, filled from a JSON
 * object by parseJson. Each of the eight keys is copied only when present, so missing keys leave
 * earlier values, and there is no nested object or list. packJson returns null, so data flows only
 * from JSON into this bean, and the class does not override toString.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ContentMessage extends JsonBean{
	private String originComment;
	private String name;
	private String author;
	private String headerCover;
	private String commentContent;
	private String contentType;
	private String title;
	private String pushComment;

	public String getAuthor() {
		return author;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getContentType() {
		return contentType;
	}

	public String getHeaderCover() {
		return headerCover;
	}

	public String getName() {
		return name;
	}

	public String getOriginComment() {
		return originComment;
	}

	public String getPushComment() {
		return pushComment;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public JsonObject packJson() {
		// Returns null, so serializing this bean yields no JSON.
		return null;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		// A null node is ignored and the bean stays as it was.
		if (null != jsonNode) {
			// Each key maps one to one onto the field of the same name; renaming a key means
			// changing both the has check and its getString call.
			if (jsonNode.has("originComment")) {
				this.originComment = jsonNode.getString("originComment");
			}
			if (jsonNode.has("name")) {
				this.name = jsonNode.getString("name");
			}
			if (jsonNode.has("author")) {
				this.author = jsonNode.getString("author");
			}
			if (jsonNode.has("headerCover")) {
				this.headerCover = jsonNode.getString("headerCover");
			}
			if (jsonNode.has("commentContent")) {
				this.commentContent = jsonNode.getString("commentContent");
			}
			if (jsonNode.has("contentType")) {
				this.contentType = jsonNode.getString("contentType");
			}
			if (jsonNode.has("title")) {
				this.title = jsonNode.getString("title");
			}
			if (jsonNode.has("pushComment")) {
				this.pushComment = jsonNode.getString("pushComment");
			}
		}
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setHeaderCover(String headerCover) {
		this.headerCover = headerCover;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOriginComment(String originComment) {
		this.originComment = originComment;
	}

	public void setPushComment(String pushComment) {
		this.pushComment = pushComment;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
