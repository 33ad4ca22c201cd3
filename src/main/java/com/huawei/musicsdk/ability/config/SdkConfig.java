/*
 * Holds SDK-wide settings in one process-wide singleton, backed by a single untyped Hashtable
 * keyed by the private string constants. Most setters ignore null and cannot clear a value.
 * setKeepAlive is the exception: passing null removes its entry. Getters cast the stored value
 * back and return null or a default when the key is absent, and the HTTPS server URL falls back to
 * the plain OSE URL. Timeout and max length are kept as strings and parsed only when read, while
 * applyHttpSetting passes its path straight to HttpCacheMgr.
 */
package com.huawei.musicsdk.ability.config;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.http.HttpCacheMgr;
import com.huawei.musicsdk.request.bean.ProjectInfo;

import java.util.Hashtable;

public class SdkConfig {
	
	private static final String KEY_HTTP_REQUEST_TIMEOUT = "key_http_request_timeout";
	/**
	 * Protected, unlike the other keys, and it is the only key that a setter here can remove.
	 */
	protected static final String KEY_HTTP_REQUEST_KEEPALIVE = "key_http_request_keepalive";
	private static final String KEY_CONTEXT = "key_context";

	private static final String KEY_OSE_SERVER_URL = "key_ose_server_url";
	//HTTPS服务器URL
	private static final String KEY_OSE_HTTPS_SERVER_URL = "key_ose_https_server_url";
	
	//key_security_interface_name(属性名称) 安全接口名称
	private static final String KEY_SECURITY_INTERFACE_NAME = "key_security_interface_name";
	
	private static final String KEY_PROJECT_INFO = "key_project_info";
	private static final String KEY_APP_ID = "key_app_Id";
	private static final String KEY_CLIENT_UUID = "key_client_uuid";
	private static final String KEY_HTTP_MAX_LENGTH = "key_http_max_length";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static SdkConfig instance = new SdkConfig();

	/**
	 * Each key has a fixed value type: ProjectInfo, Boolean, Object, String or String[]. Getters
	 * cast to that type, so storing another type under a key throws ClassCastException on read.
	 * Hashtable rejects null values, which is why the setters check for null.
	 */
	private Hashtable settings;

	private SdkConfig() {
		settings = new Hashtable();
	}

	public static SdkConfig getInstance() {
		return instance;
	}
	
	/**
	 * 设置项目信息
	 * @param projectInfo ProjectInfo 项目信息
	 */
	public void setProjectInfo(ProjectInfo projectInfo) {
		// A null argument keeps any earlier project info in place.
		if (projectInfo != null){
			settings.put(KEY_PROJECT_INFO, projectInfo);
		}
	}
	

	/**
	 * 设置HTTP是否采用长连接
	 * @param keepAiive 是否采用长连接(true：采用，false：不采用)
	 */
	public void setKeepAlive(Boolean keepAiive) {
		//boolean的包装类型，用于标识true/false，有3种可能的值：true/false/null
		if (keepAiive == null) {
			// Removing the entry makes isKeepAlive fall back to true.
			settings.remove(KEY_HTTP_REQUEST_KEEPALIVE);
		} else {
			settings.put(KEY_HTTP_REQUEST_KEEPALIVE, keepAiive);
		}
	}
	
	/**
	 * 设置应用程序上下文
	 * @param context  类型是Object
	 */
	public void setContext(Object context) {
		if (context != null){
			settings.put(KEY_CONTEXT, context);
		}
	}

	
	
	/**
	 * 设置clientuuid
	 * @param clientUuid 终端的客户端UUID
	 */
	public void setClientUuid(String clientUuid) {
		if (clientUuid != null) {
			settings.put(KEY_CLIENT_UUID, clientUuid);
		}
	}
	
	
	/**
	 * 获取clientuuid
	 */
	public String getClientUuid(){
		if (settings.containsKey(KEY_CLIENT_UUID)) {
			return (String) settings.get(KEY_CLIENT_UUID);
		} else {
			return null;
		}
	}
	
	/**
	 * 设置appId
	 * @param appId  应用编号
	 */
	public void setAppId(String appId) {
		if (appId != null) {
			settings.put(KEY_APP_ID, appId);
		}
	}
	
	/**
	 * 获取appId
	 */
	public String getAppId() {
		if (settings.containsKey(KEY_APP_ID)) {
			return (String) settings.get(KEY_APP_ID);
		} else {
			return null;
		}
	}
	
	
	/**
	 * 设置安全接口名称，多个名称以逗号分隔
	 * @param securityInterfaceNames
	 */
	public void setSecurityInterfaceNames(String securityInterfaceNames) {
		// Null or empty input leaves the previous list untouched.
		if (StringUtils.isEmpty(securityInterfaceNames)) {
			return;
		}
		String[] vals = null;
		// Requiring indexOf > 0 means a comma only at position 0 does not split: ",a" is stored as
		// the single element ",a". Otherwise "a, b," becomes ["a", " b"], because split drops
		// trailing empty strings and nothing is trimmed.
		if (securityInterfaceNames.indexOf(",") > 0){
			vals = securityInterfaceNames.split(",");
		}else{
			vals = new String[]{securityInterfaceNames};
		}
		settings.put(KEY_SECURITY_INTERFACE_NAME, vals);
	}
	
	
	/**
	 * 获取项目信息
	 * @return ProjectInfo
	 */
	public ProjectInfo getProjectInfo() {
		if (settings.containsKey(KEY_PROJECT_INFO)) {
			return (ProjectInfo) settings.get(KEY_PROJECT_INFO);
		} else {
			return null;
		}
	}
	
	/**
	 * 设置OSE服务器URL
	 * @param oseUrl
	 */
	public void setOseServerUrl(String oseUrl) {
		if (oseUrl != null) {
			settings.put(KEY_OSE_SERVER_URL, oseUrl);
		}
	}
	/**
	 * 设置HTTPS OSE服务器URL
	 * @param stunHttpsServer
	 */
	public void setOseHttpsServerUrl(String stunHttpsServer) {
		if (stunHttpsServer != null) {
			settings.put(KEY_OSE_HTTPS_SERVER_URL, stunHttpsServer);
		}
	}
	
	
	/**
	 * 获取安全接口名称列表
	 * @return
	 */
	public String[] getSecurityInterfaceNames() {
		if (settings.containsKey(KEY_SECURITY_INTERFACE_NAME)) {
			// Returns the stored array itself, so changing its elements changes what later calls
			// see.
			return (String[]) settings.get(KEY_SECURITY_INTERFACE_NAME);
		} else {
			return null;
		}
	}
	
	/**
	 * 获取设置的OSE服务器URL
	 */
	public String getOseServerUrl() {
		if (settings.containsKey(KEY_OSE_SERVER_URL)) {
			return (String) settings.get(KEY_OSE_SERVER_URL);
		} else {
			return null;
		}
	}
	
	
	/**
	 * HTTP网络配置：设置根路径
	 * @param rootPath
	 */
	public void applyHttpSetting(String rootPath){
		// Nothing is recorded in settings; the path goes straight to the HttpCacheMgr singleton.
		HttpCacheMgr.getInstance().setRootPath(rootPath);
	}
	
	/**
	 * 获取设置的HTTPS OSE服务器URL，未设置时返回OSE服务器URL
	 */
	public String getOseHttpsServerUrl() {
		if (settings.containsKey(KEY_OSE_HTTPS_SERVER_URL)) {
			return (String) settings.get(KEY_OSE_HTTPS_SERVER_URL);
		} else {
			// Returns null when neither URL has been set.
			return getOseServerUrl();
		}
	}

	/**
	 * 设置连接超时参数
	 * 
	 * @param timeout
	 */
	public void setHttpRequestTimeout(String timeout) {
		// Kept as text and converted only in getHttpRequestTimeout.
		if (!StringUtils.isEmpty(timeout)) {
			settings.put(KEY_HTTP_REQUEST_TIMEOUT, timeout);
		}
	}

	/**
	 * 获得应用程序上下文
	 * 
	 * @return 类型是Object
	 */
	public Object getContext() {
		if (settings.containsKey(KEY_CONTEXT)) {
			return settings.get(KEY_CONTEXT);
		} else {
			return null;
		}
	}

	/**
	 * 获取连接超时参数
	 * 
	 * @return 如果没有设置，则返回0
	 */
	public int getHttpRequestTimeout() {
		if (settings.containsKey(KEY_HTTP_REQUEST_TIMEOUT)) {
			String targetTimeOut = (String) settings
					.get(KEY_HTTP_REQUEST_TIMEOUT);
			if (!StringUtils.isEmpty(targetTimeOut)) {
				// For example, a stored "30000" yields 30000; an absent key yields 0.
				return StringUtils.toInt(targetTimeOut);
			}
		}
		return 0;
	}

	/**
	 * 获取HTTP最大长度
	 * 
	 * @return long, 未设置时为0
	 */
	public long getHttpMaxLength() {
		String length = null;
		long result = 0;
		if (settings.containsKey(KEY_HTTP_MAX_LENGTH)) {
			length = (String) settings.get(KEY_HTTP_MAX_LENGTH);
			if (!StringUtils.isEmpty(length)) {
				// Long.parseLong throws NumberFormatException for non-numeric text, and that
				// exception propagates to the caller.
				result = Long.parseLong(length);
			}
		}
		return result;
	}

	/**
	 * 是否采用http长连接
	 * 
	 * @return false：短连接 true：长连接（默认）
	 */
	public boolean isKeepAlive() {
		// An absent key means keep-alive is on.
		if (this.settings.containsKey(KEY_HTTP_REQUEST_KEEPALIVE)) {
			Boolean keeplivealive = (Boolean) this.settings
					.get(KEY_HTTP_REQUEST_KEEPALIVE);
			if (keeplivealive != null) {
				return keeplivealive.booleanValue();
			} else {
				return true;
			}
		}
		return true;
	}
}
