/*
 * A flat rule entry inside a service order, holding an operate type, a discount, total and
 * remaining times and a category id, all as strings. packJson puts all five under keys that match
 * the field names, and parseJson reads them back. UserOrderServiceInfo packs and parses these
 * entries, one per array element.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class UserOrderServiceRuleInfo extends JsonBean {
	private String operateType;
	private String discount;
	private String totalTimes;
	private String categoryID;
	private String remainTimes;

	public String getCategoryID() {
		return this.categoryID;
	}

	public String getDiscount() {
		return this.discount;
	}

	public String getOperateType() {
		return this.operateType;
	}

	public String getRemainTimes() {
		return this.remainTimes;
	}

	public String getTotalTimes() {
		return this.totalTimes;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();
		// All five keys are put every time, whatever the field values are. No number conversion
		// happens, so a value such as "3" stays text.
		jo.put("operateType", this.operateType);
		jo.put("discount", this.discount);
		jo.put("totalTimes", this.totalTimes);
		jo.put("categoryID", this.categoryID);
		jo.put("remainTimes", this.remainTimes);
		return jo;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo != null) {
			// Absent keys leave fields unchanged. For example, parsing {"remainTimes":"3"} into a
			// new rule sets only remainTimes and leaves the other four fields null.
			if (jo.has("operateType")) {
				this.operateType = jo.getString("operateType");
			}
			if (jo.has("discount")) {
				this.discount = jo.getString("discount");
			}
			if (jo.has("totalTimes")) {
				this.totalTimes = jo.getString("totalTimes");
			}
			if (jo.has("categoryID")) {
				this.categoryID = jo.getString("categoryID");
			}
			if (jo.has("remainTimes")) {
				this.remainTimes = jo.getString("remainTimes");
			}
		}
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setRemainTimes(String remainTimes) {
		this.remainTimes = remainTimes;
	}

	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}

	@Override
	public String toString() {
		return "UserOrderServiceRuleInfo [operateType=" + this.operateType
				+ ", discount=" + this.discount + ", totalTimes="
				+ this.totalTimes + ", categoryID=" + this.categoryID
				+ ", remainTimes=" + this.remainTimes + "]";
	}
}
