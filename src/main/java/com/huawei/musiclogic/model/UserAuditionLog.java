/*
 * Holds one audition record as string fields and converts it to and from a flat JSON object whose
 * keys match the field names. Two static factories build a record from playback state: one from a
 * MusicPlayInfo for audio, one from explicit arguments for video. Both copy the provision code and
 * type from the first ContentPresent and set the same fixed operator literals. parseJson only
 * overwrites fields whose key is present, so it can layer data onto an existing record. Neither
 * factory sets club type, package code, phone UA or account type, so these stay null unless a
 * caller sets them.
 */
package com.huawei.musiclogic.model;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.JsonBean;
import com.huawei.musicsdk.request.bean.MusicContent;

/**
 * 用户试听记录
 */
public class UserAuditionLog extends JsonBean {
    /**
     * 播放时间
     */
    private String playTime;

    /**
     * 持续时间
     */
    private String duration;

    /**
     * 类型
     */
    private String musicClubType;

    /**
     * 包号
     */
    private String packageCode;

    /**
     * Provision code; both factories fill it from the first ContentPresent of the music content.
     */
    private String provisionCode;

    /**
     * 服务 ID
     */
    private String operator;

    /**
     * 子服务 ID
     */
    private String subOperator;

    /**
     * 音乐种类
     */
    private String provisionType;

    /**
     * 音乐 Code
     */
    private String musicCode;

    /**
     * 手机 UA
     */
    private String phoneUA;

    /**
     * 播放方式
     */
    private String urlType;

    /**
     * 在线和离线
     */
    private String streamingType;

    /**
     * 交易 ID
     */
    private String tradeID;

    /**
     * 音乐播放名字
     */
    private String musicName;

    /**
     * 账户类型
     */
    private String accountType;

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setMusicClubType(String musicClubType) {
        this.musicClubType = musicClubType;
    }

    public String getMusicClubType() {
        return musicClubType;
    }

    public String getPackageCode() {
        return packageCode;
    }

    /**
     * This is the only mutator for packageCode, and neither factory calls it, so the value stays
     * null until a caller sets it.
     */
    public void updatePackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setProvisionCode(String provisionCode) {
        this.provisionCode = provisionCode;
    }

    public String getProvisionCode() {
        return provisionCode;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setSubOperator(String subOperator) {
        this.subOperator = subOperator;
    }

    public String getSubOperator() {
        return subOperator;
    }

    public void setProvisionType(String provisionType) {
        this.provisionType = provisionType;
    }

    public String getProvisionType() {
        return provisionType;
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public String getMusicCode() {
        return musicCode;
    }

    public void setPhoneUA(String phoneUA) {
        this.phoneUA = phoneUA;
    }

    public String getPhoneUA() {
        return phoneUA;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setStreamingType(String streamingType) {
        this.streamingType = streamingType;
    }

    public String getStreamingType() {
        return streamingType;
    }

    public void setTradeID(String tradeID) {
        this.tradeID = tradeID;
    }

    public String getTradeID() {
        return tradeID;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Writes all fifteen fields under keys identical to the field names, which are the same keys
     * parseJson reads back.
     */
    @Override
    public JsonObject packJson() throws JsonException {
        JsonObject jsonObject = new JsonObject();

        jsonObject.put("playTime", playTime);
        jsonObject.put("duration", duration);
        jsonObject.put("musicClubType", musicClubType);
        jsonObject.put("packageCode", packageCode);
        jsonObject.put("provisionCode", provisionCode);
        jsonObject.put("operator", operator);
        jsonObject.put("subOperator", subOperator);
        jsonObject.put("provisionType", provisionType);
        jsonObject.put("musicCode", musicCode);
        jsonObject.put("phoneUA", phoneUA);
        jsonObject.put("urlType", urlType);
        jsonObject.put("streamingType", streamingType);
        jsonObject.put("tradeID", tradeID);
        jsonObject.put("musicName", musicName);
        jsonObject.put("accountType", accountType);
        return jsonObject;
    }

    /**
     * A null object leaves the record unchanged. Each key that is present overwrites its field,
     * and absent keys keep the previous value, so parsing into a reused instance mixes old and new
     * data.
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (jsonObject == null) {
            return;
        }

        if (jsonObject.has("playTime")) {
            playTime = jsonObject.getString("playTime");
        }

        if (jsonObject.has("duration")) {
            duration = jsonObject.getString("duration");
        }

        if (jsonObject.has("musicClubType")) {
            musicClubType = jsonObject.getString("musicClubType");
        }

        if (jsonObject.has("packageCode")) {
            packageCode = jsonObject.getString("packageCode");
        }

        if (jsonObject.has("provisionCode")) {
            provisionCode = jsonObject.getString("provisionCode");
        }

        if (jsonObject.has("operator")) {
            operator = jsonObject.getString("operator");
        }

        if (jsonObject.has("subOperator")) {
            subOperator = jsonObject.getString("subOperator");
        }

        if (jsonObject.has("provisionType")) {
            provisionType = jsonObject.getString("provisionType");
        }

        if (jsonObject.has("musicCode")) {
            musicCode = jsonObject.getString("musicCode");
        }

        if (jsonObject.has("phoneUA")) {
            phoneUA = jsonObject.getString("phoneUA");
        }

        if (jsonObject.has("urlType")) {
            urlType = jsonObject.getString("urlType");
        }

        if (jsonObject.has("streamingType")) {
            streamingType = jsonObject.getString("streamingType");
        }

        if (jsonObject.has("tradeID")) {
            tradeID = jsonObject.getString("tradeID");
        }

        if (jsonObject.has("musicName")) {
            musicName = jsonObject.getString("musicName");
        }

        if (jsonObject.has("accountType")) {
            accountType = jsonObject.getString("accountType");
        }
    }

    /**
     * Builds an audio record. Start time, music name, trade id and music code come from info, and
     * streaming type is the caller's isOnlineUrl string as given. Duration is playDuration written
     * with String.valueOf and no unit change, unlike the video variant, which divides by 1000.
     * info and its MusicContent must be non-null.
     */
    public static UserAuditionLog genUserAuditionLog(MusicPlayInfo info, long playDuration, String isOnlineUrl) {
        MusicContent musicContent = info.getMusicContent();
        UserAuditionLog userAuditionLog = new UserAuditionLog();
        userAuditionLog.setPlayTime(info.getStartPlayTime());
        userAuditionLog.setStreamingType(isOnlineUrl);
        userAuditionLog.setDuration(String.valueOf(playDuration));
        userAuditionLog.setMusicName(info.getMusicName());
        userAuditionLog.setTradeID(info.getTradeId());

        // Only the first presentation entry is used, and the list must hold at least one entry or
        // get(0) throws.
        ContentPresent contentPresent = musicContent.getContentPresentList().get(0);
        userAuditionLog.setProvisionCode(contentPresent.getProvisionCode());
        // Operator and sub-operator are fixed literals, identical in both factories.
        userAuditionLog.setOperator("15600000103");
        userAuditionLog.setSubOperator("10");
        userAuditionLog.setProvisionType(contentPresent.getMusicType());
        userAuditionLog.setMusicCode(info.getMusicCode());

        // When playback has no current URL type, the record falls back to "2"; otherwise the
        // enum's get() value is written as a string.
        DownloadTask.UrlType urlType = info.getCurUrlType();
        userAuditionLog.setUrlType(urlType == null ? "2" : String.valueOf(urlType.get()));
        return userAuditionLog;
    }

    /**
     * Builds a video record from explicit arguments. Streaming type is always "1", URL type and
     * start time pass through unchanged, and name and code come from musicContent.
     */
    public static UserAuditionLog genUserAuditionLogForVideo(MusicContent musicContent, long playDuration, String tradeId,
        String urlType, String startTime) {
        UserAuditionLog userAuditionLog = new UserAuditionLog();
        userAuditionLog.setPlayTime(startTime);
        userAuditionLog.setStreamingType("1");
        // 毫秒转换为秒
        userAuditionLog.setDuration(String.valueOf(playDuration / 1000L));
        userAuditionLog.setMusicName(musicContent.getMusicName());
        userAuditionLog.setTradeID(tradeId);

        // As in the audio factory, only the first ContentPresent is read, and it must exist.
        ContentPresent contentPresent = musicContent.getContentPresentList().get(0);
        userAuditionLog.setProvisionCode(contentPresent.getProvisionCode());
        userAuditionLog.setOperator("15600000103");
        userAuditionLog.setSubOperator("10");
        userAuditionLog.setProvisionType(contentPresent.getMusicType());
        userAuditionLog.setMusicCode(musicContent.getMusicCode());
        userAuditionLog.setUrlType(urlType);
        return userAuditionLog;
    }
}
