/*
 * Holds one commodity record with names, a status, an optional PictureInfo and several limit and
 * usage counters, all kept as strings. parseJson copies each key found in a JSON object into the
 * matching field, and packJson writes the fields back out under the same key names. The picture is
 * the only nested object, and PictureInfo handles it in both directions. Fields absent from the
 * input keep their prior values, so one instance can be filled by several calls.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class CommodityInfo extends JsonBean {
	// 商品ID(String)
	private String commodityID;

	// 商品名称(String)
	private String commodityName;

	// 商品类型(String)
	private String commodityType;

	// 商品值(String)
	private String commodityValue;

	// 商品描述(String)
	private String commodityDesc;

	// 商品状态(String)
	private String status;

	// 图片信息(PictureInfo)
	private PictureInfo pictureInfo;

	// 计费积分(String)
	private String score;

	// 描述信息(String)
	private String description;

	// 每天发送上限(String)
	private String maxNumPerDay;

	// 总发送上限(String)
	private String maxNum;

	// 每天已赠送的数量(String)
	private String usedNumPerDay;

	// 总共已赠送的数量(String)
	private String usedNum;

	// 每天的兑换次数(String)
	private String maxExchangeNumPerDay;

	// 每月兑换次数(String)
	private String maxExchangeNumPerMonth;

	// 每年兑换次数(String)
	private String maxExchangeNumPerYear;

	public String getCommodityDesc() {
		return commodityDesc;
	}

	public String getCommodityID() {
		return commodityID;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public String getCommodityValue() {
		return commodityValue;
	}

	public String getDescription() {
		return description;
	}

	public String getMaxExchangeNumPerDay() {
		return maxExchangeNumPerDay;
	}

	public String getMaxExchangeNumPerMonth() {
		return maxExchangeNumPerMonth;
	}

	public String getMaxExchangeNumPerYear() {
		return maxExchangeNumPerYear;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public String getMaxNumPerDay() {
		return maxNumPerDay;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public String getScore() {
		return score;
	}

	public String getStatus() {
		return status;
	}

	public String getUsedNum() {
		return usedNum;
	}

	public String getUsedNumPerDay() {
		return usedNumPerDay;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// A new top-level JsonObject is built on every call, so changing the bean afterwards does
		// not change an object returned earlier.
		JsonObject jsonObject = new JsonObject();

		// Every string field is put whether or not it was ever set; how a null value ends up
		// stored is decided by JsonObject.put.
		jsonObject.put("commodityID", commodityID);

		jsonObject.put("commodityName", commodityName);

		jsonObject.put("commodityType", commodityType);

		jsonObject.put("commodityValue", commodityValue);

		jsonObject.put("commodityDesc", commodityDesc);

		jsonObject.put("status", status);

		// The picture key is written only when a PictureInfo is set, because calling packJson on a
		// null reference would throw NullPointerException.
		if (null != pictureInfo) {
			jsonObject.put("pictureInfo", pictureInfo.packJson());
		}

		jsonObject.put("score", score);

		// The limit and usage counters go out as the same strings parseJson read in, with no
		// numeric check.
		jsonObject.put("description", description);
		jsonObject.put("maxNumPerDay", maxNumPerDay);
		jsonObject.put("maxNum", maxNum);
		jsonObject.put("usedNumPerDay", usedNumPerDay);
		jsonObject.put("usedNum", usedNum);
		jsonObject.put("maxExchangeNumPerDay", maxExchangeNumPerDay);
		jsonObject.put("maxExchangeNumPerMonth", maxExchangeNumPerMonth);
		jsonObject.put("maxExchangeNumPerYear", maxExchangeNumPerYear);

		return jsonObject;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		// A null node leaves the bean unchanged.
		if (null != jsonNode) {
			if (jsonNode.has("commodityID")) {
				commodityID = jsonNode.getString("commodityID");
			}

			if (jsonNode.has("commodityName")) {
				commodityName = jsonNode.getString("commodityName");
			}

			if (jsonNode.has("commodityType")) {
				commodityType = jsonNode.getString("commodityType");
			}

			if (jsonNode.has("commodityValue")) {
				commodityValue = jsonNode.getString("commodityValue");
			}

			if (jsonNode.has("commodityDesc")) {
				commodityDesc = jsonNode.getString("commodityDesc");
			}

			if (jsonNode.has("status")) {
				status = jsonNode.getString("status");
			}

			if (jsonNode.has("pictureInfo")) {
				// A fresh PictureInfo replaces any earlier one before the nested object is read,
				// so a failing nested parse still leaves the new instance in place of the old.
				this.pictureInfo = new PictureInfo();
				JsonObject pictureInfoObj = jsonNode.getObject("pictureInfo");
				pictureInfo.parseJson(pictureInfoObj);
			}

			if (jsonNode.has("score")) {
				score = jsonNode.getString("score");
			}

			if (jsonNode.has("description")) {
				description = jsonNode.getString("description");
			}

			// Daily and total send limits and their used counts are copied as strings. For
			// example, maxNumPerDay "5" with usedNumPerDay "5" is stored as is, and any comparison
			// between them is left to callers.
			if (jsonNode.has("maxNumPerDay")) {
				maxNumPerDay = jsonNode.getString("maxNumPerDay");
			}

			if (jsonNode.has("maxNum")) {
				maxNum = jsonNode.getString("maxNum");
			}

			if (jsonNode.has("usedNumPerDay")) {
				usedNumPerDay = jsonNode.getString("usedNumPerDay");
			}

			if (jsonNode.has("usedNum")) {
				usedNum = jsonNode.getString("usedNum");
			}

			// The exchange limits per day, month and year are read independently; an object
			// carrying only the yearly key updates just that one field.
			if (jsonNode.has("maxExchangeNumPerDay")) {
				maxExchangeNumPerDay = jsonNode
						.getString("maxExchangeNumPerDay");
			}

			if (jsonNode.has("maxExchangeNumPerMonth")) {
				maxExchangeNumPerMonth = jsonNode
						.getString("maxExchangeNumPerMonth");
			}

			if (jsonNode.has("maxExchangeNumPerYear")) {
				maxExchangeNumPerYear = jsonNode
						.getString("maxExchangeNumPerYear");
			}

		}

	}

	public void setCommodityDesc(String commodityDesc) {
		this.commodityDesc = commodityDesc;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public void setCommodityValue(String commodityValue) {
		this.commodityValue = commodityValue;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaxExchangeNumPerDay(String maxExchangeNumPerDay) {
		this.maxExchangeNumPerDay = maxExchangeNumPerDay;
	}

	public void setMaxExchangeNumPerMonth(String maxExchangeNumPerMonth) {
		this.maxExchangeNumPerMonth = maxExchangeNumPerMonth;
	}

	public void setMaxExchangeNumPerYear(String maxExchangeNumPerYear) {
		this.maxExchangeNumPerYear = maxExchangeNumPerYear;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public void setMaxNumPerDay(String maxNumPerDay) {
		this.maxNumPerDay = maxNumPerDay;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsedNum(String usedNum) {
		this.usedNum = usedNum;
	}

	public void setUsedNumPerDay(String usedNumPerDay) {
		this.usedNumPerDay = usedNumPerDay;
	}

	@Override
	public String toString() {
		// Prints pictureInfo through its own toString, and prints unset fields as the text null,
		// following Java string concatenation.
		return "CommodityInfo [commodityID=" + commodityID + ", commodityName="
				+ commodityName + ", commodityType=" + commodityType
				+ ", commodityValue=" + commodityValue + ", commodityDesc="
				+ commodityDesc + ", status=" + status + ", pictureInfo="
				+ pictureInfo + ", score=" + score + ", description="
				+ description + ", maxNumPerDay=" + maxNumPerDay + ", maxNum="
				+ maxNum + ", usedNumPerDay=" + usedNumPerDay + ", usedNum="
				+ usedNum + ", maxExchangeNumPerDay=" + maxExchangeNumPerDay
				+ ", maxExchangeNumPerMonth=" + maxExchangeNumPerMonth
				+ ", maxExchangeNumPerYear=" + maxExchangeNumPerYear + "]";
	}

}
