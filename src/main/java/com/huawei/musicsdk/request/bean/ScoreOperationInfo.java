/*
 * Describes one score operation: an id, the user it applies to as a nested UserID, and text fields
 * for type, time, score, data type, price, operator and a reference user. It converts both ways:
 * packJson writes the same keys that parseJson reads. The nested user is handled by UserID's own
 * packJson and parseJson, so an instance that is packed and parsed again keeps its values. Every
 * value except userID stays a string.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ScoreOperationInfo extends JsonBean {

	private String scoreOperateID;

	/**
	 * Null until the input has a userID key or setUserID is called. packJson relies on that null
	 * to skip the key.
	 */
	private UserID userID;

	private String operationType;

	private String operateTime;

	private String score;

	private String dataType;

	private String price;

	private String operator;

	private String referenceUserID;

	public String getDataType() {
		return dataType;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public String getOperationType() {
		return operationType;
	}

	public String getOperator() {
		return operator;
	}

	public String getPrice() {
		return price;
	}

	public String getReferenceUserID() {
		return referenceUserID;
	}

	public String getScore() {
		return score;
	}

	public String getScoreOperateID() {
		return scoreOperateID;
	}

	public UserID getUserID() {
		return userID;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();

		jo.put("scoreOperateID", scoreOperateID);
		// Only the nested user is guarded against null. The other fields are put on each call
		// whether set or not.
		if (null != userID) {
			jo.put("userID", userID.packJson());
		}
		jo.put("operationType", operationType);
		jo.put("operateTime", operateTime);
		jo.put("score", score);
		jo.put("dataType", dataType);
		jo.put("price", price);
		jo.put("operator", operator);
		jo.put("referenceUserID", referenceUserID);

		return jo;
	}

	/**
	 * Keys absent from the input leave their fields as they were, so an instance reused across
	 * inputs can mix values from both.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (null != jo) {
			if (jo.has("scoreOperateID")) {
				scoreOperateID = jo.getString("scoreOperateID");
			}

			// A fresh UserID replaces any earlier one whenever the key is present, and it parses
			// the nested object itself.
			if (jo.has("userID")) {
				JsonObject joUserId = jo.getJsonObject("userID");
				userID = new UserID();
				userID.parseJson(joUserId);
			}

			if (jo.has("operationType")) {
				operationType = jo.getString("operationType");
			}

			if (jo.has("operateTime")) {
				operateTime = jo.getString("operateTime");
			}

			if (jo.has("score")) {
				score = jo.getString("score");
			}

			if (jo.has("dataType")) {
				dataType = jo.getString("dataType");
			}

			if (jo.has("price")) {
				price = jo.getString("price");
			}

			if (jo.has("operator")) {
				operator = jo.getString("operator");
			}
			if (jo.has("referenceUserID")) {
				referenceUserID = jo.getString("referenceUserID");
			}
		}
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReferenceUserID(String referenceUserID) {
		this.referenceUserID = referenceUserID;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScoreOperateID(String scoreOperateID) {
		this.scoreOperateID = scoreOperateID;
	}

	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "ScoreOperationInfo [scoreOperateID=" + scoreOperateID + ", userID=" + userID + ", operationType="
				+ operationType + ", operateTime=" + operateTime + ", score=" + score + ", dataType=" + dataType
				+ ", price=" + price + ", operator=" + operator + ", referenceUserID=" + referenceUserID + "]";
	}
}
