/*
 * Converts the user's club membership between JSON and the level, start and end texts; parseJson
 * copies the keys found and packJson writes the set fields back, so a fresh bean packs back only
 * the keys it was parsed from.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * Club membership of the user.
 */
public class ClubUserInfo extends JsonBean {
	/**
	 * club level
	 */
	private String clubLevel;

	/**
	 * time the membership began
	 */
	private String validTime;

	/**
	 * time the membership ends
	 */
	private String expireTime;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object leaves the membership fields unchanged.
		if (jo == null) {
			return;
		}
		if (jo.has("clubLevel")) {
			clubLevel = jo.getString("clubLevel");
		}
		if (jo.has("validTime")) {
			// Both times stay as the text the server sent; nothing here parses them or checks that
			// the end comes after the start.
			validTime = jo.getString("validTime");
		}
		if (jo.has("expireTime")) {
			expireTime = jo.getString("expireTime");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (clubLevel != null) {
			jo.put("clubLevel", clubLevel);
		}
		if (validTime != null) {
			jo.put("validTime", validTime);
		}
		if (expireTime != null) {
			jo.put("expireTime", expireTime);
		}
		return jo;
	}

	public String getClubLevel() {
		return clubLevel;
	}

	public void setClubLevel(String clubLevel) {
		this.clubLevel = clubLevel;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	@Override
	public String toString() {
		// Lists all three fields, null ones as null.
		return "ClubUserInfo [clubLevel=" + clubLevel + ", validTime=" + validTime + ", expireTime=" + expireTime + "]";
	}
}
