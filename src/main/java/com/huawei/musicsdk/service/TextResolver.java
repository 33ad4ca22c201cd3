package com.huawei.musicsdk.service;

import com.huawei.ambp.ability.utils.text.StringUtils;

import java.util.Hashtable;

/**
 * 获取文本信息
 */
public abstract class TextResolver {
	
    
	
	/**
	 * Resolve full text by key.
	 * 
	 * @param textKey The key
	 * @return The full text.
	 */
	public abstract String resolve(String textKey);
	
	
	
	/**
	 * Resolve full text by key. And it has a fallback (default text) incase not found the key
	 * 
	 * @param textKey	The key
	 * @param fallback	The default text
	 * @return the full text
	 */
	public abstract String resolveWithFallback(String textKey, String fallback);
	
	
	
	/**
	 * Get default text
	 * 
	 * @return default text
	 */
	public abstract String getDefaultText();
	
	
	
	/**
	 * Resolve text with key.
	 * 
	 * @param textKey The key
	 * @return full text
	 */
	public abstract String resolveKey(String textKey);
	

	
	/**
	 * Join text parts into a full string
	 * 
	 * @param textKey The key
	 * @param ht The text parts by key
	 * @return full text
	 */
	public String joinParts(String textKey, Hashtable ht) {
		// A null table, an empty key, an absent key and a null entry all return null, so callers
		// cannot tell these cases apart.
		if(StringUtils.isEmpty(textKey) || ht == null) {
			return null;
		}
		
		if(!ht.containsKey(textKey)) {
			return null;
		}
		
		// Entries must be String arrays; any other value type throws ClassCastException here.
		String[] textParts = (String[])ht.get(textKey);
		if(textParts == null) {
			return null;
		}
		
		StringBuffer fullText = new StringBuffer();
		// Parts are joined with no separator: {"ab", "c"} gives "abc", and an empty array gives ""
		// rather than null.
		for(int i=0; i<textParts.length; i++) {
			fullText.append(textParts[i]);
		}
		
		return fullText.toString();
	}
}
