/*
 * Holds one comment record read from a JSON object, including the commenter's identity, timestamps
 * kept as strings and an optional nested parent comment. parseJson is the only path that fills it
 * from data. It copies each key that is present and leaves every other field as it was, so parsing
 * twice into one instance merges the two objects. The nested userID, userContentRelation and
 * parentComment objects are each handed to a freshly created bean's own parseJson. packJson gives
 * back null, so data flows only from JSON into this bean, and toString prints the whole parent
 * chain.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class CommentInfo extends JsonBean {
	private String commentID;

	private String contentType;

	private String contentID;

	private String commentContent;

	private String recordTime;

	/**
	 * Replaced by a new UserID whenever the parsed object has a userID key, even if an earlier
	 * parse already set one.
	 */
	private UserID userID;

	private String commentScore;

	private String nickName;

	private String headFigureURL;

	/**
	 * A reply can carry its parent as a full CommentInfo, so comments form a chain as deep as the
	 * nesting in the JSON; parseJson and toString both walk it recursively.
	 */
	private CommentInfo parentComment;

	private String joinUGCTime;

	private String parentCommentID;

	/**
	 * Kept as the raw string from JSON; callers must convert it themselves to get a number.
	 */
	private String praiseTimes;

	/**
	 * Filled from the JSON key userContentRelation, not from a key named relation.
	 */
	private UserContentRelation relation;
    
	// 评论状态
	private String status;

	// 获取评论内容
	public String getCommentContent() {
		return commentContent;
	}

	// 获取评论id
	public String getCommentID() {
		return commentID;
	}

	// 获取评论评分
	public String getCommentScore() {
		return commentScore;
	}

	// 获取内容id
	public String getContentID() {
		return contentID;
	}

	// 获取内容类型
	public String getContentType() {
		return contentType;
	}

	// 获取头像链接
	public String getHeadFigureURL() {
		return headFigureURL;
	}

	// 获取加入ugc的时间
	public String getJoinUGCTime() {
		return joinUGCTime;
	}

	// 获取用户昵称
	public String getNickName() {
		return nickName;
	}

	// 获取父级评论内容
	public CommentInfo getParentComment() {
		return parentComment;
	}

	// 获取父级评论id
	public String getParentCommentID() {
		return parentCommentID;
	}

	// 获取点赞数
	public String getPraiseTimes() {
		return praiseTimes;
	}

	// 获取评论时间
	public String getRecordTime() {
		return recordTime;
	}

	// 获取用户与内容的关系信息
	public UserContentRelation getRelation() {
		return relation;
	}

	// 获取评论状态 
	public String getStatus() {
		return status;
	}

	// 获取用户id
	public UserID getUserID() {
		return userID;
	}

	@Override
	public JsonObject packJson() {
		// Returns null instead of a JSON object; any caller that serializes a CommentInfo must
		// expect a null result.
		return null;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		// A null node is ignored without an exception, and every field keeps its previous value.
		if (null != jsonNode) {
			if (jsonNode.has("commentID")) {
				this.commentID = jsonNode.getString("commentID");
			}

			if (jsonNode.has("contentType")) {
				this.contentType = jsonNode.getString("contentType");
			}

			if (jsonNode.has("contentID")) {
				this.contentID = jsonNode.getString("contentID");
			}

			if (jsonNode.has("commentContent")) {
				this.commentContent = jsonNode.getString("commentContent");
			}

			if (jsonNode.has("userID")) {
				// The new UserID is assigned before the nested object is fetched, so the old value
				// is already replaced if that fetch or parse then throws.
				this.userID = new UserID();

				JsonObject userIDObj = jsonNode.getObject("userID");

				userID.parseJson(userIDObj);
			}

			if (jsonNode.has("recordTime")) {
				this.recordTime = jsonNode.getString("recordTime");
			}

			if (jsonNode.has("commentScore")) {
				this.commentScore = jsonNode.getString("commentScore");
			}

			if (jsonNode.has("nickName")) {
				this.nickName = jsonNode.getString("nickName");
			}

			if (jsonNode.has("headFigureURL")) {
				this.headFigureURL = jsonNode.getString("headFigureURL");
			}

			if (jsonNode.has("praiseTimes")) {
				this.praiseTimes = jsonNode.getString("praiseTimes");
			}

			if (jsonNode.has("joinUGCTime")) {
				this.joinUGCTime = jsonNode.getString("joinUGCTime");
			}

			if (jsonNode.has("parentCommentID")) {
				this.parentCommentID = jsonNode.getString("parentCommentID");
			}

			// The JSON key here differs from the field name, so a change to the wire format must
			// edit this string, not the field.
			if (jsonNode.has("userContentRelation")) {
				JsonObject relationObj = jsonNode.getObject("userContentRelation");
				this.relation = new UserContentRelation();
				relation.parseJson(relationObj);

			}

			if (jsonNode.has("parentComment")) {
				JsonObject parentCommentObj = jsonNode.getObject("parentComment");

				// Each level gets its own instance: for A holding parentComment B, which holds
				// parentComment C, parsing A recurses here once for B and again for C.
				this.parentComment = new CommentInfo();

				parentComment.parseJson(parentCommentObj);
			}

			if (jsonNode.has("status")) {
				this.status = jsonNode.getString("status");
			}

		}

	}

	// 设置评论内容
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	// 设置评论id
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}

	// 设置评论评分
	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	// 设置内容id
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	// 设置内容类型
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	// 设置头像链接
	public void setHeadFigureURL(String headFigureURL) {
		this.headFigureURL = headFigureURL;
	}

	// 设置加入ugc的时间
	public void setJoinUGCTime(String joinUGCTime) {
		this.joinUGCTime = joinUGCTime;
	}

	// 设置用户昵称
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	// 设置父级评论内容
	public void setParentComment(CommentInfo parentComment) {
		this.parentComment = parentComment;
	}

	// 设置父级评论id
	public void setParentCommentID(String parentCommentID) {
		this.parentCommentID = parentCommentID;
	}

	// 设置点赞数
	public void setPraiseTimes(String praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	// 设置评论时间
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	// 设置用户与内容的关系信息
	public void setRelation(UserContentRelation relation) {
		this.relation = relation;
	}

	// 设置评论状态 
	public void setStatus(String status) {
		this.status = status;
	}

	// 设置用户id
	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		// Includes parentComment, whose own toString runs in turn, so a deep reply chain yields a
		// long string.
		return "CommentInfo [commentID=" + commentID + ", contentType="
				+ contentType + ", contentID=" + contentID + ", commentContent="
				+ commentContent + ", recordTime=" + recordTime + ", userID="
				+ userID + ", commentScore=" + commentScore + ", nickName="
				+ nickName + ", headFigureURL=" + headFigureURL
				+ ", parentComment=" + parentComment + ", joinUGCTime="
				+ joinUGCTime + ", parentCommentID=" + parentCommentID
				+ ", praiseTimes=" + praiseTimes + ", relation=" + relation
				+ ", status=" + status + "]";
	}

}
