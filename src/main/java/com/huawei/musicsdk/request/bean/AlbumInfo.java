/*
 * Describes one album and converts it in both directions between a JsonObject and fields.
 * parseJson reads each known key, building Vectors for the keyword and singer arrays and handing
 * the pictureInfo and relation sub-objects to PictureInfo and UserContentRelation. packJson writes
 * the fields back under the same key names. Singer entries travel as NamePair objects, parsed and
 * packed through NamePair's own methods, while keyword entries are copied element by element.
 * Empty arrays are dropped in both directions, and the int counters are always written. Getters
 * and setters hand out and store the Vector fields themselves, not copies.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * 专辑相关信息
 */
public class AlbumInfo extends JsonBean {
	/**
	 * 专辑编码
	 */
	private String albumCode;
	
	/**
	 * 专辑名称
	 */
	private String albumName;
	
	/**
	 * 专辑状态
	 */
	private String albumStatus;
	/**
	 * 专辑关键字列表
	 */
	private Vector albumKeyword;
	
	/**
	 * 有效时间
	 */
	private String validTime;
	
	/**
	 * 失效时间
	 */
	private String expireTime;
	
	/**
	 * 专辑发行日期
	 */
	private String publishDate;
	
	/**
	 * 专辑歌手列表
	 */
	private Vector albumSingerInfos;
	
	/**
	 *专辑图片信息
	 */
	private PictureInfo pictureInfo;
	
	/**
	 * 专辑包含的歌曲数目
	 */
	private int musicCount;
	
	/**
	 * 专辑描述
	 */
	private String albumDesc;
	
	/**
	 * 专辑评分情况
	 */
	private int albumScore;
	
	/**
	 * 该专辑评论数
	 */
	private int commentCount;
	
	/**
	 * 参考价格
	 */
	private String referPrice;
	/**
	 * 专辑播放量
	 */
	private String listenTimes;
	
	/**
	 * Filled from the optional relation key by UserContentRelation.parseJson, and packed back only
	 * when non-null.
	 */
	private UserContentRelation relation;
	
	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#parseJson(com.huawei.common.json.JsonObject)
	 */
	@Override
	public void parseJson(JsonObject rs) throws JsonException {
		// A null argument is a no-op. Within it, a key that is absent leaves its field at the
		// previous value, null or 0 on a new instance.
		if (rs != null) {
            if (rs.has("albumCode")) {
                this.albumCode = rs.getString("albumCode");
            }
            if (rs.has("albumName")) {
                this.albumName = rs.getString("albumName");
            }
            if (rs.has("albumStatus")) {
            	this.albumStatus = rs.getString("albumStatus");
            }
            if (rs.has("albumKeyword")) {
            	JsonArray keyword =rs.getJsonArray("albumKeyword");
            	// A null or empty array leaves albumKeyword as it was, null on a new instance,
            	// rather than an empty Vector. For example, "albumKeyword": [] gives
            	// getAlbumKeyword() == null, so callers check for null before iterating.
            	if(keyword!=null && keyword.size()>0){
            		albumKeyword = new Vector();
            		for(int i=0; i<keyword.size();i++){
            			// Elements are stored exactly as keyword.get(i) returns them, with no
            			// conversion, so the Vector holds whatever element type the array held.
            			albumKeyword.addElement(keyword.get(i));
            		}
            	}
            	
            }
            if (rs.has("validTime")) {
            	this.validTime = rs.getString("validTime");
            }
            if (rs.has("expireTime")) {
            	this.expireTime = rs.getString("expireTime");
            }
            if (rs.has("publishDate")) {
            	this.publishDate = rs.getString("publishDate");
            }
            if (rs.has("albumSingerInfos")) {
            	JsonArray singers = rs.getJsonArray("albumSingerInfos");
            	// The same null-or-empty rule applies here. Otherwise each array element becomes
            	// one NamePair in array order; a three-entry array yields a Vector of three
            	// NamePairs.
            	if(singers!=null && singers.size()>0){
            		this.albumSingerInfos = new Vector();
            		for(int i=0; i<singers.size();i++){
            			JsonObject singer = singers.getJsonObject(i);
            			NamePair pair = new NamePair();
            			pair.parseJson(singer);
            			albumSingerInfos.addElement(pair);
            		}
            	}
            }
            if (rs.has("pictureInfo")) {
            	// Although the local is named singer, it holds the picture object. A new
            	// PictureInfo replaces any earlier one.
            	JsonObject singer = rs.getJsonObject("pictureInfo");
            	pictureInfo = new PictureInfo();
            	pictureInfo.parseJson(singer);
            }
            if (rs.has("musicCount")) {
            	musicCount = rs.getInt("musicCount");
            }
            if (rs.has("albumDesc")) {
            	this.albumDesc = rs.getString("albumDesc");
            }
            if (rs.has("albumScore")) {
            	this.albumScore = rs.getInt("albumScore");
            }
            if (rs.has("commentCount")) {
            	this.commentCount = rs.getInt("commentCount");
            }
            // listenTimes and referPrice are kept as strings, not parsed as numbers.
            if (rs.has("listenTimes")) {
            	this.listenTimes =rs.getString("listenTimes");
            }
            if (rs.has("referPrice")) {
            	this.referPrice = rs.getString("referPrice");
            }
            if (rs.has("relation")) {
            	JsonObject o =rs.getJsonObject("relation");
            	this.relation = new UserContentRelation();
            	relation.parseJson(o);
            }
		}		
	}

	/* (non-Javadoc)
	 * @see com.huawei.musicsdk.request.bean.JsonBean#packJson()
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// A new object is built on each call. String and object fields are written only when
		// non-null, so unset values are left out rather than sent.
		JsonObject res = new JsonObject();
		if(albumCode!=null ){
			res.put("albumCode", albumCode);
		}
		if(albumName!=null ){
			res.put("albumName", albumName);
		}
		if(albumStatus!=null ){
			res.put("albumStatus", albumStatus);
		}
		// An empty Vector is omitted entirely, which matches parseJson never creating one. A
		// parse-then-pack round trip therefore keeps the key absent.
		if(albumKeyword!=null && !albumKeyword.isEmpty() ){
			JsonArray keyword = new JsonArray();
			for(int i=0; i<albumKeyword.size();i++){
				keyword.add( albumKeyword.elementAt(i));
			}
			res.put("albumKeyword", keyword);
		}
		if(validTime!=null){
			res.put("validTime",validTime );
		}
		if(expireTime!=null){
			res.put("expireTime",expireTime );
		}
		if(publishDate!=null){
			res.put("publishDate",publishDate );
		}
		if(albumSingerInfos!=null && !albumSingerInfos.isEmpty()){
			JsonArray singers = new JsonArray();
			for(int i=0; i<albumSingerInfos.size();i++){
				// The cast requires every element to be a NamePair. A Vector given through
				// setAlbumSingerInfos that holds any other type makes packJson throw
				// ClassCastException.
				NamePair n = (NamePair) albumSingerInfos.elementAt(i);
				singers.add(n.packJson());
			}
			res.put("albumSingerInfos", singers);
		}
		if(pictureInfo!=null){
			res.put("pictureInfo", pictureInfo.packJson());
		}

		// The int counters have no null state, so they are always written. An album with unset
		// counters packs musicCount 0, albumScore 0 and commentCount 0.
		res.put("musicCount", musicCount);

		if(albumDesc!=null){
			res.put("albumDesc", albumDesc);
		}
		res.put("albumScore", albumScore);

		res.put("commentCount", commentCount);
		
		res.put("referPrice", referPrice);
		
		if(listenTimes!=null){
			res.put("listenTimes", listenTimes);
		}
		
		if(relation!=null){
			res.put("relation", relation.packJson());
		}

		return res;
	}

	public String getAlbumCode() {
		return albumCode;
	}

	public String getAlbumDesc() {
		return albumDesc;
	}

	/**
	 * Returns the field itself, so changes made by a caller alter this object and what packJson
	 * later writes.
	 */
	public Vector getAlbumKeyword() {
		return albumKeyword;
	}

	public String getAlbumName() {
		return albumName;
	}

	public int getAlbumScore() {
		return albumScore;
	}

	/**
	 * When filled by parseJson, the elements are NamePair instances in array order, and packJson
	 * relies on that type.
	 */
	public Vector getAlbumSingerInfos() {
		return albumSingerInfos;
	}

	public String getAlbumStatus() {
		return albumStatus;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public String getListenTimes() {
		return listenTimes;
	}

	public int getMusicCount() {
		return musicCount;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getReferPrice() {
		return referPrice;
	}

	public UserContentRelation getRelation() {
		return relation;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

	public void setAlbumDesc(String albumDesc) {
		this.albumDesc = albumDesc;
	}

	public void setAlbumKeyword(Vector albumKeyword) {
		this.albumKeyword = albumKeyword;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAlbumScore(int albumScore) {
		this.albumScore = albumScore;
	}

	public void setAlbumSingerInfos(Vector albumSingerInfos) {
		this.albumSingerInfos = albumSingerInfos;
	}

	public void setAlbumStatus(String albumStatus) {
		this.albumStatus = albumStatus;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setListenTimes(String listenTimes) {
		this.listenTimes = listenTimes;
	}

	public void setMusicCount(int musicCount) {
		this.musicCount = musicCount;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setReferPrice(String referPrice) {
		this.referPrice = referPrice;
	}

	public void setRelation(UserContentRelation relation) {
		this.relation = relation;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	
	public String toString() {
		
		// Vectors and nested objects print through their own toString, and null fields appear as
		// "null".
		return "AlbumInfo [albumCode="+ albumCode
			+ ", albumName=" + albumName
			+ ", albumStatus=" + albumStatus
			+ ", albumKeyword=" + albumKeyword
			+ ", validTime=" + validTime
			+ ", expireTime=" + expireTime
			+ ", publishDate=" + publishDate
			+ ", albumSingerInfos=" + albumSingerInfos
			+ ", pictureInfo=" + pictureInfo
			+ ", musicCount=" + musicCount
			+ ", albumDesc=" + albumDesc
			+ ", albumScore=" + albumScore
			+ ", commentCount=" + commentCount
			+ ", referPrice=" + referPrice
			+ ", listenTimes=" + listenTimes
			+ ", relation=" + relation + "]";
	}


}
