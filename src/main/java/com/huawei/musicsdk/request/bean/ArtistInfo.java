/*
 * Holds one artist's id, name, description, picture, recommendation flag and relation data, and
 * converts it in both directions with JSON. parseJson reads present keys and delegates the picture
 * and relation objects to their own parse methods. packJson writes non-null fields back under the
 * same keys. The recommendation flag is a boolean in memory but the string "0" or "1" in JSON.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * 歌手信息
 *
 */
public class ArtistInfo extends JsonBean {

	/**
	 * 歌手编码
	 */
	private String artistID;
	/**
	 * 歌手名称
	 */
	private String artistName;
	/**
	 * 歌手描述
	 */
	private String artistDesc;
	/**
	 * 歌手图片信息
	 */
	private PictureInfo pictureInfo;
	/**
	 * 是否为推荐歌手
	 */
	private boolean isRecommend;
	
	/**
	 * Read from and written to the relation key through UserContentRelation's own methods. It
	 * stays null when the key never appears.
	 */
	private UserContentRelation relation;
	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#packJson()
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Each call builds a new object. String and object fields are omitted when null, but
		// isRecommend is always written because a boolean has no unset state.
		JsonObject res = new JsonObject();
		
		if(artistID!=null){
			res.put("artistID", artistID);
		}
		if(artistName!=null){
			res.put("artistName", artistName);
		}
		
		if(artistDesc!=null){
			res.put("artistDesc", artistDesc);
		}
		
		if(pictureInfo!=null){
			res.put("pictureInfo", pictureInfo.packJson());
		}
		
		// "0" 表示推荐，"1" 表示不推荐
		res.put("isRecommend", isRecommend ? "0" : "1");

		if(relation!=null){
			res.put("relation", relation.packJson());
		}
		return res;
	}
	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#parseJson(com.huawei.common.json.JsonObject)
	 */
	@Override
	public void parseJson(JsonObject rs) throws JsonException {
		// Null input is ignored, and absent keys keep the field's previous value.
		if (rs != null) {
            if (rs.has("artistID")) {
            	this.artistID = rs.getString("artistID");
            }
            if (rs.has("artistName")) {
            	this.artistName = rs.getString("artistName");
            }
            if (rs.has("artistDesc")) {
            	this.artistDesc = rs.getString("artistDesc");
            }
            if (rs.has("pictureInfo")) {
            	JsonObject info = rs.getJsonObject("pictureInfo");
             	this.pictureInfo = new PictureInfo();
            	this.pictureInfo.parseJson(info);
            }
            if (rs.has("isRecommend")) {
            	// Only the exact string "0" sets true. "1", "true" or an empty string all parse to
            	// false, and a missing key keeps the earlier value.
            	this.isRecommend = "0".equals(rs.getString("isRecommend"));
            }
            if (rs.has("relation")) {
            	JsonObject o =rs.getJsonObject("relation");
            	this.relation = new UserContentRelation();
            	relation.parseJson(o);
            }
		}		
	}

	public String getArtistID() {
		return artistID;
	}
	public void setArtistID(String artistID) {
		this.artistID = artistID;
	}
	public String getArtistName() {
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public String getArtistDesc() {
		return artistDesc;
	}
	public void setArtistDesc(String artistDesc) {
		this.artistDesc = artistDesc;
	}
	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}
	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}
	/**
	 * Reflects the parsed flag, where true corresponds to "0" in JSON.
	 */
	public boolean isRecommend() {
		return isRecommend;
	}
	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	public UserContentRelation getRelation() {
		return relation;
	}
	public void setRelation(UserContentRelation relation) {
		this.relation = relation;
	}
	public String toString() {
		// Nested objects print through their own toString, and null fields appear as "null".
		return "ArtistInfo [artistID=" + artistID
				+", artistName=" + artistName
				+ ", artistDesc=" + artistDesc
				+", pictureInfo=" + pictureInfo
				+", isRecommend=" + isRecommend
				+", relation=" + relation +"]";
					
	}
}
