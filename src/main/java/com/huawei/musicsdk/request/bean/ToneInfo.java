/*
 * Holds the fields of one tone, each kept as a string, and converts them to and from a JsonObject
 * whose keys match the field names one to one. parseJson copies each present key in turn, and
 * packJson writes each non-null field back in the same order, so a parse followed by a pack
 * returns the keys that were present. The fields are protected, so subclasses may read and set
 * them directly without the setters. ToneBoxInfo parses and packs its list entries through this
 * class.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A ring-back tone.
 */
public class ToneInfo extends JsonBean {
	/**
	 * tone code
	 */
	protected String toneCode;

	/**
	 * tone id
	 */
	protected String toneID;

	/**
	 * category code
	 */
	protected String category;

	/**
	 * category name
	 */
	protected String categoryName;

	/**
	 * price
	 */
	protected String price;

	/**
	 * currency unit of the price
	 */
	protected String currencyUnit;

	/**
	 * conversion of the smallest currency unit
	 */
	protected String basicMinConversion;

	/**
	 * address to listen to the tone before buying
	 */
	protected String tonePreListenAddress;

	/**
	 * path of the tone
	 */
	protected String tonePath;

	/**
	 * path to listen to the tone before buying
	 */
	protected String tonePreListenPath;

	/**
	 * path of the spoken tone name
	 */
	protected String toneNamePath;

	/**
	 * tone name
	 */
	protected String toneName;

	/**
	 * singer name
	 */
	protected String singerName;

	/**
	 * tone information
	 */
	protected String info;

	/**
	 * tone status
	 */
	protected String status;

	/**
	 * id of the tone in the user box
	 */
	protected String personID;

	/**
	 * validity period
	 */
	protected String relativeTime;

	/**
	 * date the tone was enabled
	 */
	protected String enabledDate;

	/**
	 * time the tone was downloaded
	 */
	protected String downTime;

	/**
	 * price for club members
	 */
	protected String clubPrice;

	/**
	 * validity period for club members
	 */
	protected String clubRelativeTime;

	/**
	 * amount charged per period
	 */
	protected String recurrentAmount;

	/**
	 * album name
	 */
	protected String album;

	/**
	 * time until the tone is available
	 */
	protected String availableDateTime;

	/**
	 * times the tone was ordered
	 */
	protected String orderTimes;

	/**
	 * Parsing into an existing tone merges with what it already holds: keys missing from the new
	 * object keep their earlier values, so an old status or price can survive a later partial
	 * answer. A new ToneInfo holds only the keys of one answer.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("toneCode")) {
			toneCode = jo.getString("toneCode");
		}
		if (jo.has("toneID")) {
			toneID = jo.getString("toneID");
		}
		if (jo.has("category")) {
			category = jo.getString("category");
		}
		if (jo.has("categoryName")) {
			categoryName = jo.getString("categoryName");
		}
		// Price, currency unit and smallest-unit conversion are all read as text. None of them is
		// converted, checked or combined here.
		if (jo.has("price")) {
			price = jo.getString("price");
		}
		if (jo.has("currencyUnit")) {
			currencyUnit = jo.getString("currencyUnit");
		}
		if (jo.has("basicMinConversion")) {
			basicMinConversion = jo.getString("basicMinConversion");
		}
		// The pre-listen address, the three paths and the spoken-name path are stored as given,
		// with no check on their form.
		if (jo.has("tonePreListenAddress")) {
			tonePreListenAddress = jo.getString("tonePreListenAddress");
		}
		if (jo.has("tonePath")) {
			tonePath = jo.getString("tonePath");
		}
		if (jo.has("tonePreListenPath")) {
			tonePreListenPath = jo.getString("tonePreListenPath");
		}
		if (jo.has("toneNamePath")) {
			toneNamePath = jo.getString("toneNamePath");
		}
		if (jo.has("toneName")) {
			toneName = jo.getString("toneName");
		}
		if (jo.has("singerName")) {
			singerName = jo.getString("singerName");
		}
		if (jo.has("info")) {
			info = jo.getString("info");
		}
		// Status is kept as a raw string; no value is checked or mapped here.
		if (jo.has("status")) {
			status = jo.getString("status");
		}
		if (jo.has("personID")) {
			personID = jo.getString("personID");
		}
		// relativeTime, enabledDate, downTime and availableDateTime are strings as well, so no
		// date format is parsed and any value is stored as it came.
		if (jo.has("relativeTime")) {
			relativeTime = jo.getString("relativeTime");
		}
		if (jo.has("enabledDate")) {
			enabledDate = jo.getString("enabledDate");
		}
		if (jo.has("downTime")) {
			downTime = jo.getString("downTime");
		}
		// The club price and club period sit beside the normal price and relativeTime. The code
		// keeps both pairs and does not choose between them.
		if (jo.has("clubPrice")) {
			clubPrice = jo.getString("clubPrice");
		}
		if (jo.has("clubRelativeTime")) {
			clubRelativeTime = jo.getString("clubRelativeTime");
		}
		if (jo.has("recurrentAmount")) {
			recurrentAmount = jo.getString("recurrentAmount");
		}
		if (jo.has("album")) {
			album = jo.getString("album");
		}
		if (jo.has("availableDateTime")) {
			availableDateTime = jo.getString("availableDateTime");
		}
		// orderTimes is a string, unlike the int counts in SimplePlayList. An absent count
		// therefore stays null and is left out by packJson instead of becoming 0.
		if (jo.has("orderTimes")) {
			orderTimes = jo.getString("orderTimes");
		}
	}

	/**
	 * When every field is null the result is an empty JsonObject, because this class has no int or
	 * boolean field that would be written regardless.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		// Keys are written in the same order that parseJson reads them. A field set to an empty
		// string is still written, since only null is skipped.
		if (toneCode != null) {
			jo.put("toneCode", toneCode);
		}
		if (toneID != null) {
			jo.put("toneID", toneID);
		}
		if (category != null) {
			jo.put("category", category);
		}
		if (categoryName != null) {
			jo.put("categoryName", categoryName);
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
		if (tonePreListenAddress != null) {
			jo.put("tonePreListenAddress", tonePreListenAddress);
		}
		if (tonePath != null) {
			jo.put("tonePath", tonePath);
		}
		if (tonePreListenPath != null) {
			jo.put("tonePreListenPath", tonePreListenPath);
		}
		if (toneNamePath != null) {
			jo.put("toneNamePath", toneNamePath);
		}
		if (toneName != null) {
			jo.put("toneName", toneName);
		}
		if (singerName != null) {
			jo.put("singerName", singerName);
		}
		if (info != null) {
			jo.put("info", info);
		}
		if (status != null) {
			jo.put("status", status);
		}
		if (personID != null) {
			jo.put("personID", personID);
		}
		if (relativeTime != null) {
			jo.put("relativeTime", relativeTime);
		}
		if (enabledDate != null) {
			jo.put("enabledDate", enabledDate);
		}
		if (downTime != null) {
			jo.put("downTime", downTime);
		}
		if (clubPrice != null) {
			jo.put("clubPrice", clubPrice);
		}
		if (clubRelativeTime != null) {
			jo.put("clubRelativeTime", clubRelativeTime);
		}
		if (recurrentAmount != null) {
			jo.put("recurrentAmount", recurrentAmount);
		}
		if (album != null) {
			jo.put("album", album);
		}
		if (availableDateTime != null) {
			jo.put("availableDateTime", availableDateTime);
		}
		if (orderTimes != null) {
			jo.put("orderTimes", orderTimes);
		}
		return jo;
	}

	/**
	 * The getters and setters below do no checks or copies. They read and write the protected
	 * fields, which subclasses can also change directly.
	 */
	public String getToneCode() {
		return toneCode;
	}

	public void setToneCode(String toneCode) {
		this.toneCode = toneCode;
	}

	public String getToneID() {
		return toneID;
	}

	public void setToneID(String toneID) {
		this.toneID = toneID;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the raw price text, so any numeric comparison needs the caller to parse it first.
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

	public String getTonePreListenAddress() {
		return tonePreListenAddress;
	}

	public void setTonePreListenAddress(String tonePreListenAddress) {
		this.tonePreListenAddress = tonePreListenAddress;
	}

	public String getTonePath() {
		return tonePath;
	}

	public void setTonePath(String tonePath) {
		this.tonePath = tonePath;
	}

	public String getTonePreListenPath() {
		return tonePreListenPath;
	}

	public void setTonePreListenPath(String tonePreListenPath) {
		this.tonePreListenPath = tonePreListenPath;
	}

	public String getToneNamePath() {
		return toneNamePath;
	}

	public void setToneNamePath(String toneNamePath) {
		this.toneNamePath = toneNamePath;
	}

	public String getToneName() {
		return toneName;
	}

	public void setToneName(String toneName) {
		this.toneName = toneName;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Status comes back exactly as it was last parsed or set, and is null when neither has
	 * happened.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getRelativeTime() {
		return relativeTime;
	}

	public void setRelativeTime(String relativeTime) {
		this.relativeTime = relativeTime;
	}

	public String getEnabledDate() {
		return enabledDate;
	}

	public void setEnabledDate(String enabledDate) {
		this.enabledDate = enabledDate;
	}

	public String getDownTime() {
		return downTime;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public String getClubPrice() {
		return clubPrice;
	}

	public void setClubPrice(String clubPrice) {
		this.clubPrice = clubPrice;
	}

	public String getClubRelativeTime() {
		return clubRelativeTime;
	}

	public void setClubRelativeTime(String clubRelativeTime) {
		this.clubRelativeTime = clubRelativeTime;
	}

	public String getRecurrentAmount() {
		return recurrentAmount;
	}

	public void setRecurrentAmount(String recurrentAmount) {
		this.recurrentAmount = recurrentAmount;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAvailableDateTime() {
		return availableDateTime;
	}

	public void setAvailableDateTime(String availableDateTime) {
		this.availableDateTime = availableDateTime;
	}

	/**
	 * Returns the count as text, such as "12", not as a number.
	 */
	public String getOrderTimes() {
		return orderTimes;
	}

	public void setOrderTimes(String orderTimes) {
		this.orderTimes = orderTimes;
	}

	/**
	 * Lists all 25 fields in declaration order; any null field prints as the word null.
	 */
	@Override
	public String toString() {
		return "ToneInfo [toneCode=" + toneCode + ", toneID=" + toneID + ", category=" + category + ", categoryName=" + categoryName + ", price=" + price + ", currencyUnit=" + currencyUnit + ", basicMinConversion=" + basicMinConversion + ", tonePreListenAddress=" + tonePreListenAddress + ", tonePath=" + tonePath + ", tonePreListenPath=" + tonePreListenPath + ", toneNamePath=" + toneNamePath + ", toneName=" + toneName + ", singerName=" + singerName + ", info=" + info + ", status=" + status + ", personID=" + personID + ", relativeTime=" + relativeTime + ", enabledDate=" + enabledDate + ", downTime=" + downTime + ", clubPrice=" + clubPrice + ", clubRelativeTime=" + clubRelativeTime + ", recurrentAmount=" + recurrentAmount + ", album=" + album + ", availableDateTime=" + availableDateTime + ", orderTimes=" + orderTimes + "]";
	}
}
