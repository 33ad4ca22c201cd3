/*
 * Maps one cart entry between its JSON form and three fields: parseJson copies the keys it finds
 * into the fields, and packJson builds a new object from them. Parsing and packing share only the
 * fields, so a bean may be parsed, changed through its setters, then packed.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A content held in a bucket (cart).
 */
public class BucketContentInfo extends JsonBean {
	/**
	 * content id
	 */
	private String contentID;

	/**
	 * content type
	 */
	private int contentType;

	/**
	 * content name
	 */
	private String contentName;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object leaves every field as it was instead of failing.
		if (jo == null) {
			return;
		}
		if (jo.has("contentID")) {
			contentID = jo.getString("contentID");
		}
		if (jo.has("contentType")) {
			// A missing contentType stays 0 and is still written by packJson, so {"contentID":"a"}
			// packs back as {"contentID":"a","contentType":0}.
			contentType = jo.getInt("contentType");
		}
		if (jo.has("contentName")) {
			contentName = jo.getString("contentName");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (contentID != null) {
			jo.put("contentID", contentID);
		}
		jo.put("contentType", contentType);
		if (contentName != null) {
			jo.put("contentName", contentName);
		}
		return jo;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	@Override
	public String toString() {
		return "BucketContentInfo [contentID=" + contentID + ", contentType=" + contentType + ", contentName=" + contentName + "]";
	}
}
