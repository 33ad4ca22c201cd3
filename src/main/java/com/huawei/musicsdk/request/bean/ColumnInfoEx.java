/*
 * Pairs a home-page column with a count and a list of its content items, converting all three to
 * and from a JsonObject. The nested parts are handled by ColumnInfo and ContentSimpleInfo. The
 * count is stored as sent and is never compared with the list, so the two can differ.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * A column with the first of its contents.
 */
public class ColumnInfoEx extends JsonBean {
	/**
	 * the column
	 */
	private ColumnInfo columnInfo;

	/**
	 * number of contents of the column
	 */
	private int totalContentCount;

	/**
	 * contents of the column
	 */
	private Vector<ContentSimpleInfo> contentSimpleInfos;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("columnInfo")) {
			JsonObject o = jo.getJsonObject("columnInfo");
			if (o != null) {
				columnInfo = new ColumnInfo();
				columnInfo.parseJson(o);
			}
		}
		if (jo.has("totalContentCount")) {
			totalContentCount = jo.getInt("totalContentCount");
		}
		// A non-null array yields a new list in array order, even when the array is empty. A
		// parsed empty array therefore packs back as an empty array rather than being dropped.
		if (jo.has("contentSimpleInfos")) {
			JsonArray array = jo.getJsonArray("contentSimpleInfos");
			if (array != null) {
				contentSimpleInfos = new Vector<ContentSimpleInfo>();
				for (int i = 0; i < array.length(); i++) {
					ContentSimpleInfo item = new ContentSimpleInfo();
					item.parseJson(array.getJsonObject(i));
					contentSimpleInfos.addElement(item);
				}
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (columnInfo != null) {
			jo.put("columnInfo", columnInfo.packJson());
		}
		// Written as 0 when never set, even if the list holds items.
		jo.put("totalContentCount", totalContentCount);
		if (contentSimpleInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < contentSimpleInfos.size(); i++) {
				array.add(contentSimpleInfos.elementAt(i).packJson());
			}
			jo.put("contentSimpleInfos", array);
		}
		return jo;
	}

	public ColumnInfo getColumnInfo() {
		return columnInfo;
	}

	public void setColumnInfo(ColumnInfo columnInfo) {
		this.columnInfo = columnInfo;
	}

	public int getTotalContentCount() {
		return totalContentCount;
	}

	public void setTotalContentCount(int totalContentCount) {
		this.totalContentCount = totalContentCount;
	}

	/**
	 * Returns the stored Vector itself, so adding to it changes what packJson writes.
	 */
	public Vector<ContentSimpleInfo> getContentSimpleInfos() {
		return contentSimpleInfos;
	}

	public void setContentSimpleInfos(Vector<ContentSimpleInfo> contentSimpleInfos) {
		this.contentSimpleInfos = contentSimpleInfos;
	}

	@Override
	public String toString() {
		return "ColumnInfoEx [columnInfo=" + columnInfo + ", totalContentCount=" + totalContentCount + ", contentSimpleInfos=" + contentSimpleInfos + "]";
	}
}
