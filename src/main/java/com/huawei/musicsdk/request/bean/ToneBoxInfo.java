/*
 * Holds a tone box with its id, name, price text and ToneInfo list, and converts it to and from a
 * JsonObject. Each list entry is handed to ToneInfo's own parseJson and packJson.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * A box of ring-back tones.
 */
public class ToneBoxInfo extends JsonBean {
	/**
	 * box id
	 */
	private String toneBoxID;

	/**
	 * box name
	 */
	private String toneBoxName;

	/**
	 * price
	 */
	private String price;

	/**
	 * tones of the box
	 */
	private Vector<ToneInfo> toneInfos;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("toneBoxID")) {
			toneBoxID = jo.getString("toneBoxID");
		}
		if (jo.has("toneBoxName")) {
			toneBoxName = jo.getString("toneBoxName");
		}
		// The price is kept as the string given, with no number parsing, so its format passes
		// through unchanged.
		if (jo.has("price")) {
			price = jo.getString("price");
		}
		// A non-null array builds a new Vector on each parse, replacing the old list, with entries
		// in array order.
		if (jo.has("toneInfos")) {
			JsonArray array = jo.getJsonArray("toneInfos");
			if (array != null) {
				toneInfos = new Vector<ToneInfo>();
				for (int i = 0; i < array.length(); i++) {
					ToneInfo item = new ToneInfo();
					// ToneInfo.parseJson returns without change on null, so an entry that
					// getJsonObject gives as null still adds an empty ToneInfo. The count
					// therefore matches the array length; for example, 2 entries give 2 tones.
					item.parseJson(array.getJsonObject(i));
					toneInfos.addElement(item);
				}
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (toneBoxID != null) {
			jo.put("toneBoxID", toneBoxID);
		}
		if (toneBoxName != null) {
			jo.put("toneBoxName", toneBoxName);
		}
		if (price != null) {
			jo.put("price", price);
		}
		// A null list leaves the key out, while an empty Vector writes toneInfos as [].
		if (toneInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < toneInfos.size(); i++) {
				array.add(toneInfos.elementAt(i).packJson());
			}
			jo.put("toneInfos", array);
		}
		return jo;
	}

	public String getToneBoxID() {
		return toneBoxID;
	}

	public void setToneBoxID(String toneBoxID) {
		this.toneBoxID = toneBoxID;
	}

	public String getToneBoxName() {
		return toneBoxName;
	}

	public void setToneBoxName(String toneBoxName) {
		this.toneBoxName = toneBoxName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the held Vector itself, so tones the caller adds through it become part of the box.
	 */
	public Vector<ToneInfo> getToneInfos() {
		return toneInfos;
	}

	public void setToneInfos(Vector<ToneInfo> toneInfos) {
		this.toneInfos = toneInfos;
	}

	@Override
	public String toString() {
		return "ToneBoxInfo [toneBoxID=" + toneBoxID + ", toneBoxName=" + toneBoxName + ", price=" + price + ", toneInfos=" + toneInfos + "]";
	}
}
