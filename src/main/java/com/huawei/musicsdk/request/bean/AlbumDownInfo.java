/*
 * Holds one album download record read from a JSON response: the user account, album code,
 * download and valid times, order and product codes, sender and recipient accounts, and the nested
 * album details. parseJson fills the fields from a JsonObject and hands the userID and albumInfo
 * sub-objects to the parse methods of UserID and AlbumInfo. The getters then expose the stored
 * values. Setters write fields directly with no checks, and packJson returns null rather than a
 * JSON object.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * 专辑下载信息
 */
public class AlbumDownInfo extends JsonBean {

	/** 用户帐号*/
	private UserID userID;

	/** 专辑编码*/
	private String albumCode;

	/** 下载时间*/
	private String downTime;

	/** 有效时间*/
	private String validTime;

	/** 订单ID*/
	private String orderID;

	/** 专辑产品编码*/
	private String productCode;

	/** 产品类型*/
	private int productType;

	/** 操作类型*/
	private int operateType;

	/** 接收方账号类型*/
	private int acceptUserAccountType;

	/** 接收方账号*/
	private String acceptUserAccount;

	/** 发送方账号类型*/
	private int sendUserAccountType;

	/** 发送方账号*/
	private String sendUserAccount;

	/** 专辑信息*/
	private AlbumInfo albumInfo;

	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#packJson()
	 */
	@Override
	public JsonObject packJson() {
		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#parseJson(com.huawei.common.json.JsonObject)
	 */
	@Override
	public void parseJson(JsonObject rs) throws JsonException {
		// A null argument leaves every field untouched instead of throwing. The same holds key by
		// key below: a key absent from rs keeps whatever value the field already had, so parsing
		// into a reused instance mixes old and new data.
		if (rs != null) {

			// A fresh UserID replaces any earlier one and fills itself from the nested object. The
			// field is assigned before the nested parse runs, so if that parse throws, userID
			// already points at the new, partly filled object.
			if (rs.has("userID")) {
				userID = new UserID();
				userID.parseJson(rs.getJsonObject("userID"));
			}

			if (rs.has("albumCode")) {
				albumCode = rs.getString("albumCode");
			}

			if (rs.has("downTime")) {
				downTime = rs.getString("downTime");
			}

			// The int fields stay 0 on a new instance when their key never appears, so 0 cannot be
			// told apart from a missing value. For example, a record without operateType reports
			// getOperateType() == 0.
			if (rs.has("operateType")) {
				operateType = rs.getInt("operateType");
			}

			if (rs.has("validTime")) {
				validTime = rs.getString("validTime");
			}

			if (rs.has("orderID")) {
				orderID = rs.getString("orderID");
			}

			if (rs.has("productCode")) {
				productCode = rs.getString("productCode");
			}

			if (rs.has("productType")) {
				productType = rs.getInt("productType");
			}

			// Each account type and its account are separate keys read independently, so a type
			// can be set while its account stays null, or the other way round.
			if (rs.has("acceptUserAccountType")) {
				acceptUserAccountType = rs.getInt("acceptUserAccountType");
			}

			if (rs.has("acceptUserAccount")) {
				acceptUserAccount = rs.getString("acceptUserAccount");
			}

			if (rs.has("sendUserAccountType")) {
				sendUserAccountType = rs.getInt("sendUserAccountType");
			}

			if (rs.has("sendUserAccount")) {
				sendUserAccount = rs.getString("sendUserAccount");
			}

			// Follows the same pattern as userID. AlbumInfo.parseJson in turn reads its own
			// keyword, singer, picture and relation data.
			if (rs.has("albumInfo")) {
				albumInfo = new AlbumInfo();
				albumInfo.parseJson(rs.getJsonObject("albumInfo"));
			}
		}

	}

	/**
	 * 接收方账号
	 * @return 接收方账号
	 */
	public String getAcceptUserAccount() {
		return acceptUserAccount;
	}

	/**
	 * 接收方账号类型
	 * @return 接收方账号类型
	 */
	public int getAcceptUserAccountType() {
		return acceptUserAccountType;
	}

	/**
	 * 专辑编码
	 * @return 专辑编码
	 */
	public String getAlbumCode() {
		return albumCode;
	}

	/**
	 * 专辑信息
	 * @return 专辑信息
	 */
	public AlbumInfo getAlbumInfo() {
		return albumInfo;
	}

	/**
	 * 下载时间
	 * @return 下载时间
	 */
	public String getDownTime() {
		return downTime;
	}

	/**
	 * 操作类型
	 * @return 操作类型
	 */
	public int getOperateType() {
		return operateType;
	}

	/**
	 * 订单ID
	 * @return 订单ID
	 */
	public String getOrderID() {
		return orderID;
	}

	/**
	 * 专辑产品编码
	 * @return 专辑产品编码
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * 产品类型
	 * @return 产品类型
	 */
	public int getProductType() {
		return productType;
	}

	/**
	 * 发送方账号
	 * @return 发送方账号
	 */
	public String getSendUserAccount() {
		return sendUserAccount;
	}

	/**
	 * 发送方账号类型
	 * @return 发送方账号类型
	 */
	public int getSendUserAccountType() {
		return sendUserAccountType;
	}

	/**
	 * 用户帐号
	 * @return 用户帐号
	 */
	public UserID getUserID() {
		return userID;
	}

	/**
	 * 有效时间
	 * @return 有效时间
	 */
	public String getValidTime() {
		return validTime;
	}

	/**
	 * 接收方账号
	 * @param acceptUserAccount
	 */
	public void setAcceptUserAccount(String acceptUserAccount) {
		this.acceptUserAccount = acceptUserAccount;
	}

	/**
	 * 接收方账号类型
	 * @param acceptUserAccountType
	 */
	public void setAcceptUserAccountType(int acceptUserAccountType) {
		this.acceptUserAccountType = acceptUserAccountType;
	}

	/**
	 * 专辑编码
	 * @param albumCode
	 */
	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	/**
	 * 专辑信息
	 * @param albumInfo
	 */
	public void setAlbumInfo(AlbumInfo albumInfo) {
		this.albumInfo = albumInfo;
	}

	/**
	 * 下载时间
	 * @param downTime
	 */
	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	/**
	 * 操作类型
	 * @param operateType
	 */
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	/**
	 * 订单ID
	 * @param orderID
	 */
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * 专辑产品编码
	 * @param productCode
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * 产品类型
	 * @param productType
	 */
	public void setProductType(int productType) {
		this.productType = productType;
	}

	/**
	 * 发送方账号
	 * @param sendUserAccount
	 */
	public void setSendUserAccount(String sendUserAccount) {
		this.sendUserAccount = sendUserAccount;
	}

	/**
	 * 发送方账号类型
	 * @param sendUserAccountType
	 */
	public void setSendUserAccountType(int sendUserAccountType) {
		this.sendUserAccountType = sendUserAccountType;
	}

	/**
	 * 用户帐号
	 * @param userID
	 */
	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	/**
	 * 有效时间
	 * @param validTime
	 */
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	/**
	 * Every field is printed, nested objects through their own toString, and null fields appear as
	 * "null".
	 */
	public String toString() {
		return "AlbumDownInfo [userID=" + userID
				+ ", albumCode=" + albumCode
				+ ", downTime=" + downTime
				+ ", validTime=" + validTime
				+ ", orderID=" + orderID
				+ ", productCode=" + productCode
				+ ", productType=" + productType
				+ ", operateType=" + operateType
				+ ", acceptUserAccountType=" + acceptUserAccountType
				+ ", acceptUserAccount=" + acceptUserAccount
				+ ", sendUserAccountType="+ sendUserAccountType
				+ ", sendUserAccount=" + sendUserAccount
				+ ", albumInfo=" + albumInfo + "]";
	}
}
