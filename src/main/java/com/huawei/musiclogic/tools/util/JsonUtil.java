/*
 * Converts SDK beans and player info to and from JSON text, mostly in pairs of to-string and
 * from-string methods built on one pattern. Serializers return an empty string both for a null
 * bean and when packing throws JsonException, logging only the latter, so callers cannot tell the
 * two apart. Parsers create a fresh bean, fill it from a parsed JsonObject and return null on any
 * JsonException rather than a half-filled bean. Two helpers copy between a list of JsonObject and
 * a JsonArray.
 */
package com.huawei.musiclogic.tools.util;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.SalesPromotionContent;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Json Util
 */
public final class JsonUtil {

	/**
	 * Convert MusicContent to String
	 * 
	 * @param musicContent
	 *            MusicContent instance
	 * @return String instance
	 */
	public static String musicContentToStr(MusicContent musicContent) {
		String strMusicContent;
		try {
			if (musicContent == null) {
				strMusicContent = "";
			} else {
				// packJson can throw JsonException; the catch turns that into the empty string and
				// logs the bean's own text.
				strMusicContent = musicContent.packJson().toString();
			}
		} catch (JsonException e) {
			strMusicContent = "";
			Logger2.error("JsonUtil", "musicContentToStr, exception occurs: "
					+ musicContent, e);
		}

		return strMusicContent;
	}

	/**
	 * Convert string to MusicContent
	 * 
	 * @param strMusicContent
	 *            String instance
	 * @return MusicContent instance
	 */
	public static MusicContent strToMusicContent(String strMusicContent) {
		// Starts null so a null or empty string returns null without any parsing attempt.
		MusicContent musicContent = null;
		if (!StringUtils.isEmpty(strMusicContent)) {
			try {
				// The bean is created before parsing so the catch can discard it; errors from the
				// JsonObject constructor and from parseJson both end up in that catch.
				musicContent = new MusicContent();
				JsonObject jsonMusicContent = new JsonObject(strMusicContent);
				musicContent.parseJson(jsonMusicContent);
			} catch (JsonException e) {
				// Reset so a bean partly filled before the failure is not returned.
				musicContent = null;
				Logger2.error("JsonUtil",
						"strToMusicContent, parseJson error: "
								+ strMusicContent, e);
			}
		}

		return musicContent;
	}

	/**
	 * Convert ToneInfo to String
	 * 
	 * @param toneInfo
	 *            ToneInfo instance
	 * @return String instance
	 */
	public static String toneInfoToStr(ToneInfo toneInfo) {
		String strToneInfo;
		try {
			if (toneInfo == null) {
				strToneInfo = "";
			} else if (toneInfo.packJson() == null) {
				strToneInfo = "";
			} else {
				strToneInfo = toneInfo.packJson().toString();
			}
		} catch (JsonException e) {
			strToneInfo = "";
			Logger2.error("JsonUtil", "toneInfoToStr, exception occurs: "
					+ toneInfo, e);
		}

		return strToneInfo;
	}

	/**
	 * Convert string to ToneInfo
	 * 
	 * @param strToneInfo
	 *            String
	 * @return ToneInfo
	 */
	public static ToneInfo strToToneInfo(String strToneInfo) {
		ToneInfo toneInfo = null;
		try {
			// Unlike strToMusicContent there is no empty-string check, so every input, null
			// included, goes straight to the JsonObject constructor; only JsonException is caught.
			toneInfo = new ToneInfo();
			JsonObject jsonToneInfo = new JsonObject(strToneInfo);
			toneInfo.parseJson(jsonToneInfo);
		} catch (JsonException e) {
			toneInfo = null;
			Logger2.error("JsonUtil", "strToToneInfo, parseJson error: "
					+ strToneInfo, e);
		}

		return toneInfo;
	}

	/**
	 * Convert checkUpdateRsp to String
	 * 
	 * @param checkUpdateRsp
	 *            CheckUpdateRsp instance
	 * @return String instance
	 */
	public static String checkUpdateRspToStr(CheckUpdateRsp checkUpdateRsp) {
		String strCheckUpdateRsp;
		try {
			if (checkUpdateRsp == null) {
				strCheckUpdateRsp = "";
			} else {
				strCheckUpdateRsp = checkUpdateRsp.packJson().toString();
			}
		} catch (JsonException e) {
			strCheckUpdateRsp = "";
			Logger2.error("JsonUtil", "checkUpdateRspToStr, exception occurs: "
					+ checkUpdateRsp, e);
		}

		return strCheckUpdateRsp;
	}

	/**
	 * Convert string to CheckUpdateRsp
	 * 
	 * @param strCheckUpdateRsp
	 *            String instance
	 * @return CheckUpdateRsp instance
	 */
	public static CheckUpdateRsp strToCheckUpdateRsp(String strCheckUpdateRsp) {
		CheckUpdateRsp checkUpdateRsp = null;
		try {
			// Same create, parse, null-on-JsonException steps; the logged error carries the raw
			// input string.
			checkUpdateRsp = new CheckUpdateRsp();
			JsonObject jsonCheckUpdateRsp = new JsonObject(strCheckUpdateRsp);
			checkUpdateRsp.parseJson(jsonCheckUpdateRsp);
		} catch (JsonException e) {
			checkUpdateRsp = null;
			Logger2.error("JsonUtil",
					"strToCheckUpdateRsp, parseJson error: "
							+ strCheckUpdateRsp, e);
		}

		return checkUpdateRsp;
	}

	/**
	 * Convert music_play_info to String
	 * 
	 * @param musicPlayInfo
	 *            music_play_info
	 * @return String instance
	 */
	public static String musicPlayInfoToStr(MusicPlayInfo musicPlayInfo) {
		String str;
		try {
			if (musicPlayInfo == null) {
				str = "";
			} else {
				// MusicPlayInfo is written with toJson here and read back with loadFromJson in
				// strToMusicPlayInfo, not with the packJson and parseJson pair the SDK beans use.
				str = musicPlayInfo.toJson().toString();
			}
		} catch (JsonException e) {
			str = "";
			Logger2.error("JsonUtil", "musicPlayInfoToStr, exception occurs: "
					+ musicPlayInfo, e);
		}

		return str;
	}

	/**
	 * Convert string to music_play_info
	 * 
	 * @param strMusicPlayInfo
	 *            String instance
	 * @return music_play_info MusicPlayInfo instance
	 */
	public static MusicPlayInfo strToMusicPlayInfo(String strMusicPlayInfo) {
		MusicPlayInfo musicPlayInfo = null;
		try {
			// A JsonException from the parse or from loadFromJson discards the new object and
			// returns null.
			musicPlayInfo = new MusicPlayInfo();
			JsonObject jsonCheckUpdateRsp = new JsonObject(strMusicPlayInfo);
			musicPlayInfo.loadFromJson(jsonCheckUpdateRsp);
		} catch (JsonException e) {
			musicPlayInfo = null;
			Logger2.error("JsonUtil",
					"strToMusicPlayInfo, parseJson error: " + strMusicPlayInfo,
					e);
		}

		return musicPlayInfo;
	}

	/**
	 * list to JsonArray
	 * 
	 * @param list
	 *            List<JsonObject>
	 * @return JsonArray
	 */
	public static JsonArray listToJsonArray(List<JsonObject> list) {
		// Null or empty input returns null, not an empty JsonArray, so callers must check for
		// null.
		JsonArray jsonArray = null;
		if ((list != null) && !list.isEmpty()) {
			jsonArray = new JsonArray();
			// Elements are added in list order, so index i in the array matches index i in the
			// list.
			for (int i = 0; i < list.size(); i++) {
				jsonArray.add(list.get(i));
			}
		}
		return jsonArray;
	}

	/**
	 * jsonObject To JSONArrayr
	 * 
	 * @param jsonObject
	 *            String
	 * @return List<JsonObject>
	 */
	public static List<JsonObject> jsonStrToJsonArray(String jsonObject) {
		// Only a null string returns null; any other input returns a list, possibly empty.
		List<JsonObject> list = null;
		if (jsonObject == null) {
			list = null;
		} else {
			list = new ArrayList<JsonObject>();
			try {
				// If the constructor throws, the list stays empty; if reading an element throws
				// JsonException partway, objects already added are kept and the rest are dropped.
				JsonArray jsarr = new JsonArray(jsonObject);
				for (int i = 0; i < jsarr.length(); i++) {
					list.add(jsarr.getJsonObject(i));
				}
			} catch (JsonException e) {
				// Only the exception text is logged, not the input string as in the bean parsers.
				Logger2.error("JsonUtil",
						"jsonObjectToJSONArray e = " + e.toString());
			}
		}
		return list;
	}

	/**
	 * json to PictureInfo
	 * 
	 * @param json
	 *            Json
	 * @return PictureInfo Instance
	 */
	public static PictureInfo strToPictureInfo(String json) {
		PictureInfo pictureInfo = null;
		try {
			// Null on any JsonException from the constructor or from parseJson.
			pictureInfo = new PictureInfo();
			JsonObject jsonPictureInfo = new JsonObject(json);
			pictureInfo.parseJson(jsonPictureInfo);
		} catch (JsonException e) {
			pictureInfo = null;
			Logger2.error("JsonUtil", "strToPictureInfo, parseJson error: "
					+ json, e);
		}
		return pictureInfo;
	}

	/**
	 * Convert bean pictureInfo to Json
	 * 
	 * @param pictureInfo
	 *            PictureInfo
	 * @return String
	 */
	public static String pictureInfoToStr(PictureInfo pictureInfo) {
		String strPictureInfo;
		try {
			// A null PictureInfo becomes the empty string, as does one whose packing fails.
			if (pictureInfo == null) {
				strPictureInfo = "";
			} else {
				strPictureInfo = pictureInfo.packJson().toString();
			}
		} catch (JsonException e) {
			strPictureInfo = "";
			Logger2.error("JsonUtil", "pictureInfoToStr, exception occurs: "
					+ pictureInfo, e);
		}
		return strPictureInfo;
	}

	/**
	 * Parses text into a SalesPromotionContent with the same create, parse, null-on-JsonException
	 * steps as the other parsers; no matching to-string method exists here.
	 */
	public static SalesPromotionContent strToSalesPromotionContent(String json) {
		SalesPromotionContent salesPromotionContent = null;
		try {
			salesPromotionContent = new SalesPromotionContent();
			JsonObject jsonSalesPromotionContent = new JsonObject(json);
			salesPromotionContent.parseJson(jsonSalesPromotionContent);
		} catch (JsonException e) {
			salesPromotionContent = null;
			Logger2.error("JsonUtil",
					"salesPromotionContentToStr, parseJson error: " + json, e);
		}
		return salesPromotionContent;
	}

	/**
	 * Convert bean ugcUserInfo to Json
	 * 
	 * @param ugcUserInfo
	 *            UGCUserInfo
	 * @return String Json
	 */
	public static String ugcUserInfoToStr(UGCUserInfo ugcUserInfo) {
		String strUgcUserInfo;
		try {
			if (ugcUserInfo == null) {
				strUgcUserInfo = "";
			} else {
				strUgcUserInfo = ugcUserInfo.packJson().toString();
			}
		} catch (JsonException e) {
			strUgcUserInfo = "";
			Logger2.error("JsonUtil", "ugcUserInfoToStr, exception occurs: "
					+ ugcUserInfo, e);
		}
		return strUgcUserInfo;
	}

	/**
	 * Json to UGCUserInfo
	 * 
	 * @param json
	 *            json
	 * @return UGCUserInfo
	 */
	public static UGCUserInfo strToUGCUserInfo(String json) {
		UGCUserInfo ugcUserInfo = null;
		try {
			// The fresh bean is filled only through parseJson, so fields absent from the JSON keep
			// whatever a new UGCUserInfo holds.
			ugcUserInfo = new UGCUserInfo();
			JsonObject jsonUgcUserInfo = new JsonObject(json);
			ugcUserInfo.parseJson(jsonUgcUserInfo);
		} catch (JsonException e) {
			ugcUserInfo = null;
			Logger2.error("JsonUtil", "strToUGCUserInfo, parseJson error: "
					+ json, e);
		}
		return ugcUserInfo;
	}

	/**
	 * Convert bean CommodityInfo to Json
	 * 
	 * @param commodityInfo
	 *            CommodityInfo
	 * @return Json
	 */
	public static String commodityInfoToStr(CommodityInfo commodityInfo) {
		String strCommodityInfo;
		try {
			if (commodityInfo == null) {
				strCommodityInfo = "";
			} else {
				strCommodityInfo = commodityInfo.packJson().toString();
			}
		} catch (JsonException e) {
			strCommodityInfo = "";
			Logger2.error("JsonUtil", "commodityInfoToStr, exception occurs: "
					+ commodityInfo, e);
		}
		return strCommodityInfo;
	}

	/**
	 * Json to CommodityInfo
	 * 
	 * @param json
	 *            json
	 * @return CommodityInfo
	 */
	public static CommodityInfo strToCommodityInfo(String json) {
		CommodityInfo commodityInfo = null;
		try {
			// Returns null both for text that is not JSON and when parseJson throws JsonException;
			// the error log includes the raw input.
			commodityInfo = new CommodityInfo();
			JsonObject jsonCommodityInfo = new JsonObject(json);
			commodityInfo.parseJson(jsonCommodityInfo);
		} catch (JsonException e) {
			commodityInfo = null;
			Logger2.error("JsonUtil", "strToCommodityInfo, parseJson error: "
					+ json, e);
		}
		return commodityInfo;
	}

	/**
	 * Convert bean UGCOprInfo to Json
	 * 
	 * @param ugcOprInfo
	 *            UGCOprInfo
	 * @return json
	 */
	public static String ugcOprInfoToStr(UGCOprInfo ugcOprInfo) {
		String strUgcOprInfo;
		try {
			if (ugcOprInfo == null) {
				strUgcOprInfo = "";
			} else {
				strUgcOprInfo = ugcOprInfo.packJson().toString();
			}
		} catch (JsonException e) {
			strUgcOprInfo = "";
			Logger2.error("JsonUtil", "ugcOprInfoToStr, exception occurs: "
					+ ugcOprInfo, e);
		}
		return strUgcOprInfo;
	}

	/**
	 * Json to UGCOprInfo
	 * 
	 * @param json
	 *            json
	 * @return UGCOprInfo
	 */
	public static UGCOprInfo strToUgcOprInfo(String json) {
		UGCOprInfo ugcOprInfo = null;
		try {
			// Same parse-or-null rule as the other parsers; the input is not checked for null or
			// emptiness first.
			ugcOprInfo = new UGCOprInfo();
			JsonObject jsonUgcOprInfo = new JsonObject(json);
			ugcOprInfo.parseJson(jsonUgcOprInfo);
		} catch (JsonException e) {
			ugcOprInfo = null;
			Logger2.error("JsonUtil", "strToUgcOprInfo, parseJson error: "
					+ json, e);
		}
		return ugcOprInfo;
	}
}
