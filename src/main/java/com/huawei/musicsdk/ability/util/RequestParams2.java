package com.huawei.musicsdk.ability.util;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;

/**
 * 根据不同的业务要求将特定信息封装入JsonObject对象
 */
public class RequestParams2 {
	

	/**
	 * 记录语言/国家信息
	 * @return JsonObject 保存语言/国家信息的对象
	 * @throws JsonException
	 */
	public static JsonObject commonParams() throws JsonException {
		JsonObject subParams = new JsonObject();

		String currentLanguage = SettingsManager.getInstance().getString(
				"key_currentlanguage", true, false);
		String currentCountry = SettingsManager.getInstance().getString(
				"key_currentcountry", true, false);

		// Only language is checked. When it is empty, both fall back to en/US and any stored
		// country is discarded; otherwise country goes out as stored.
		if (StringUtils.isEmpty(currentLanguage)) {
			currentLanguage = "en";
			currentCountry = "US";
			subParams.put("language", currentLanguage);
			subParams.put("country", currentCountry);
		} else {
			subParams.put("language", currentLanguage);
			subParams.put("country", currentCountry);
		}
		return subParams;
	}

	
	
	/**
	 * 通过页码、每页最大数量获取起始记录
	 * @param pageNo 页码
	 * @param noteNum 每页最大数量
	 * @return JsonObject 保存起始记录的对象
	 * @throws JsonException
	 */
	public static JsonObject pageParams(String pageNo, String noteNum) throws JsonException {
		JsonObject subParams = new JsonObject();
		// Start record is 1-based: page "3" with noteNum "20" gives (3 - 1) * 20 + 1 = 41.
		int startNote = (StringUtils.toInt(pageNo) - 1)
				* StringUtils.toInt(noteNum) + 1;

		if (StringUtils.isEmpty(String.valueOf(startNote))) {
			subParams.put("startNote", "1");
			subParams.put("noteNo", "1000");

		} else {
			subParams.put("startNote", String.valueOf(startNote));
			subParams.put("noteNo", noteNum);
		}
		return subParams;
	}

	
	
	/**
	 * 将文本中id和roleCode的值用******遮盖
	 * @param text 包含id和roleCode的文本
	 * @return String 处理后的文本
	 */
	public static String maskRoleCode(String text){
		// Masks JSON string values: {"id":"42","roleCode":"r"} becomes
		// {"id":"******","roleCode":"******"}.
		if(!StringUtils.isEmpty(text)){
			text = maskSegments(text, "\"id\":\"");
			text = maskSegments(text, "\"roleCode\":\"");
		}
		return text;
	}
	
	
	
	/**
	 * 将文本中tag之后直到下一个引号的值用******遮盖
	 * @param text 要处理的文本
	 * @param tag 值之前的标记
	 * @return String 处理后的文本
	 */
	private static String maskSegments(String text, String tag){
		StringBuffer result = new StringBuffer();
		// Each pass keeps the text through the tag, writes the mask and resumes at the value's
		// closing quote. A tag with no later quote has the rest of the text masked.
		while( text.indexOf(tag) > -1 ){
			String before = text.substring(0, text.indexOf(tag)+tag.length());
			String after = text.substring(text.indexOf(tag)+tag.length());
			result.append(before);
			result.append("******");
			int end = after.indexOf("\"");
			text = end > -1 ? after.substring(end) : "";
		}
		result.append(text);
		return result.toString();
	}
	
}
