/*
 * Carries one advertisement entry read from a JSON response: its ids, name, image reference, link,
 * related content type and id, order id, description, platform and provider, plus an optional
 * nested PictureInfo. Apart from the setters, parseJson is the only way data enters. It copies
 * each present string key into its field and hands pictureInfo to PictureInfo.parseJson. Every
 * scalar field is a string, so no numeric conversion happens here, and toString lists all fields.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * 广告信息
 */
public class AreaADInfo extends JsonBean {
	
	/**
	 * 广告编码
	 */
	private String areaADID;
  
    /**
     * 广告相关内容编码
     */
    private String adContentID;
	
	/**
	 * 广告名称
	 */
	private String adName;

	/**
	 * 广告图片
	 */
	private String adPicture;

	/**
	 * 广告链接
	 */
	private String adURL;

	/**
	 * 内容类型
	 */
	private String contentType;

	/**
	 * 内容编码
	 */
	private String contentID;
	
	/**
	 * 图片信息
	 */
	private PictureInfo pictureInfo;
	
	/**
	 * 订单编码
	 */
    private String orderID;
    
    /**
     * 描述
     */
    private String description;
    
    /**
     * 平台
     */
    private String platform;
    
    /**
     * 广告提供商
     */
    private String adProvider;
    

	/**
	 * 不支持打包，返回null
	 */
	public JsonObject packJson() {
		
		return null;
	}

	/**
	 * 从jsonobject对象解析广告信息
	 */
	public void parseJson(JsonObject rs) throws JsonException {
		
		// A null argument changes nothing. A key missing from rs leaves its field at the earlier
		// value, null on a new instance, so reusing an object can keep stale values.
		if (rs != null) {
			if (rs.has("areaADID")) {
				this.areaADID = rs.getString("areaADID");
			}
			
			if (rs.has("adContentID")) {
				this.adContentID = rs.getString("adContentID");
			}
			
			if (rs.has("adName")) {
				this.adName = rs.getString("adName");
			}
			
			// adPicture is a plain string, separate from the structured pictureInfo below. A
			// response may fill either one, both or neither.
			if (rs.has("adPicture")) {
				this.adPicture = rs.getString("adPicture");
			}
			
			if (rs.has("adURL")) {
				this.adURL = rs.getString("adURL");
			}
			
			if (rs.has("contentType")) {
				this.contentType = rs.getString("contentType");
			}

			if (rs.has("contentID")) {
				this.contentID = rs.getString("contentID");
			}
			
			if (rs.has("pictureInfo")) {
				// The new PictureInfo is assigned before its contents are parsed. If the nested
				// parse throws, pictureInfo already refers to the partly filled object.
				this.pictureInfo = new PictureInfo();
				JsonObject no = rs.getJsonObject("pictureInfo");
				pictureInfo.parseJson(no);
			}
			if (rs.has("orderID")) {
				this.orderID = rs.getString("orderID");
			}
			if (rs.has("description")) {
				this.description = rs.getString("description");
			}
			if (rs.has("platform")) {
				this.platform = rs.getString("platform");
			}
			
			if (rs.has("adProvider")) {
				this.adProvider = rs.getString("adProvider");
			}
		}
	}
	
	/**
	 * 返回广告信息
	 */
	public String toString() {
		
		// Null fields print as "null", and the nested picture prints through PictureInfo.toString.
		return "AreaADInfo [areaADID=" + areaADID
				+ ", adContentID=" + adContentID +
				", adName=" + adName
				+ ", adPicture=" + adPicture
				+ ", adURL=" + adURL
				+ ", contentType=" + contentType
				+ ", contentID=" + contentID
				+ ", pictureInfo=" + pictureInfo
				+ ", orderID=" + orderID
				+ ", description=" + description
				+ ", platform=" + platform
				+ ", adProvider=" + adProvider
				
				+"]";
	}

	public String getAdContentID() {
		return adContentID;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdPicture() {
		return adPicture;
	}

	public String getAdProvider() {
		return adProvider;
	}

	public String getAdURL() {
		return adURL;
	}

	public String getAreaADID() {
		return areaADID;
	}

	public String getContentID() {
		return contentID;
	}

	public String getContentType() {
		return contentType;
	}

	public String getDescription() {
		return description;
	}

	public String getOrderID() {
		return orderID;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public String getPlatform() {
		return platform;
	}

	public void setAdContentID(String adContentID) {
		this.adContentID = adContentID;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdPicture(String adPicture) {
		this.adPicture = adPicture;
	}

	public void setAdProvider(String adProvider) {
		this.adProvider = adProvider;
	}

	public void setAdURL(String adURL) {
		this.adURL = adURL;
	}

	public void setAreaADID(String areaADID) {
		this.areaADID = areaADID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
