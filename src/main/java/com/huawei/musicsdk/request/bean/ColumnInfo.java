/*
 * Maps a home page column between JSON and its fields, including one nested picture. parseJson
 * reads each key that is present, creating a fresh PictureInfo for the nested object and handing
 * it that object to parse; packJson reverses this, nesting the picture's own packed object. The
 * three ints default to 0 and are always written, while the texts and the picture are written only
 * when set.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A column (block) of the home page.
 */
public class ColumnInfo extends JsonBean {
	/**
	 * column id
	 */
	private String columnID;

	/**
	 * column name
	 */
	private String columnName;

	/**
	 * type of the contents of the column
	 */
	private int columnType;

	/**
	 * style the column is shown in
	 */
	private int viewType;

	/**
	 * number of contents shown
	 */
	private int viewCount;

	/**
	 * picture of the column
	 */
	private PictureInfo pictureInfo;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo == null) {
			return;
		}
		if (jo.has("columnID")) {
			columnID = jo.getString("columnID");
		}
		if (jo.has("columnName")) {
			columnName = jo.getString("columnName");
		}
		// An absent number keeps its current value, 0 on a new bean, which packJson then writes
		// out as 0.
		if (jo.has("columnType")) {
			columnType = jo.getInt("columnType");
		}
		if (jo.has("viewType")) {
			viewType = jo.getInt("viewType");
		}
		if (jo.has("viewCount")) {
			viewCount = jo.getInt("viewCount");
		}
		if (jo.has("pictureInfo")) {
			JsonObject o = jo.getJsonObject("pictureInfo");
			// When the nested object comes back null, no picture is made and any earlier one is
			// kept.
			if (o != null) {
				// A new picture is made per parse, so a picture object passed earlier to
				// setPictureInfo is replaced, not changed.
				pictureInfo = new PictureInfo();
				pictureInfo.parseJson(o);
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (columnID != null) {
			jo.put("columnID", columnID);
		}
		if (columnName != null) {
			jo.put("columnName", columnName);
		}
		jo.put("columnType", columnType);
		jo.put("viewType", viewType);
		jo.put("viewCount", viewCount);
		if (pictureInfo != null) {
			// Errors from packing the picture pass up to the caller.
			jo.put("pictureInfo", pictureInfo.packJson());
		}
		return jo;
	}

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	@Override
	public String toString() {
		return "ColumnInfo [columnID=" + columnID + ", columnName=" + columnName + ", columnType=" + columnType + ", viewType=" + viewType + ", viewCount=" + viewCount + ", pictureInfo=" + pictureInfo + "]";
	}
}
