/*
 * Reads a live radio channel's ID, name, channel URL, icon and large icon URLs, and create and
 * update times from a JsonObject. All values are kept as raw strings. packJson returns null, so
 * the bean is only filled from JSON, and no toString override is given.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class LiveRadioInfo extends JsonBean {
	private String channelID;

	private String channelName;

	private String channelURL;

	private String createTime;

	private String iconURL;

	private String largeIconURL;

	private String updateTime;

	public String getChannelID() {
		return this.channelID;
	}

	public String getChannelName() {
		return this.channelName;
	}

	public String getChannelURL() {
		return this.channelURL;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getIconURL() {
		return this.iconURL;
	}

	public String getLargeIconURL() {
		return this.largeIconURL;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	@Override
	public JsonObject packJson() {
		return null;
	}

	@Override
	public void parseJson(JsonObject jb)
			throws JsonException {
		// A null object leaves every field unchanged, and each key below is copied only when
		// present, so absent keys keep their earlier values.
		if (jb == null) {
			return;
		}

		if (jb.has("channelID")) {
			this.channelID = jb.getString("channelID");
		}
		if (jb.has("channelName")) {
			this.channelName = jb.getString("channelName");
		}
		if (jb.has("iconURL")) {
			this.iconURL = jb.getString("iconURL");
		}
		if (jb.has("channelURL")) {
			this.channelURL = jb.getString("channelURL");
		}
		// The times are kept as the strings received, with no date parsing or format check.
		if (jb.has("updateTime")) {
			this.updateTime = jb.getString("updateTime");
		}
		if (jb.has("createTime")) {
			this.createTime = jb.getString("createTime");
		}
		// largeIconURL is read independently of iconURL, so either may be set without the other.
		if (jb.has("largeIconURL")) {
			this.largeIconURL = jb.getString("largeIconURL");
		}
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelURL(String channelURL) {
		this.channelURL = channelURL;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setLargeIconURL(String largeIconURL) {
		this.largeIconURL = largeIconURL;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
