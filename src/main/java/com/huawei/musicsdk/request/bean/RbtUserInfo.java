/*
 * Carries three user status strings and writes and reads them under the same three keys, so
 * packJson output passed back to parseJson restores the same values.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class RbtUserInfo extends JsonBean {

	private String isRbtUser;

	private String rbtCount;

	private String status;

	public String getIsRbtUser() {
		return isRbtUser;
	}

	public String getRbtCount() {
		return rbtCount;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Puts all three fields on every call, whether or not they have been set.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();

		jo.put("isRbtUser", isRbtUser);
		jo.put("rbtCount", rbtCount);
		jo.put("status", status);

		return jo;
	}

	/**
	 * Keys missing from the input leave the matching field untouched, and a null object changes
	 * nothing.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (null != jo) {
			if (jo.has("isRbtUser")) {
				isRbtUser = jo.getString("isRbtUser");
			}

			if (jo.has("rbtCount")) {
				rbtCount = jo.getString("rbtCount");
			}

			if (jo.has("status")) {
				status = jo.getString("status");
			}
		}
	}

	public void setIsRbtUser(String isRbtUser) {
		this.isRbtUser = isRbtUser;
	}

	public void setRbtCount(String rbtCount) {
		this.rbtCount = rbtCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "RbtUserInfo [isRbtUser=" + isRbtUser + ", rbtCount=" + rbtCount + ", status=" + status + "]";
	}

}
