/*
 * Builds and sends one app statistic report. It gathers device and build properties from
 * SystemUtil, the client id, the launch time, the previous session's minutes, a first-activation
 * mark, the channel id, and the package and brand names. A SimpleCallbackBridge passes the reply
 * to the dispatcher. It reads key_last_session_duration, which startSessionTimer fills before the
 * report is scheduled. It writes is_first_time_active on the first run, so later reports mark
 * themselves as not first.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.crypto.digest.HashEncoder;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.PackageStore;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.reportappstatistic.ReportAppStatisticReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * Report App Statistic
 */
class ReportAppStatisticTask extends Command {

    private static final String TAG = "ApplicationLogic";

    final ApplicationLogic owner;
    final DownloadDispatcher dispatcher;
    final String launchTime;
    final boolean hideIMEI;

    ReportAppStatisticTask(ApplicationLogic owner,
                           DownloadDispatcher dispatcher, String launchTime, boolean hideIMEI) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.launchTime = launchTime;
        this.hideIMEI = hideIMEI;
    }

    @Override
    protected void doExecute(Object... params) {
        ReportAppStatisticReq req = new ReportAppStatisticReq(
                dispatcher, new SimpleCallbackBridge(dispatcher));

        // These are the previous session's minutes; a missing or empty value is sent as "0".
        String duration = SettingsManager.getInstance().getString(
                "key_last_session_duration");
        if (StringUtils.isEmpty(duration)) {
            duration = "0";
        }

        // compose the report argument
        String uuid = SystemUtil.getClientId();
        req.setUuid(uuid);
        req.setAppLaunchTime(launchTime);
        String userId = SettingsManager.getInstance().getString(
                "key_internalUserID");
        // The data key is the stored internal user id when there is one, and the client id
        // otherwise.
        req.setDataKey(StringUtils.isEmpty(userId) ? uuid : userId);
        req.setOsType("Android");
        req.setOsVersion(SystemUtil.getOsVersion());
        req.setAppVersion(SystemUtil.getVersionName());
        req.setDeviceVersion(SystemUtil.getModel());
        req.setBoardName(SystemUtil.getBoard());
        req.setCpuAbi(SystemUtil.getCpuAbi());
        req.setDeviceName(SystemUtil.getDevice());
        req.setDisplay(SystemUtil.getDisplay());
        req.setBuildID(SystemUtil.getBuildId());
        req.setManufacture(SystemUtil.getManufacturer());
        req.setTags(SystemUtil.getBuildTags());
        req.setMacAddress(SystemUtil.getMacAddress());
        req.setCpuSerial(SystemUtil.getCpuSerial());
        req.setDeviceBrand(SystemUtil.getBrand());
        // The unique id is built from these values joined in this fixed order, UTF-8 encoded and
        // hashed with HashEncoder. Changing the order or any part changes the id. The device and
        // subscriber ids always go into the hash, whatever hideIMEI says.
        StringBuffer deviceIdBuff = new StringBuffer();
        deviceIdBuff.append(SystemUtil.getBoard()).append(SystemUtil.getBrand());
        deviceIdBuff.append(SystemUtil.getCpuAbi()).append(SystemUtil.getDevice());
        deviceIdBuff.append(SystemUtil.getDisplay()).append(SystemUtil.getBuildId());
        deviceIdBuff.append(SystemUtil.getModel()).append(SystemUtil.getManufacturer());
        deviceIdBuff.append(SystemUtil.getBuildTags());
        deviceIdBuff.append(SystemUtil.getDeviceId2());
        deviceIdBuff.append(SystemUtil.getSubscriberId2());
        deviceIdBuff.append(SystemUtil.getMacAddress());
        deviceIdBuff.append(SystemUtil.getCpuSerial());
        try {
            req.setDeviceUniqueID(new HashEncoder().digest(deviceIdBuff.toString().getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so this branch only logs, and the unique
            // id is then left unset.
            Logger2.error(TAG, e.getMessage());
        }
        req.setInstallTime(SystemUtil.getInstallUtcDate());

        String isFirstTimeActivate = SettingsManager.getInstance().getString("is_first_time_active");
        // An empty mark means no earlier report stored one, so this report says "1". A random
        // lowercase UUID is then written as the mark, and later runs send "0".
        if (StringUtils.isEmpty(isFirstTimeActivate)) {
            req.setIsFirstTimeActivate("1");
            // store the activation mark
            String isFirstTimeActivateStr = UUID.randomUUID().toString().toLowerCase(Locale.US);
            SettingsManager.getInstance().putString("is_first_time_active", isFirstTimeActivateStr);
        } else {
            req.setIsFirstTimeActivate("0");
        }

        req.setAppChannelID(ConfigManager.getInstance().getString("app_channel_id"));

        String validPackageInfo = PackageStore.getInstance().getString("current_valid_package");
        // The package name is taken from serviceName in the first entry's musicServiceInfo. An
        // empty array or a missing object leaves it unset; a parse error is logged and also leaves
        // it unset.
        if (!StringUtils.isEmpty(validPackageInfo)) {
            try {
                JsonArray jsonArray = new JsonArray(validPackageInfo);
                if (jsonArray.length() > 0) {
                    JsonObject jsonObject = jsonArray
                            .getJsonObject(0).getJsonObject("musicServiceInfo");
                    if (jsonObject != null) {
                        req.setPackageName(jsonObject.getString("serviceName"));
                    }
                }
            } catch (JsonException e) {
                Logger2.error(TAG, "reportAppStatistic, exception occurs", e);
            }
        }

        String brandName = PackageStore.getInstance().getString("key_user_brand_name");
        // The brand name is set only when one is stored.
        if (!StringUtils.isEmpty(brandName)) {
            req.setBrandName(brandName);
        }

        req.setSessionDuration(duration);

        // When hideIMEI is true, both the IMEI and the IMSI are left out of the report.
        if (!hideIMEI) {
            req.setIMEI(SystemUtil.getDeviceId2());
            req.setIMSI(SystemUtil.getSubscriberId2());
        }

        req.setCacheStrategy(0);
        req.send();
    }

}
