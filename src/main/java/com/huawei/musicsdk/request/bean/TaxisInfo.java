/*
 * Maps a ranking between JSON and its id, name and optional picture; parseJson reads present keys
 * and parses the nested picture into a new PictureInfo, and packJson writes set fields, nesting
 * the picture's packed object.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A ranking (taxis) of contents.
 */
public class TaxisInfo extends JsonBean {
	/**
	 * ranking id
	 */
	private String taxisID;

	/**
	 * ranking name
	 */
	private String taxisName;

	/**
	 * picture of the ranking
	 */
	private PictureInfo pictureInfo;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo == null) {
			return;
		}
		// Keys missing from the input leave the matching fields as they were.
		if (jo.has("taxisID")) {
			taxisID = jo.getString("taxisID");
		}
		if (jo.has("taxisName")) {
			taxisName = jo.getString("taxisName");
		}
		if (jo.has("pictureInfo")) {
			JsonObject o = jo.getJsonObject("pictureInfo");
			// A null nested object leaves the picture unset or as it was.
			if (o != null) {
				pictureInfo = new PictureInfo();
				pictureInfo.parseJson(o);
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (taxisID != null) {
			jo.put("taxisID", taxisID);
		}
		if (taxisName != null) {
			jo.put("taxisName", taxisName);
		}
		if (pictureInfo != null) {
			// The picture is packed when this bean is packed, so a JsonException from it stops
			// this pack too.
			jo.put("pictureInfo", pictureInfo.packJson());
		}
		return jo;
	}

	public String getTaxisID() {
		return taxisID;
	}

	public void setTaxisID(String taxisID) {
		this.taxisID = taxisID;
	}

	public String getTaxisName() {
		return taxisName;
	}

	public void setTaxisName(String taxisName) {
		this.taxisName = taxisName;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	@Override
	public String toString() {
		// The picture prints through its own toString, or as null.
		return "TaxisInfo [taxisID=" + taxisID + ", taxisName=" + taxisName + ", pictureInfo=" + pictureInfo + "]";
	}
}
