/*
 * Holds a tag category id and name with its TagInfo list and converts them to and from a
 * JsonObject. Each array entry is parsed through TagInfo.parseJson and packed back in the same
 * order.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * A tag category and its tags.
 */
public class TagCategoryInfo extends JsonBean {
	/**
	 * category id
	 */
	private String tagCategoryID;

	/**
	 * category name
	 */
	private String tagCategoryName;

	/**
	 * tags of the category
	 */
	private Vector<TagInfo> tagInfos;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("tagCategoryID")) {
			tagCategoryID = jo.getString("tagCategoryID");
		}
		if (jo.has("tagCategoryName")) {
			tagCategoryName = jo.getString("tagCategoryName");
		}
		// A present, non-null array replaces any earlier list with a fresh Vector instead of
		// appending to it.
		if (jo.has("tagInfos")) {
			JsonArray array = jo.getJsonArray("tagInfos");
			if (array != null) {
				tagInfos = new Vector<TagInfo>();
				for (int i = 0; i < array.length(); i++) {
					TagInfo item = new TagInfo();
					// TagInfo.parseJson returns early on null, so an entry for which getJsonObject
					// gives null still adds a TagInfo with all fields null. This keeps the list
					// length equal to the array length.
					item.parseJson(array.getJsonObject(i));
					tagInfos.addElement(item);
				}
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (tagCategoryID != null) {
			jo.put("tagCategoryID", tagCategoryID);
		}
		if (tagCategoryName != null) {
			jo.put("tagCategoryName", tagCategoryName);
		}
		// A null list drops the key; an empty Vector writes tagInfos as an empty array.
		if (tagInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < tagInfos.size(); i++) {
				array.add(tagInfos.elementAt(i).packJson());
			}
			jo.put("tagInfos", array);
		}
		return jo;
	}

	public String getTagCategoryID() {
		return tagCategoryID;
	}

	public void setTagCategoryID(String tagCategoryID) {
		this.tagCategoryID = tagCategoryID;
	}

	public String getTagCategoryName() {
		return tagCategoryName;
	}

	public void setTagCategoryName(String tagCategoryName) {
		this.tagCategoryName = tagCategoryName;
	}

	/**
	 * Returns the held Vector rather than a copy, so edits made through it reach packJson and
	 * toString.
	 */
	public Vector<TagInfo> getTagInfos() {
		return tagInfos;
	}

	public void setTagInfos(Vector<TagInfo> tagInfos) {
		this.tagInfos = tagInfos;
	}

	@Override
	public String toString() {
		return "TagCategoryInfo [tagCategoryID=" + tagCategoryID + ", tagCategoryName=" + tagCategoryName + ", tagInfos=" + tagInfos + "]";
	}
}
