/*
 * Holds one user upload with its name, description, genre and language codes, status and three
 * times, all as strings, and converts them to and from a JsonObject with matching keys. parseJson
 * copies only the keys that are present, and packJson writes only the non-null fields. An upload
 * that is parsed and then packed again therefore keeps exactly the keys it had.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A song upload of the user and where it stands.
 */
public class UGCOprInfo extends JsonBean {
	/**
	 * upload id
	 */
	private String uploadID;

	/**
	 * song name
	 */
	private String ugcName;

	/**
	 * song description
	 */
	private String description;

	/**
	 * genre code
	 */
	private String genre;

	/**
	 * language code
	 */
	private String language;

	/**
	 * status of the upload
	 */
	private String status;

	/**
	 * time the upload was created
	 */
	private String createTime;

	/**
	 * time the upload was last changed
	 */
	private String updateTime;

	/**
	 * server time of the answer
	 */
	private String currentUtcTime;

	/**
	 * Parsing a later answer into the same object merges it with the earlier one. For example, a
	 * status update that has no description keeps the description read before.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("uploadID")) {
			uploadID = jo.getString("uploadID");
		}
		if (jo.has("ugcName")) {
			ugcName = jo.getString("ugcName");
		}
		if (jo.has("description")) {
			description = jo.getString("description");
		}
		if (jo.has("genre")) {
			genre = jo.getString("genre");
		}
		if (jo.has("language")) {
			language = jo.getString("language");
		}
		// The status string is stored unchecked, and no order of states between uploads is
		// enforced here.
		if (jo.has("status")) {
			status = jo.getString("status");
		}
		// createTime, updateTime and currentUtcTime stay as text with no parsing, so any
		// comparison of them is left to whoever reads them.
		if (jo.has("createTime")) {
			createTime = jo.getString("createTime");
		}
		if (jo.has("updateTime")) {
			updateTime = jo.getString("updateTime");
		}
		if (jo.has("currentUtcTime")) {
			currentUtcTime = jo.getString("currentUtcTime");
		}
	}

	/**
	 * Every field is a string, so an empty bean packs to an empty JsonObject.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (uploadID != null) {
			jo.put("uploadID", uploadID);
		}
		if (ugcName != null) {
			jo.put("ugcName", ugcName);
		}
		if (description != null) {
			jo.put("description", description);
		}
		if (genre != null) {
			jo.put("genre", genre);
		}
		if (language != null) {
			jo.put("language", language);
		}
		if (status != null) {
			jo.put("status", status);
		}
		if (createTime != null) {
			jo.put("createTime", createTime);
		}
		if (updateTime != null) {
			jo.put("updateTime", updateTime);
		}
		// Once set, currentUtcTime is written back like any other field, so a packed copy carries
		// the server time of the answer it was parsed from.
		if (currentUtcTime != null) {
			jo.put("currentUtcTime", currentUtcTime);
		}
		return jo;
	}

	public String getUploadID() {
		return uploadID;
	}

	/**
	 * The setters do no checks, so passing null here removes that key from the next packJson
	 * output.
	 */
	public void setUploadID(String uploadID) {
		this.uploadID = uploadID;
	}

	public String getUgcName() {
		return ugcName;
	}

	public void setUgcName(String ugcName) {
		this.ugcName = ugcName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCurrentUtcTime() {
		return currentUtcTime;
	}

	public void setCurrentUtcTime(String currentUtcTime) {
		this.currentUtcTime = currentUtcTime;
	}

	/**
	 * Prints all nine fields, with any null field shown as the word null.
	 */
	@Override
	public String toString() {
		return "UGCOprInfo [uploadID=" + uploadID + ", ugcName=" + ugcName + ", description=" + description + ", genre=" + genre + ", language=" + language + ", status=" + status + ", createTime=" + createTime + ", updateTime=" + updateTime + ", currentUtcTime=" + currentUtcTime + "]";
	}
}
