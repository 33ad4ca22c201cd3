package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * What the current user has done with a content item: bought, collected, praised.
 */
public class UserContentRelation extends JsonBean {
	/**
	 * code of the content the relation belongs to
	 */
	private String contentCode;

	/**
	 * 1 when the user has bought the content
	 */
	private int boughtStatus;

	/**
	 * 1 when the user has collected (favourited) the content
	 */
	private int collectedStatus;

	/**
	 * 1 when the user has praised the content
	 */
	private int isPraised;

	/**
	 * downloads the user has left for the content
	 */
	private int remainDownLoadTime;

	/**
	 * transaction of the purchase
	 */
	private String transactionID;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("contentCode")) {
			contentCode = jo.getString("contentCode");
		}
		if (jo.has("boughtStatus")) {
			boughtStatus = jo.getInt("boughtStatus");
		}
		if (jo.has("collectedStatus")) {
			collectedStatus = jo.getInt("collectedStatus");
		}
		if (jo.has("isPraised")) {
			isPraised = jo.getInt("isPraised");
		}
		if (jo.has("remainDownLoadTime")) {
			remainDownLoadTime = jo.getInt("remainDownLoadTime");
		}
		if (jo.has("transactionID")) {
			transactionID = jo.getString("transactionID");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (contentCode != null) {
			jo.put("contentCode", contentCode);
		}
		jo.put("boughtStatus", boughtStatus);
		jo.put("collectedStatus", collectedStatus);
		jo.put("isPraised", isPraised);
		jo.put("remainDownLoadTime", remainDownLoadTime);
		if (transactionID != null) {
			jo.put("transactionID", transactionID);
		}
		return jo;
	}

	public String getContentCode() {
		return contentCode;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public int getBoughtStatus() {
		return boughtStatus;
	}

	public void setBoughtStatus(int boughtStatus) {
		this.boughtStatus = boughtStatus;
	}

	public int getCollectedStatus() {
		return collectedStatus;
	}

	public void setCollectedStatus(int collectedStatus) {
		this.collectedStatus = collectedStatus;
	}

	public int getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public int getRemainDownLoadTime() {
		return remainDownLoadTime;
	}

	public void setRemainDownLoadTime(int remainDownLoadTime) {
		this.remainDownLoadTime = remainDownLoadTime;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	@Override
	public String toString() {
		return "UserContentRelation [contentCode=" + contentCode + ", boughtStatus=" + boughtStatus + ", collectedStatus=" + collectedStatus + ", isPraised=" + isPraised + ", remainDownLoadTime=" + remainDownLoadTime + ", transactionID=" + transactionID + "]";
	}
}
