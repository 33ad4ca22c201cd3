/*
 * Carries a user's score standing: a UserID, a level with its name and logo, the current score and
 * the level's maximum score. Unlike the other beans here, packJson writes a key only when its
 * field is non-null, so a bean with nothing set packs to an empty object. parseJson reads keys
 * only when they are present and builds a new UserID from a nested userID object.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class UserTotalScoreInfo extends JsonBean {
	private UserID userID;
	private String level;
	private String levelName;
	private String levelLogo;
	private String score;
	private String levelMaxScore;

	public String getLevel() {
		return this.level;
	}

	public String getLevelLogo() {
		return this.levelLogo;
	}

	public String getLevelMaxScore() {
		return this.levelMaxScore;
	}

	public String getLevelName() {
		return this.levelName;
	}

	public String getScore() {
		return this.score;
	}

	public UserID getUserID() {
		return this.userID;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();
		// Example: with only score "120" and level "2" set, the result holds just the level and
		// score keys.
		if (this.userID != null)
			jo.put("userID", this.userID.packJson());
		if (this.level != null)
			jo.put("level", this.level);
		if (this.levelName != null)
			jo.put("levelName", this.levelName);
		if (this.levelLogo != null)
			jo.put("levelLogo", this.levelLogo);
		if (this.score != null)
			jo.put("score", this.score);
		if (this.levelMaxScore != null)
			jo.put("levelMaxScore", this.levelMaxScore);
		return jo;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo != null) {
			if (jo.has("userID")) {
				JsonObject jtemp = jo.getJsonObject("userID");
				// A fresh UserID replaces the old one each time the key appears. Its type keeps
				// the default when the nested object has none.
				this.userID = new UserID();
				this.userID.parseJson(jtemp);
			}
			if (jo.has("level")) {
				this.level = jo.getString("level");
			}
			if (jo.has("levelName")) {
				this.levelName = jo.getString("levelName");
			}
			if (jo.has("levelLogo")) {
				this.levelLogo = jo.getString("levelLogo");
			}
			if (jo.has("score")) {
				this.score = jo.getString("score");
			}
			if (jo.has("levelMaxScore")) {
				this.levelMaxScore = jo.getString("levelMaxScore");
			}
		}
	}

	/**
	 * Setting any field back to null removes its key from later packJson output.
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelLogo(String levelLogo) {
		this.levelLogo = levelLogo;
	}

	public void setLevelMaxScore(String levelMaxScore) {
		this.levelMaxScore = levelMaxScore;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "UserTotalScoreInfo [userID=" + this.userID + ", level="
				+ this.level + ", levelName=" + this.levelName
				+ ", levelLogo=" + this.levelLogo + ", score=" + this.score
				+ ", levelMaxScore=" + this.levelMaxScore + "]";
	}
}
