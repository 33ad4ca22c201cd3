/*
 * Builds the JSON body for an audition-log request sent to the path given by getActionName.
 * Callers fill the fields through setters, then genHttpBody packs them into one JsonObject, taking
 * phoneNumber, accountType and sid from the current UserID when one exists. genHttpParam adds no
 * query parameters, and genActualResponse names AddUserAuditionLogRsp as the reply type.
 */
package com.huawei.musicsdk.request.sysconf.adduserauditionlog;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserID;

public class AddUserAuditionLogReq extends BaseRequest {

	private static final String TAG = "AddUserAuditionLogReq";

	private String phoneNumber;

	private String phoneUA;

	private String sid;

	//鉴权类型
	private String provisionType;

	//在线试听开始时间
	private String playTime;

	//试听歌曲时间
	private String duration;

	private String accountType;

	private String musicName;

	private String musicCode;

	private String packageCode;

	private String musicClubType;

	private String provisionCode;

	//运营商类型
	private String operator = "15600000103";

	private String subOperator;

	//访问的URL的类型
	private String urlType;

	//流媒式服务类型
	private String streamingType;

	//实时试听流水号
	private String tradeID;

	/**
	 * Passes context and callback straight to BaseRequest. No field is set here, so every value
	 * except operator is null until the setters run.
	 */
	public AddUserAuditionLogReq(Object context, BaseCallback callback) {
		super(context, callback);
	}

	@Override
	protected BaseResponse genActualResponse() {
		return new AddUserAuditionLogRsp();
	}

	@Override
	public String genHttpBody() {
		// Stays empty if anything below throws, so the method then returns an empty string rather
		// than a partial body.
		StringBuffer httpBody = new StringBuffer();
		try {
			JsonObject jsonRequest = new JsonObject();

			//phoneNumber：手机号码
			//accountType：用户类型
			//sid
			UserID currentUserID = getCurUserID();
			// getCurUserID is called each time the body is built, so its value at that moment
			// decides the first three keys.
			if (currentUserID != null) {
				jsonRequest.put("phoneNumber", currentUserID.getId());
				jsonRequest.put("accountType", currentUserID.getType());
				// sid is sent only together with a user ID; with no user it is left out even if
				// setSid was called.
				jsonRequest.put("sid", sid);
			} else {
				// Without a user, a fixed phoneNumber is sent and both accountType and sid are
				// omitted.
				jsonRequest.put("phoneNumber", "99999999999");
			}

			//playTime：在线试听开始时间
			jsonRequest.put("playTime", playTime);

			//duration：试听歌曲时间
			jsonRequest.put("duration", duration);

			//musicClubType：音乐俱乐部类型
			jsonRequest.put("musicClubType", musicClubType);

			//provisionCode：鉴权码
			jsonRequest.put("provisionCode", provisionCode);

			//operator：运营商类型
			jsonRequest.put("operator", operator);

			//subOperator：子运营商
			jsonRequest.put("subOperator", subOperator);

			//provisionType：鉴权类型
			jsonRequest.put("provisionType", provisionType);

			//musicCode：音乐编码
			jsonRequest.put("musicCode", musicCode);

			//urlType：访问的URL的类型
			jsonRequest.put("urlType", urlType);

			//streamingType：流媒式服务类型
			jsonRequest.put("streamingType", streamingType);

			//tradeID：实时试听流水号
			jsonRequest.put("tradeID", tradeID);

			//musicName：歌名
			jsonRequest.put("musicName", musicName);

			//packageCode：套餐编码
			jsonRequest.put("packageCode", packageCode);

			httpBody.append(jsonRequest.toString());
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the caller sees only the empty body, never
			// the exception.
			LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
		}

		return httpBody.toString();
	}

	@Override
	protected String genHttpParam() {

		// No query string is needed for this action; all data travels in the body.
		return null;
	}

	public String getAccountType() {
		return accountType;
	}

	@Override
	protected String getActionName() {
        // Relative REST path for the log action, used as this request's action name.
        return "/pe/restservices/saes_appserver/LogManage/addUserAuditionLog";
	}

	public String getDuration() {
		return duration;
	}

	public String getMusicClubType() {
		return musicClubType;
	}

	public String getMusicCode() {
		return musicCode;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getOperator() {
		return operator;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneUA() {
		return phoneUA;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getProvisionCode() {
		return provisionCode;
	}


	public String getProvisionType() {
		return provisionType;
	}

	public String getSid() {
		return sid;
	}

	public String getStreamingType() {
		return streamingType;
	}

	public String getSubOperator() {
		return subOperator;
	}

	public String getTradeID() {
		return tradeID;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setMusicClubType(String musicClubType) {
		this.musicClubType = musicClubType;
	}

	public void setMusicCode(String musicCode) {
		this.musicCode = musicCode;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setOperator(String operator) {
		// Replaces the preset default, and passing null drops that default for every later body.
		this.operator = operator;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	@Override
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneUA(String phoneUA) {
		this.phoneUA = phoneUA;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setProvisionCode(String provisionCode) {
		this.provisionCode = provisionCode;
	}

	public void setProvisionType(String provisionType) {
		this.provisionType = provisionType;
	}

	@Override
	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStreamingType(String streamingType) {
		this.streamingType = streamingType;
	}

	public void setSubOperator(String subOperator) {
		this.subOperator = subOperator;
	}

	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
}
