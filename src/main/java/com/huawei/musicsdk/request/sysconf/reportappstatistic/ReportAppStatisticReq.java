/*
 * Gathers facts about an application start and about the device as strings, set one by one, and
 * packs them into a single JSON body for the reportAppStatistic action; genActualResponse supplies
 * ReportAppStatisticRsp to read the reply. Apart from langInfo, each fact is optional. genHttpBody
 * writes a key only when its value is not empty, so facts never set are missing from the body
 * rather than sent as null. Setters may be called in any order before packing, and nothing here
 * checks the format of any value.
 */
package com.huawei.musicsdk.request.sysconf.reportappstatistic;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Reports a start of the application with the facts of the device.
 */
public class ReportAppStatisticReq extends BaseRequest {
    /**
     * Tag for the error log written when packing the body throws.
     */
    private static final String TAG = "ReportAppStatisticReq";

    /**
     * uuid
     */
    private String uuid;

    /**
     * dataKey
     */
    private String dataKey;

    /**
     * appLaunchTime
     */
    private String appLaunchTime;

    /**
     * osType
     */
    private String osType;

    /**
     * osVersion
     */
    private String osVersion;

    /**
     * appVersion
     */
    private String appVersion;

    /**
     * appChannelID
     */
    private String appChannelID;

    /**
     * packageName
     */
    private String packageName;

    /**
     * isFirstTimeActivate
     */
    private String isFirstTimeActivate;

    /**
     * installTime
     */
    private String installTime;

    /**
     * sessionDuration
     */
    private String sessionDuration;

    /**
     * deviceVersion
     */
    private String deviceVersion;

    /**
     * deviceBrand
     */
    private String deviceBrand;

    /**
     * brandName
     */
    private String brandName;

    /**
     * deviceName
     */
    private String deviceName;

    /**
     * boardName
     */
    private String boardName;

    /**
     * cpuAbi
     */
    private String cpuAbi;

    /**
     * cpuSerial
     */
    private String cpuSerial;

    /**
     * display
     */
    private String display;

    /**
     * buildID
     */
    private String buildID;

    /**
     * manufacture
     */
    private String manufacture;

    /**
     * tags
     */
    private String tags;

    /**
     * macAddress
     */
    private String macAddress;

    /**
     * deviceUniqueID
     */
    private String deviceUniqueID;

    /**
     * device id, left out when hidden
     */
    private String imei;

    /**
     * subscriber id, left out when hidden
     */
    private String imsi;

    /**
     * The context and callback are passed unchanged to BaseRequest; no fact is set here, so a body
     * packed right after construction carries only langInfo.
     */
    public ReportAppStatisticReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        // The reply is read by ReportAppStatisticRsp, whose parseJson adds nothing beyond the
        // result code that BaseResponse reads.
        return new ReportAppStatisticRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            // langInfo is the one key written without a check, built by the same common helper the
            // other requests use.
            json.put("langInfo", RequestParams2.commonParams());
            // Each check below skips its key when StringUtils.isEmpty reports the value empty; for
            // example, with only uuid and osType set, the body holds langInfo, uuid and osType and
            // nothing else.
            if (!StringUtils.isEmpty(uuid)) {
                json.put("uuid", uuid);
            }
            if (!StringUtils.isEmpty(dataKey)) {
                json.put("dataKey", dataKey);
            }
            if (!StringUtils.isEmpty(appLaunchTime)) {
                json.put("appLaunchTime", appLaunchTime);
            }
            if (!StringUtils.isEmpty(osType)) {
                json.put("osType", osType);
            }
            if (!StringUtils.isEmpty(osVersion)) {
                json.put("osVersion", osVersion);
            }
            if (!StringUtils.isEmpty(appVersion)) {
                json.put("appVersion", appVersion);
            }
            if (!StringUtils.isEmpty(appChannelID)) {
                json.put("appChannelID", appChannelID);
            }
            if (!StringUtils.isEmpty(packageName)) {
                json.put("packageName", packageName);
            }
            if (!StringUtils.isEmpty(isFirstTimeActivate)) {
                // The flag is a string sent exactly as given; no conversion to a boolean or to
                // "1"/"0" happens in this class.
                json.put("isFirstTimeActivate", isFirstTimeActivate);
            }
            if (!StringUtils.isEmpty(installTime)) {
                // Times and durations are plain strings too, so units and number formats are
                // whatever the caller supplied.
                json.put("installTime", installTime);
            }
            if (!StringUtils.isEmpty(sessionDuration)) {
                json.put("sessionDuration", sessionDuration);
            }
            if (!StringUtils.isEmpty(deviceVersion)) {
                json.put("deviceVersion", deviceVersion);
            }
            if (!StringUtils.isEmpty(deviceBrand)) {
                json.put("deviceBrand", deviceBrand);
            }
            if (!StringUtils.isEmpty(brandName)) {
                json.put("brandName", brandName);
            }
            if (!StringUtils.isEmpty(deviceName)) {
                json.put("deviceName", deviceName);
            }
            if (!StringUtils.isEmpty(boardName)) {
                json.put("boardName", boardName);
            }
            if (!StringUtils.isEmpty(cpuAbi)) {
                json.put("cpuAbi", cpuAbi);
            }
            if (!StringUtils.isEmpty(cpuSerial)) {
                json.put("cpuSerial", cpuSerial);
            }
            if (!StringUtils.isEmpty(display)) {
                json.put("display", display);
            }
            if (!StringUtils.isEmpty(buildID)) {
                json.put("buildID", buildID);
            }
            if (!StringUtils.isEmpty(manufacture)) {
                json.put("manufacture", manufacture);
            }
            if (!StringUtils.isEmpty(tags)) {
                json.put("tags", tags);
            }
            if (!StringUtils.isEmpty(macAddress)) {
                // The device identifiers from here on follow the same rule as the other facts:
                // unset means absent from the body.
                json.put("macAddress", macAddress);
            }
            if (!StringUtils.isEmpty(deviceUniqueID)) {
                json.put("deviceUniqueID", deviceUniqueID);
            }
            // imei and imsi are left out only through this empty check, so hiding them means
            // leaving them unset or setting them to a value that isEmpty treats as empty.
            if (!StringUtils.isEmpty(imei)) {
                json.put("imei", imei);
            }
            if (!StringUtils.isEmpty(imsi)) {
                json.put("imsi", imsi);
            }
            sb.append(json.toString());
        } catch (Exception e) {
            // the body is appended only when every field is packed, so a failure sends an empty body
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        return sb.toString();
    }

    @Override
    protected String genHttpParam() {
        // No request parameters are produced; every fact travels in the body.
        return null;
    }

    @Override
    protected String getActionName() {
        // The action sits under the same LogManage path as the tracking id request.
        return "/pe/restservices/saes_appserver/LogManage/reportAppStatistic";
    }

    /**
     * Each setter stores the value as given and replaces any earlier one; the value is read only
     * when genHttpBody runs, so the last value set before packing wins.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setAppLaunchTime(String appLaunchTime) {
        this.appLaunchTime = appLaunchTime;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppChannelID(String appChannelID) {
        this.appChannelID = appChannelID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Takes a string, not a boolean, matching the string field that is packed as is.
     */
    public void setIsFirstTimeActivate(String isFirstTimeActivate) {
        this.isFirstTimeActivate = isFirstTimeActivate;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    /**
     * A duration is not computed here; the caller passes the finished string.
     */
    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setCpuSerial(String cpuSerial) {
        this.cpuSerial = cpuSerial;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setBuildID(String buildID) {
        this.buildID = buildID;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * The MAC address is stored as given, with no check of its form.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * deviceUniqueID is a separate field from uuid; both are sent when set, and nothing relates
     * one to the other.
     */
    public void setDeviceUniqueID(String deviceUniqueID) {
        this.deviceUniqueID = deviceUniqueID;
    }

    /**
     * setIMEI and setIMSI use upper-case names but fill the lower-case fields imei and imsi.
     */
    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public void setIMSI(String imsi) {
        this.imsi = imsi;
    }
}
