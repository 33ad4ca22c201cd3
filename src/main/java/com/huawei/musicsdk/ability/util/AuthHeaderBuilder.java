/*
 * Builds a URL-encoded "Modp" authorization value made of a version, an authenticator source and
 * the current timestamp. The source comes from the shared TextResolver, with the current timestamp
 * plus extra as its fallback. A projectID field is added only when both an appId and project info
 * are configured. The instance is created lazily under a class lock.
 */
package com.huawei.musicsdk.ability.util;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.codec.UrlEncoder;
import com.huawei.log.LogWrapper;
import com.huawei.common.util.TimeUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.service.ServiceLocator;

/**
 * 鉴权信息构造器
 */
public class AuthHeaderBuilder {
	
	private static AuthHeaderBuilder instance;
	
	private AuthHeaderBuilder(){
		
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static synchronized AuthHeaderBuilder getInstance(){
		if (instance == null){
			instance = new AuthHeaderBuilder();
		}
		return instance;
	}
	
	/**
	 * 通过key获取文本
	 * @param key 要获取值的key
	 * @return String 获取到的值
	 */
	public String resolve(String key){
		
		return ServiceLocator.getTextResolver().resolve(key);
	}

	/**
	 * 短鉴权消息
	 * @param timeStamp 鉴权源数据
	 * @param extra 拼接在当前时间戳之后的扩展数据
	 * @return String 短鉴权信息
	 */
	public String buildAuthorization(String timeStamp, String extra){
		StringBuffer authorization = new StringBuffer();
		try {
			String curTimeStamp = TimeUtils.getTimeStamp(0);
			// A null timeStamp becomes an empty lookup key; a null extra is appended by Java as
			// the text "null".
			String src = timeStamp == null ? "" : timeStamp;
			String keySrc = curTimeStamp + extra;
			LogWrapper.logInfo("HeadRequestUtil", "getHeadOfAuthorization, keySrc built");
			String key = ServiceLocator.getTextResolver()
					.resolveWithFallback(src, keySrc);
			//Modp version="1.0", authenticatorSource="...", timeStamp="时间戳"
			String version = "1.0";
			authorization.append("Modp version=\"").append(version).append("\", ")
					.append("authenticatorSource=\"").append(key).append("\", ")
					.append("timeStamp=\"").append(curTimeStamp);
			
			// 设置了appId时才加projectID字段
			if (!StringUtils.isEmpty(SdkConfig.getInstance().getAppId())){
				ProjectInfo projectInfo = SdkConfig.getInstance().getProjectInfo();
				if (projectInfo != null) {
					LogWrapper.logInfo("HeadRequestUtil", "ProjectInfo.ProjectID = " + projectInfo.getProjectID());
					authorization.append("\", ").append("projectID=\"").append(projectInfo.getProjectID());
				}
			}
			
			// Closes whichever value came last, either timeStamp or projectID.
			authorization.append("\"");

		} catch (Exception e) {
			// Whatever was appended before the exception is still encoded and returned. For
			// example, if the resolver throws, only an encoded empty string comes back.
			LogWrapper.logError("HeadRequestUtil", "getHeadOfAuthorization exception,", e);
		}
		
		LogWrapper.logInfo("HeadRequestUtil", "getHeadOfAuthorization, authValue built");
		String encodeString = UrlEncoder.encode(authorization.toString());
	
		return encodeString;
	}
}
