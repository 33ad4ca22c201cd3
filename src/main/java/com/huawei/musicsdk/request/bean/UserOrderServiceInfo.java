/*
 * Describes one ordered service. It holds an order count, expiry status, voucher code, begin and
 * end times, payment type, renew strategy, sync state and package order id, plus a list of rule
 * entries and a nested MusicServiceInfo. packJson puts every string field each time. It adds the
 * rule list as a JSON array only when the list has entries, and nests musicServiceInfo only when
 * it is set. parseJson reads the same keys, each only if present, so fields whose keys are absent
 * keep their prior values.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class UserOrderServiceInfo extends JsonBean {
	private String orderTimes;
	private String expiredStatus;
	private String voucherCode;
	private String beginTime;
	private String endTime;
	/**
	 * Raw Vector whose elements must be UserOrderServiceRuleInfo. packJson casts each element and
	 * throws ClassCastException on any other type.
	 */
	private Vector userOrderServiceRuleList;
	private MusicServiceInfo musicServiceInfo;
	private String packageOrderID;
	private String sdpSyncState;
	private String paymentType;
	private String reNewStrategy;

	public String getBeginTime() {
		return this.beginTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getExpiredStatus() {
		return this.expiredStatus;
	}

	public MusicServiceInfo getMusicServiceInfo() {
		return this.musicServiceInfo;
	}

	public String getOrderTimes() {
		return this.orderTimes;
	}

	public String getPackageOrderID() {
		return this.packageOrderID;
	}

	public String getPaymentType() {
		return this.paymentType;
	}

	public String getReNewStrategy() {
		return this.reNewStrategy;
	}

	public String getSdpSyncState() {
		return this.sdpSyncState;
	}

	public Vector getUserOrderServiceRuleList() {
		return this.userOrderServiceRuleList;
	}

	public String getVoucherCode() {
		return this.voucherCode;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();
		jo.put("orderTimes", this.orderTimes);
		jo.put("expiredStatus", this.expiredStatus);
		jo.put("voucherCode", this.voucherCode);
		jo.put("beginTime", this.beginTime);
		jo.put("endTime", this.endTime);
		jo.put("paymentType", this.paymentType);
		// Null and empty lists are treated the same way and leave out the userOrderServiceRuleList
		// key. As a result, a packed-then-parsed copy has a null list, not an empty one.
		if ((this.userOrderServiceRuleList != null)
				&& (!this.userOrderServiceRuleList.isEmpty())) {
			JsonArray ja = new JsonArray();
			for (int i = 0; i < this.userOrderServiceRuleList.size(); i++) {
				// Each rule packs itself. The array follows the Vector's order, and parseJson
				// rebuilds the Vector in that same order.
				ja.put(((UserOrderServiceRuleInfo) this.userOrderServiceRuleList
						.elementAt(i)).packJson());
			}
			jo.put("userOrderServiceRuleList", ja);
		}
		if (this.musicServiceInfo != null) {
			jo.put("musicServiceInfo", this.musicServiceInfo.packJson());
		}
		jo.put("packageOrderID", this.packageOrderID);
		jo.put("sdpSyncState", this.sdpSyncState);
		jo.put("reNewStrategy", this.reNewStrategy);
		return jo;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo != null) {
			// Keys are read in a different order than packJson writes them. The order does not
			// matter, because each value is looked up by name.
			if (jo.has("paymentType")) {
				this.paymentType = jo.getString("paymentType");
			}
			if (jo.has("orderTimes")) {
				this.orderTimes = jo.getString("orderTimes");
			}
			if (jo.has("expiredStatus")) {
				this.expiredStatus = jo.getString("expiredStatus");
			}
			if (jo.has("voucherCode")) {
				this.voucherCode = jo.getString("voucherCode");
			}
			if (jo.has("beginTime")) {
				this.beginTime = jo.getString("beginTime");
			}
			if (jo.has("endTime")) {
				this.endTime = jo.getString("endTime");
			}
			if (jo.has("userOrderServiceRuleList")) {
				JsonArray ja = jo.getJsonArray("userOrderServiceRuleList");
				// Only a non-null, non-empty array replaces the list. An array of three rule
				// objects yields a new Vector of three, while [] leaves any existing list in
				// place.
				if ((ja != null) && (ja.length() > 0)) {
					this.userOrderServiceRuleList = new Vector();
					for (int i = 0; i < ja.length(); i++) {
						UserOrderServiceRuleInfo conTemp = new UserOrderServiceRuleInfo();
						conTemp.parseJson(ja.getJsonObject(i));
						this.userOrderServiceRuleList.addElement(conTemp);
					}
				}
			}
			if (jo.has("musicServiceInfo")) {
				JsonObject jtemp = jo.getJsonObject("musicServiceInfo");
				// A new MusicServiceInfo is created each time the key appears, replacing any
				// earlier one, and it parses its own sub-object.
				this.musicServiceInfo = new MusicServiceInfo();
				this.musicServiceInfo.parseJson(jtemp);
			}
			if (jo.has("packageOrderID")) {
				this.packageOrderID = jo.getString("packageOrderID");
			}
			if (jo.has("sdpSyncState")) {
				this.sdpSyncState = jo.getString("sdpSyncState");
			}
			if (jo.has("reNewStrategy")) {
				this.reNewStrategy = jo.getString("reNewStrategy");
			}
		}
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExpiredStatus(String expiredStatus) {
		this.expiredStatus = expiredStatus;
	}

	public void setMusicServiceInfo(MusicServiceInfo musicServiceInfo) {
		this.musicServiceInfo = musicServiceInfo;
	}

	public void setOrderTimes(String orderTimes) {
		this.orderTimes = orderTimes;
	}

	public void setPackageOrderID(String packageOrderID) {
		this.packageOrderID = packageOrderID;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setReNewStrategy(String reNewStrategy) {
		this.reNewStrategy = reNewStrategy;
	}

	public void setSdpSyncState(String sdpSyncState) {
		this.sdpSyncState = sdpSyncState;
	}

	/**
	 * Keeps the given Vector by reference. Its elements are checked only later, when packJson
	 * casts them.
	 */
	public void setUserOrderServiceRuleList(Vector userOrderServiceRuleList) {
		this.userOrderServiceRuleList = userOrderServiceRuleList;
	}

	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}

	@Override
	public String toString() {
		return "UserOrderServiceInfo [orderTimes=" + this.orderTimes
				+ ", expiredStatus=" + this.expiredStatus + ", voucherCode="
				+ this.voucherCode + ", beginTime=" + this.beginTime
				+ ", endTime=" + this.endTime + ", userOrderServiceRuleList="
				+ this.userOrderServiceRuleList + ", musicServiceInfo="
				+ this.musicServiceInfo + ", packageOrderID="
				+ this.packageOrderID + ", sdpSyncState=" + this.sdpSyncState
				+ ", paymentType=" + this.paymentType + ", reNewStrategy="
				+ this.reNewStrategy + "]";
	}
}
