/*
 * Holds a user's profile, with a head image URL, nickname, join time and UserID, read from JSON.
 * parseJson fills each field only when its key is present and builds a fresh UserID from a nested
 * userID object. packJson returns null and throws nothing, so callers that pack a profile must
 * handle a null result.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class UserProfile extends JsonBean {
	private String headURL;
	private String joinUGCTime;
	private String nickName;
	private UserID userID;

	public String getHeadURL() {
		return this.headURL;
	}

	public String getJoinUGCTime() {
		return this.joinUGCTime;
	}

	public String getNickName() {
		return this.nickName;
	}

	public UserID getUserID() {
		return this.userID;
	}

	@Override
	public JsonObject packJson() {
		return null;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo != null) {
			if (jo.has("headURL")) {
				this.headURL = jo.getString("headURL");
			}
			if (jo.has("nickName")) {
				this.nickName = jo.getString("nickName");
			}
			// The nested UserID starts from its default type, so a userID object without a type
			// key yields type "0".
			if (jo.has("userID")) {
				this.userID = new UserID();
				this.userID.parseJson(jo.getJsonObject("userID"));
			}
			if (jo.has("joinUGCTime")) {
				this.joinUGCTime = jo.getString("joinUGCTime");
			}
		}
	}

	public void setHeadURL(String headURL) {
		this.headURL = headURL;
	}

	public void setJoinUGCTime(String joinUGCTime) {
		this.joinUGCTime = joinUGCTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserID(UserID userID) {
		this.userID = userID;
	}
}
