/*
 * Moves a category's id and name between JSON and two text fields, reading each key only when
 * present and writing each field only when set.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A music category.
 */
public class CategoryInfo extends JsonBean {
	/**
	 * category id
	 */
	private String categoryID;

	/**
	 * category name
	 */
	private String categoryName;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// Null input returns at once with no change.
		if (jo == null) {
			return;
		}
		// Keys absent from the input keep the values already in the bean, so one bean parsed twice
		// can mix both objects.
		if (jo.has("categoryID")) {
			categoryID = jo.getString("categoryID");
		}
		if (jo.has("categoryName")) {
			categoryName = jo.getString("categoryName");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (categoryID != null) {
			jo.put("categoryID", categoryID);
		}
		if (categoryName != null) {
			jo.put("categoryName", categoryName);
		}
		return jo;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public String toString() {
		// A field never set prints as null, e.g. CategoryInfo [categoryID=null, categoryName=Pop].
		return "CategoryInfo [categoryID=" + categoryID + ", categoryName=" + categoryName + "]";
	}
}
