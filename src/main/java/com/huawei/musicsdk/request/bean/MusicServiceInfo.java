/*
 * Maps one service package between a JsonObject and typed fields, mostly strings passed through as
 * sent, plus one int and a key-to-text map. parseJson reads each key only when present, and
 * packJson writes the keys back in the same order. The extension texts are the one field whose
 * JSON shape differs from its Java shape. They are a list of key/value objects in JSON and a
 * HashMap in memory, converted in each direction by a loop.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A music service package (subscription) and its rules.
 */
public class MusicServiceInfo extends JsonBean {
	/**
	 * service id
	 */
	private String serviceID;

	/**
	 * service name
	 */
	private String serviceName;

	/**
	 * service description
	 */
	private String description;

	/**
	 * short description
	 */
	private String profileDesc;

	/**
	 * price
	 */
	private String price;

	/**
	 * currency unit of the price
	 */
	private String currencyUnit;

	/**
	 * conversion of the smallest currency unit
	 */
	private String basicMinConversion;

	/**
	 * days of one charging cycle
	 */
	private String cycleDays;

	/**
	 * style of the package, 1 for online
	 */
	private String packageStyle;

	/**
	 * 1 when online streaming is allowed
	 */
	private int onlineStreaming;

	/**
	 * 1 when offline streaming is allowed
	 */
	private String allowOfflineStream;

	/**
	 * 1 when live radio is allowed
	 */
	private String allowLiveRadio;

	/**
	 * 1 when songs of international content providers may be streamed
	 */
	private String streamingIntlCPMusic;

	/**
	 * contract type of the package
	 */
	private String contractPackage;

	/**
	 * whether the package can be ordered again
	 */
	private String orderAgainFlag;

	/**
	 * further texts of the package by key
	 */
	private Map<String, String> extensionInfo;

	/**
	 * Parsing into an object that already holds data overwrites only the fields whose keys are
	 * present. When its key is present, the extension map is replaced by a new map rather than
	 * merged.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("serviceID")) {
			serviceID = jo.getString("serviceID");
		}
		if (jo.has("serviceName")) {
			serviceName = jo.getString("serviceName");
		}
		if (jo.has("description")) {
			description = jo.getString("description");
		}
		if (jo.has("profileDesc")) {
			profileDesc = jo.getString("profileDesc");
		}
		// Price, cycle days and the conversion value are stored as the strings sent. No arithmetic
		// happens here, so formatting such as leading zeros survives a round trip.
		if (jo.has("price")) {
			price = jo.getString("price");
		}
		if (jo.has("currencyUnit")) {
			currencyUnit = jo.getString("currencyUnit");
		}
		if (jo.has("basicMinConversion")) {
			basicMinConversion = jo.getString("basicMinConversion");
		}
		if (jo.has("cycleDays")) {
			cycleDays = jo.getString("cycleDays");
		}
		if (jo.has("packageStyle")) {
			packageStyle = jo.getString("packageStyle");
		}
		// onlineStreaming is read as an int while the other allow-style fields are strings, so
		// callers compare it as a number and the others as text.
		if (jo.has("onlineStreaming")) {
			onlineStreaming = jo.getInt("onlineStreaming");
		}
		if (jo.has("allowOfflineStream")) {
			allowOfflineStream = jo.getString("allowOfflineStream");
		}
		if (jo.has("allowLiveRadio")) {
			allowLiveRadio = jo.getString("allowLiveRadio");
		}
		if (jo.has("streamingIntlCPMusic")) {
			streamingIntlCPMusic = jo.getString("streamingIntlCPMusic");
		}
		if (jo.has("contractPackage")) {
			contractPackage = jo.getString("contractPackage");
		}
		if (jo.has("orderAgainFlag")) {
			// orderAgainFlag stays a string; nothing here maps it to a boolean the way
			// MusicContent does for its flags.
			orderAgainFlag = jo.getString("orderAgainFlag");
		}
		if (jo.has("extensionInfo")) {
			// Sent as an array of {"key": ..., "value": ...} entries.
			JsonArray array = jo.getJsonArray("extensionInfo");
			if (array != null) {
				// A new HashMap is made for every non-null array. An empty array gives an empty
				// map, and entries from an earlier parse are dropped.
				extensionInfo = new HashMap<String, String>();
				for (int i = 0; i < array.length(); i++) {
					JsonObject entry = array.getJsonObject(i);
					// Duplicate keys collapse because the later put replaces the earlier value.
					// For example, {"key":"a","value":"1"} followed by {"key":"a","value":"2"}
					// leaves a=2.
					extensionInfo.put(entry.getString("key"), entry.getString("value"));
				}
			}
		}
	}

	/**
	 * The map is turned back into an array of key/value objects only when it is non-null.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (serviceID != null) {
			jo.put("serviceID", serviceID);
		}
		if (serviceName != null) {
			jo.put("serviceName", serviceName);
		}
		if (description != null) {
			jo.put("description", description);
		}
		if (profileDesc != null) {
			jo.put("profileDesc", profileDesc);
		}
		if (price != null) {
			jo.put("price", price);
		}
		if (currencyUnit != null) {
			jo.put("currencyUnit", currencyUnit);
		}
		if (basicMinConversion != null) {
			jo.put("basicMinConversion", basicMinConversion);
		}
		if (cycleDays != null) {
			jo.put("cycleDays", cycleDays);
		}
		if (packageStyle != null) {
			jo.put("packageStyle", packageStyle);
		}
		// Written even when unset, so an object parsed without onlineStreaming sends 0.
		jo.put("onlineStreaming", onlineStreaming);
		if (allowOfflineStream != null) {
			jo.put("allowOfflineStream", allowOfflineStream);
		}
		if (allowLiveRadio != null) {
			jo.put("allowLiveRadio", allowLiveRadio);
		}
		if (streamingIntlCPMusic != null) {
			jo.put("streamingIntlCPMusic", streamingIntlCPMusic);
		}
		if (contractPackage != null) {
			jo.put("contractPackage", contractPackage);
		}
		if (orderAgainFlag != null) {
			jo.put("orderAgainFlag", orderAgainFlag);
		}
		if (extensionInfo != null) {
			JsonArray array = new JsonArray();
			// Entries come out in the map's iteration order, which for the HashMap built by
			// parseJson need not match the original array order. Each entry becomes a two-key
			// object with "key" and "value".
			for (Map.Entry<String, String> entry : extensionInfo.entrySet()) {
				array.add(new JsonObject().put("key", entry.getKey()).put("value", entry.getValue()));
			}
			jo.put("extensionInfo", array);
		}
		return jo;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProfileDesc() {
		return profileDesc;
	}

	public void setProfileDesc(String profileDesc) {
		this.profileDesc = profileDesc;
	}

	/**
	 * Returns the price text as received. currencyUnit and basicMinConversion are kept separately,
	 * and nothing here combines them.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
	}

	public String getBasicMinConversion() {
		return basicMinConversion;
	}

	public void setBasicMinConversion(String basicMinConversion) {
		this.basicMinConversion = basicMinConversion;
	}

	public String getCycleDays() {
		return cycleDays;
	}

	public void setCycleDays(String cycleDays) {
		this.cycleDays = cycleDays;
	}

	public String getPackageStyle() {
		return packageStyle;
	}

	public void setPackageStyle(String packageStyle) {
		this.packageStyle = packageStyle;
	}

	public int getOnlineStreaming() {
		return onlineStreaming;
	}

	public void setOnlineStreaming(int onlineStreaming) {
		this.onlineStreaming = onlineStreaming;
	}

	public String getAllowOfflineStream() {
		return allowOfflineStream;
	}

	public void setAllowOfflineStream(String allowOfflineStream) {
		this.allowOfflineStream = allowOfflineStream;
	}

	public String getAllowLiveRadio() {
		return allowLiveRadio;
	}

	public void setAllowLiveRadio(String allowLiveRadio) {
		this.allowLiveRadio = allowLiveRadio;
	}

	public String getStreamingIntlCPMusic() {
		return streamingIntlCPMusic;
	}

	public void setStreamingIntlCPMusic(String streamingIntlCPMusic) {
		this.streamingIntlCPMusic = streamingIntlCPMusic;
	}

	public String getContractPackage() {
		return contractPackage;
	}

	public void setContractPackage(String contractPackage) {
		this.contractPackage = contractPackage;
	}

	public String getOrderAgainFlag() {
		return orderAgainFlag;
	}

	public void setOrderAgainFlag(String orderAgainFlag) {
		this.orderAgainFlag = orderAgainFlag;
	}

	/**
	 * Returns the stored map itself, so entries added through it appear in the next packJson.
	 */
	public Map<String, String> getExtensionInfo() {
		return extensionInfo;
	}

	/**
	 * Any Map implementation may be set, and its iteration order then decides the order of the
	 * packed array.
	 */
	public void setExtensionInfo(Map<String, String> extensionInfo) {
		this.extensionInfo = extensionInfo;
	}

	@Override
	public String toString() {
		// The map prints through its own toString, so entry order here also follows its iteration
		// order.
		return "MusicServiceInfo [serviceID=" + serviceID + ", serviceName=" + serviceName + ", description=" + description + ", profileDesc=" + profileDesc + ", price=" + price + ", currencyUnit=" + currencyUnit + ", basicMinConversion=" + basicMinConversion + ", cycleDays=" + cycleDays + ", packageStyle=" + packageStyle + ", onlineStreaming=" + onlineStreaming + ", allowOfflineStream=" + allowOfflineStream + ", allowLiveRadio=" + allowLiveRadio + ", streamingIntlCPMusic=" + streamingIntlCPMusic + ", contractPackage=" + contractPackage + ", orderAgainFlag=" + orderAgainFlag + ", extensionInfo=" + extensionInfo + "]";
	}
}
