/*
 * Holds one card payment option and moves it between JSON and three text fields: parseJson reads
 * the keys present, packJson writes the fields that are set, and toString prints all three.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A way to pay by card.
 */
public class CardPaymentInfo extends JsonBean {
	/**
	 * payment type
	 */
	private String paymentType;

	/**
	 * payment name
	 */
	private String paymentName;

	/**
	 * "1" when the payment is enabled
	 */
	private String enableFlag;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object is ignored, leaving the fields as they were.
		if (jo == null) {
			return;
		}
		if (jo.has("paymentType")) {
			paymentType = jo.getString("paymentType");
		}
		if (jo.has("paymentName")) {
			paymentName = jo.getString("paymentName");
		}
		if (jo.has("enableFlag")) {
			// The flag is kept as text, so a missing key leaves it null rather than any default.
			enableFlag = jo.getString("enableFlag");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (paymentType != null) {
			jo.put("paymentType", paymentType);
		}
		if (paymentName != null) {
			jo.put("paymentName", paymentName);
		}
		// Unlike a number, a null flag is dropped, so packing a bean parsed from {} gives {}.
		if (enableFlag != null) {
			jo.put("enableFlag", enableFlag);
		}
		return jo;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	@Override
	public String toString() {
		return "CardPaymentInfo [paymentType=" + paymentType + ", paymentName=" + paymentName + ", enableFlag=" + enableFlag + "]";
	}
}
