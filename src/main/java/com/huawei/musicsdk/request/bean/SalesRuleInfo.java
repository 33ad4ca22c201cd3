/*
 * Holds a sales rule's time window, unit price, discount and song number, all as strings read from
 * JSON. Nothing here parses or validates them, so a caller that compares times or computes a price
 * must convert the text itself. packJson returns null, and the setters exist for building an
 * instance in code.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class SalesRuleInfo extends JsonBean {

	private String userStartTime;

	private String userEndTime;

	private String uniPrice;

	private String discount;

	private String songNumber;

	public String getDiscount() {
		return discount;
	}

	public String getSongNumber() {
		return songNumber;
	}

	public String getUniPrice() {
		return uniPrice;
	}

	public String getUserEndTime() {
		return userEndTime;
	}

	public String getUserStartTime() {
		return userStartTime;
	}

	@Override
	public JsonObject packJson() {
		return null;
	}

	/**
	 * Only keys present in the input overwrite fields, so a partial object updates just those
	 * values and a null object changes nothing.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (null != jo) {
			if (jo.has("userStartTime")) {
				userStartTime = jo.getString("userStartTime");
			}

			if (jo.has("userEndTime")) {
				userEndTime = jo.getString("userEndTime");
			}

			if (jo.has("uniPrice")) {
				uniPrice = jo.getString("uniPrice");
			}

			if (jo.has("discount")) {
				discount = jo.getString("discount");
			}

			if (jo.has("songNumber")) {
				songNumber = jo.getString("songNumber");
			}
		}
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setSongNumber(String songNumber) {
		this.songNumber = songNumber;
	}

	public void setUniPrice(String uniPrice) {
		this.uniPrice = uniPrice;
	}

	public void setUserEndTime(String userEndTime) {
		this.userEndTime = userEndTime;
	}

	public void setUserStartTime(String userStartTime) {
		this.userStartTime = userStartTime;
	}

	/**
	 * Prints every field, showing unset ones as null.
	 */
	@Override
	public String toString() {
		return "SalesRuleInfo [userStartTime=" + userStartTime + ", userEndTime=" + userEndTime + ", uniPrice="
				+ uniPrice + ", discount=" + discount + ", songNumber=" + songNumber + "]";
	}

}
