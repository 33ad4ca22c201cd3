package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A tag that can be put on a song.
 */
public class TagInfo extends JsonBean {
	/**
	 * tag id
	 */
	private String tagID;

	/**
	 * tag name
	 */
	private String tagName;

	/**
	 * id of the category the tag belongs to
	 */
	private String tagCategoryID;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("tagID")) {
			tagID = jo.getString("tagID");
		}
		if (jo.has("tagName")) {
			tagName = jo.getString("tagName");
		}
		if (jo.has("tagCategoryID")) {
			tagCategoryID = jo.getString("tagCategoryID");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (tagID != null) {
			jo.put("tagID", tagID);
		}
		if (tagName != null) {
			jo.put("tagName", tagName);
		}
		if (tagCategoryID != null) {
			jo.put("tagCategoryID", tagCategoryID);
		}
		return jo;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagCategoryID() {
		return tagCategoryID;
	}

	public void setTagCategoryID(String tagCategoryID) {
		this.tagCategoryID = tagCategoryID;
	}

	@Override
	public String toString() {
		return "TagInfo [tagID=" + tagID + ", tagName=" + tagName + ", tagCategoryID=" + tagCategoryID + "]";
	}
}
