/*
 * Carries an order's transaction id, content code and status between JSON and three text fields:
 * parseJson copies the keys it finds and packJson writes back only the fields that are not null.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * The transaction of an order.
 */
public class TransactionInfo extends JsonBean {
	/**
	 * transaction id
	 */
	private String transactionID;

	/**
	 * code of the ordered content
	 */
	private String contentCode;

	/**
	 * transaction status
	 */
	private String status;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// Null input returns without changing any field.
		if (jo == null) {
			return;
		}
		if (jo.has("transactionID")) {
			transactionID = jo.getString("transactionID");
		}
		// A key's absence is not an error; the field just keeps its value, null on a new bean.
		if (jo.has("contentCode")) {
			contentCode = jo.getString("contentCode");
		}
		if (jo.has("status")) {
			// The status is stored as received text; no set of allowed values is checked here.
			status = jo.getString("status");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (transactionID != null) {
			jo.put("transactionID", transactionID);
		}
		if (contentCode != null) {
			jo.put("contentCode", contentCode);
		}
		// With every field null the result is an empty JSON object, not null.
		if (status != null) {
			jo.put("status", status);
		}
		return jo;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getContentCode() {
		return contentCode;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "TransactionInfo [transactionID=" + transactionID + ", contentCode=" + contentCode + ", status=" + status + "]";
	}
}
