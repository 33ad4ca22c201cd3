package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * A category and the categories under it.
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

	/**
	 * categories under this one
	 */
	private Vector<CategoryInfo> categoriesCotent;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("categoryID")) {
			categoryID = jo.getString("categoryID");
		}
		if (jo.has("categoryName")) {
			categoryName = jo.getString("categoryName");
		}
		if (jo.has("categoriesCotent")) {
			JsonArray array = jo.getJsonArray("categoriesCotent");
			if (array != null) {
				categoriesCotent = new Vector<CategoryInfo>();
				for (int i = 0; i < array.length(); i++) {
					CategoryInfo item = new CategoryInfo();
					item.parseJson(array.getJsonObject(i));
					categoriesCotent.addElement(item);
				}
			}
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
		if (categoriesCotent != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < categoriesCotent.size(); i++) {
				array.add(categoriesCotent.elementAt(i).packJson());
			}
			jo.put("categoriesCotent", array);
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

	public Vector<CategoryInfo> getCategoriesCotent() {
		return categoriesCotent;
	}

	public void setCategoriesCotent(Vector<CategoryInfo> categoriesCotent) {
		this.categoriesCotent = categoriesCotent;
	}

	@Override
	public String toString() {
		return "CategoryInfo [categoryID=" + categoryID + ", categoryName=" + categoryName + ", categoriesCotent=" + categoriesCotent + "]";
	}
}
