/*
 * Fronts application-level server requests and local settings for the app. Most request methods
 * build a Command subclass with this instance as owner, plus a DownloadDispatcher, and call
 * execute; bridges and callback objects then handle the replies. Settings are kept as strings in
 * SettingsManager and parsed back into booleans and ints. The quality getters fall back to
 * ConfigManager and then to a fixed default. Startup work comes in two entry points: onEventHook
 * reacts to AppStartup, and initialize refreshes the tracking id, rolls the session timer, and
 * then schedules the statistic report. The session timer is rolled first, so
 * key_last_session_duration already holds the finished session's minutes when the report task is
 * built.
 */
package com.huawei.musiclogic.service.application;

import android.text.TextUtils;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksRsp;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Application Logic
 *
 */
public class ApplicationLogic extends Scheduler implements ApplicationLogicApi {

    private static final String TAG = "ApplicationLogic";

    /**
     * Set by CheckIpAuthorizedBridge from the IP authorization reply; isOnline reports this flag.
     */
    boolean ready = false;

    private boolean enabled = false;

    /**
     * True between beginAccountCheck and endAccountCheck.
     */
    private boolean accountChecking = false;

    /**
     * Timer counting the current session's minutes; replaced each time a session starts.
     */
    private Timer sessionTimer;

    /**
     * Hands the dispatcher to QuerySysConfigInfoTask, which sends the config request and passes
     * the reply to that dispatcher; stored pairs then become readable through getSetting.
     */
    public void querySysConfigInfo(DownloadDispatcher dispatcher) {
        Logger2.info(TAG, "querySysConfigInfoReq");
        QuerySysConfigInfoTask task = new QuerySysConfigInfoTask(this,
                dispatcher);
        task.execute();
    }

    @Override
    public String getSetting(String key) {
        // A null or empty key returns null without touching storage; otherwise the key is
        // prefixed, e.g. key "timeout" reads "key_sysconfig_timeout".
        return StringUtils.isEmpty(key)
            ? null  : SettingsManager.getInstance().getString(
                                    "key_sysconfig_" + key);
    }

    @Override
    public void checkUpdate(DownloadDispatcher dispatcher, String version) {
        // The startup hook calls this with the app's own version name and a dispatcher built from
        // two nulls.
        CheckUpdateTask task = new CheckUpdateTask(this, dispatcher, version);
        task.execute();
    }

    public void updateConfigValue(DownloadDispatcher dispatcher,
                                                  String feedbackInfo,
                                                  String contactInfo) {
        // Sends the feedback text and contact info through AddFeedbackTask; the dispatcher
        // receives the reply.
        AddFeedbackTask task = new AddFeedbackTask(this, dispatcher,
                feedbackInfo, contactInfo);
        task.execute();
    }

    @Override
    public void addAuditionLog(DownloadDispatcher dispatcher,
                                                UserAuditionLog log) {
        // Sends one audition log entry through AddAuditionLogTask.
        AddAuditionLogTask task = new AddAuditionLogTask(this, dispatcher, log);
        task.execute();
    }

    public void queryWithCode(DownloadDispatcher dispatcher, int operateType) {
        // Passes operateType unchanged to AddUserScoreTask.
        AddUserScoreTask task = new AddUserScoreTask(this, dispatcher,
                operateType);
        task.execute();
    }

    @Override
    public void onEventHook(ScheduleEvent event) {
        // Only AppStartup is handled; any other event passes through with no effect. Sys config is
        // refreshed first, then the new-version flag is reset before the update check is started,
        // and tips are refreshed last.
        if (event == ScheduleEvent.AppStartup) {
            Logger2.info(TAG, "onEventTriggered");

            refreshSysConfigInfo();
            // reset the new version flag on every startup
            SettingsManager.getInstance().putString(
                                        "key_has_new_version"   , "false");
            // Unlike the refresh calls below, no callback object is handed to this dispatcher as
            // its second argument.
            checkUpdate(new DownloadDispatcher(null, null), SystemUtil.getVersionName());
            TipResourceManager.getInstance().refresh();
        }
    }

    @Override
    public void reset() {
        // Re-runs the whole startup sequence with the IMEI and IMSI left in the statistic report.
        initialize(false);
    }

    /**
     * @param hideIMEI true to leave the IMEI and IMSI out of the statistic report
     */
    public void initialize(boolean hideIMEI) {
        // Refresh Google Analytics TrackingID on startup.
        refreshTrackingId();
        // Start the timer to track session duration.
        startSessionTimer();
        // Schedule statistic report.
        scheduleStatisticReport(
                TimeFormatter.toUtcTimestamp(), hideIMEI);
    }

    /**
     * Refresh the Google Analytics tracking id.
     */
    final void refreshTrackingId() {
        // retrieve the old tracking id
        String oldTrackingID = SettingsManager.getInstance().getString(
                "ga_tracking_id");
        Logger2.info(TAG, "getTrackingID, oldTrackingID:" + oldTrackingID);
        // The stored id goes out with the request, and TrackingIdCallback, bound to this instance,
        // receives the reply.
        queryTrackingId(new DownloadDispatcher(
                null, new TrackingIdCallback(this)), oldTrackingID);
    }

    /**
     * Refresh the parameters from the system config.
     */
    final void refreshSysConfigInfo() {
        Logger2.debug(TAG, "refreshSysConfigInfo");
        // SharedSecretCallback, bound to this instance, receives the sys config reply.
        querySysConfigInfo(new DownloadDispatcher(
                null, new SharedSecretCallback(this)));
    }

    @Override
    public boolean saveSetting(String key, boolean def) {
        // Parses the stored text with Boolean.valueOf, so only "true" in any case gives true and
        // any other non-empty text gives false; a missing or empty value returns def.
        String value = SettingsManager.getInstance().getString(key);
        return !StringUtils.isEmpty(value)
                                ? Boolean.valueOf(value) : def;
    }

    @Override
    public void updateSetting(String key, boolean value) {
        // Stores "true" or "false", the form saveSetting parses back.
        SettingsManager.getInstance().putString(
                                             key, String.valueOf(value));
    }

    @Override
    public void setSleepTimer(SleepTimerOption timer) {
        // A null option removes the stored choice, so nextSleepTimer then returns its own
        // argument.
        if (timer == null) {
            SettingsManager.getInstance().remove(
                                         "key_sleep_timer_type");
        } else {
            int minutes = timer.getMinutes();
            // The option is kept as its minute count in text, e.g. a 30-minute option is stored as
            // "30".
            SettingsManager.getInstance().putString(
                                         "key_sleep_timer_type", String.valueOf(minutes));
        }
    }

    @Override
    public SleepTimerOption nextSleepTimer(SleepTimerOption timer) {
        // A stored choice always wins and timer is ignored; timer is returned only when nothing is
        // stored.
        SleepTimerOption nextOption;
        String value = SettingsManager.getInstance().getString(
                "key_sleep_timer_type");
        if (!StringUtils.isEmpty(value)) {
            // Integer.valueOf throws NumberFormatException if the stored text is not a whole
            // number.
            int minutes = Integer.valueOf(value);
            nextOption = SleepTimerOption.fromMinutes(minutes);
        } else {
            nextOption = timer;
        }

        return nextOption;
    }

    public void setMobileMusicQuality(QualityType quality) {
        // The quality's numeric code from get() is stored as text; quality must not be null.
        SettingsManager.getInstance().putString(
                "key_mobile_music_quality", String.valueOf(quality.get()));
    }

    public QualityType getMobileMusicQuality() {

        // Resolution order: the user's stored code, then the stream_quality_mobiledata config
        // value, then QualityType.cheap.
        String value = SettingsManager.getInstance().getString(
                "key_mobile_music_quality");
        QualityType quality = null;
        if (StringUtils.isEmpty(value)) {
            String cfgValue = ConfigManager.getInstance().getString(
                    "stream_quality_mobiledata");
            if (StringUtils.isEmpty(cfgValue)) {
                quality = QualityType.cheap;
            } else {
                // Only the config value is trimmed; the stored code below is parsed as it is.
                quality = QualityType.get(Integer.valueOf(cfgValue.trim()));
            }
        } else {
            quality = QualityType.get(Integer.valueOf(value));
        }

        return quality;
    }

    public void setWifiMusicQuality(QualityType quality) {
        // Stored as the numeric code from get(), the form getWifiMusicQuality parses.
        SettingsManager.getInstance().putString(
                "key_wifi_music_quality", String.valueOf(quality.get()));
    }

    public QualityType getWifiMusicQuality() {

        // Same order as the mobile getter, but reads stream_quality_wifi and defaults to
        // QualityType.low.
        String value = SettingsManager.getInstance().getString(
                "key_wifi_music_quality");

        QualityType quality = null;
        if (StringUtils.isEmpty(value)) {
            String cfgValue = ConfigManager.getInstance().getString(
                    "stream_quality_wifi");
            if (StringUtils.isEmpty(cfgValue)) {
                quality = QualityType.low;
            } else {
                quality = QualityType.get(Integer.valueOf(cfgValue.trim()));
            }
        } else {
            quality = QualityType.get(Integer.valueOf(value));
        }

        return quality;
    }

    @Override
    public QualityType getQualityType() {

        // Connectivity is checked on each call, so the answer follows the current network: Wi-Fi
        // quality while Wi-Fi is connected, mobile-data quality otherwise.
        return NetworkUtils.isWifiConnected(SdkConfig.getInstance()
                .getContext()) ? this.getWifiMusicQuality() : this.getMobileMusicQuality();
    }

    @Override
    public boolean isEnabled() {
        // Reads the new-version flag that setHasNewVersion writes and onEventHook resets to
        // "false".
        String value = SettingsManager.getInstance().getString(
                "key_has_new_version", true, false);
        // A missing or empty value gives false; text other than "true" in any case also gives
        // false.
        return !StringUtils.isEmpty(value) ? Boolean
                .valueOf(value) : false;
    }

    public void setHasNewVersion(boolean value) {
        // Writes the same key that isEnabled reads.
        SettingsManager.getInstance().putString(
                "key_has_new_version",
                String.valueOf(value));
    }

    @Override
    public CheckUpdateRsp getUpdateInfo() {
        // The stored upgrade reply text is turned back into a CheckUpdateRsp by JsonUtil.
        String json = SettingsManager.getInstance().getString(
                "key_app_upgrade_info", true, false);
        return JsonUtil.strToCheckUpdateRsp(json);
    }

    public boolean isDebugMode() {
        String debugFlag = ConfigManager.getInstance()
                .getString("debug_flag");
        // Boolean.valueOf returns false for null, so a missing debug_flag means not debug mode.
        return Boolean.valueOf(debugFlag);
    }

    public void queryFullPackageInfo(DownloadDispatcher dispatcher,
                                                      String baseVersion, String baseVersionHash,
                                                      String baseVersionSize, String streamMode,
                                                      String targetVersion, String[] downloadTypes,
                                                      String[] reportTypes) {

        // Forwards every argument unchanged, with recommendIDs set to null.
        queryFullPackageInfo(dispatcher, baseVersion,
                baseVersionHash, baseVersionSize, streamMode,
                targetVersion, downloadTypes, reportTypes,
                null);
    }

    public void queryFullPackageInfo(DownloadDispatcher dispatcher,
                                                      String baseVersion, String baseVersionHash,
                                                      String baseVersionSize, String streamMode,
                                                      String targetVersion, String[] downloadTypes,
                                                      String[] reportTypes, String recommendIDs) {

        NotifyListenerTask task = new NotifyListenerTask(this,
                dispatcher, dispatcher);
        task.execute();
    }

    public void queryCurrentSalesPromotion() {
        // The task takes no dispatcher of its own; its bridge handles the reply.
        QueryCurrentSalesPromotionTask task = new QueryCurrentSalesPromotionTask(
                this);
        task.execute();
    }

    void saveSalesPromotionImage(final String picPath,
            final QueryCurrentSalesPromotionTasksRsp response) {
        // A new thread is started for each call, so the download does not block the caller, and
        // overlapping calls each run separately.
        Thread task = new Thread(new SalesPromotionImageTask(this, response,
                picPath));
        task.start();
    }

    @Override
    public void addFeedback(DownloadDispatcher dispatcher, String url) {
        // Sends the url through AddShortLinkMappingTask; the dispatcher receives the reply.
        AddShortLinkMappingTask task = new AddShortLinkMappingTask(this,
                dispatcher, url);
        task.execute();
    }

    final void scheduleStatisticReport(final String launchTime, final boolean shieldImei) {
        // RefreshSysConfigCallback receives the reply and is given the same launch time and IMEI
        // flag as this report.
        DownloadDispatcher dispatcher = new DownloadDispatcher(null,
                new RefreshSysConfigCallback(this, launchTime, shieldImei));
        reportAppStatistic(dispatcher, launchTime, shieldImei);
    }

    private void reportAppStatistic(DownloadDispatcher dispatcher, String launchTime, boolean hideIMEI) {
        // Builds the report task and runs it right away.
        ReportAppStatisticTask task = new ReportAppStatisticTask(this, dispatcher, launchTime, hideIMEI);
        task.execute();
    }

    /**
     * Runs the task once after the delay on a timer of its own, whose thread ends after the run.
     */
    static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Cancelling in finally ends the one-shot timer's thread even when the task
                    // throws.
                    timer.cancel();
                }
            }
        }, delay);
    }

    private void startSessionTimer() {
        // copy current duration to last duration first
        String currentDuration = SettingsManager.getInstance().getString(
                "key_current_session_duration");
        if (StringUtils.isEmpty(currentDuration)) {
            currentDuration = "0";
        }
        SettingsManager.getInstance().putString(
                "key_last_session_duration", currentDuration);

        // reset current session duration
        SettingsManager.getInstance().putString(
                "key_current_session_duration", "0");

        // start session timer
        if (sessionTimer != null) {
            // Stops the earlier timer's thread so only one task increments the shared counter.
            sessionTimer.cancel();
        }
        Timer timer = new Timer();
        sessionTimer = timer;
        // The first tick comes after one minute and then every minute; each tick adds 1 to
        // key_current_session_duration.
        timer.schedule(new SessionDurationTimerTask(this),
                60000L,
                60000L);
    }

    public void queryTrackingId(DownloadDispatcher dispatcher, String oldTrackingId) {
        // The old id is carried by the task into the request.
        GetTrackingIdTask task = new GetTrackingIdTask(this, dispatcher, oldTrackingId);
        task.execute();
    }

    @Override
    public boolean isOnline() {
        return ready;
    }

    @Override
    public boolean isSupported() {
        // True only when the app_id config value is neither null nor empty.
        String appId = getAppId();
        Logger2.debug(TAG, "isHostingVersion, appId = " + appId);
        return !TextUtils.isEmpty(appId);
    }

    @Override
    public String getAppId() {
        return ConfigManager.getInstance().getString(
                "app_id");
    }

    @Override
    public void queryPackageProfiles(DownloadDispatcher dispatcher) {
        // The dispatcher receives the project info reply.
        new QueryProjectInfoTask(this,dispatcher).execute();
    }

    @Override
    public boolean containsProjects(List<ProjectInfo> projectInfos) {
        // Null or empty input returns false without writing, so an earlier stored list stays.
        if (projectInfos == null || projectInfos.isEmpty()) {
            return false;
        }
        JsonArray jsonArray = new JsonArray();
        try {
            // Each project is packed to JSON and re-parsed into the array. If any one fails to
            // pack, the method returns false before the store below, and the earlier list is kept.
            for (ProjectInfo info : projectInfos) {
                jsonArray.add(new JsonObject(info.packJson().toString()));
            }
        } catch (JsonException e) {
            Logger2.error(TAG, "saveAllProjectInfos has exception:"+ e.getMessage());
            return false;
        }
        // Replaces the whole stored list; nothing is merged with earlier entries.
        SettingsManager.getInstance().putString(
                "key_all_project_infos",
                jsonArray.toString());
        return true;
    }

    @Override
    public List<ProjectInfo> getProjects() {
        // Stays null when nothing is stored, so callers must tell null apart from an empty list.
        List<ProjectInfo> allInfos = null;
        String jsonString = SettingsManager.getInstance().getString(
                "key_all_project_infos");
        if (!TextUtils.isEmpty(jsonString)) {
            allInfos = new ArrayList<ProjectInfo>();
            try {
                JsonArray jsonArray = new JsonArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.parseJson(jsonArray.getJsonObject(i));
                    allInfos.add(projectInfo);
                }
            } catch (JsonException e) {
                Logger2.error(TAG, "getAllProjectInfos has exception:"
                        + e.getMessage());
            }
        }
        return allInfos;
    }

    @Override
    public boolean containsProject(ProjectInfo projectInfo) {
        // Null input returns false and leaves the stored current project unchanged.
        if (projectInfo == null) {
            return false;
        }
        try {
            String projectInfoJsonString = projectInfo.packJson().toString();
            Logger2.info(TAG, "to save project:" + projectInfoJsonString);
            // Overwrites any earlier current project.
            SettingsManager.getInstance().putString(
                    "key_cur_project_info",
                    projectInfoJsonString);
            return true;
        } catch (JsonException e) {
            Logger2.error(TAG, "saveCurProjectInfo has exception:"
                    + e.getMessage());
            return false;
        }
    }

    @Override
    public ProjectInfo getCurrentProject() {
        String jsonString = SettingsManager.getInstance().getString(
                "key_cur_project_info");
        // Returns null both when nothing is stored and when the stored text fails to parse.
        if (!TextUtils.isEmpty(jsonString)) {

            ProjectInfo projectInfo = new ProjectInfo();
            try {
                projectInfo.parseJson(new JsonObject(jsonString));
                return projectInfo;
            } catch (JsonException e) {
                Logger2.error(TAG, "getCurProjectInfo has exception:"
                        + e.getMessage());
            }
        }
        return null;
    }

    public void setDownloadMusicQuality(QualityType quality) {
        // Stored as the numeric code from get(), the form getDownloadMusicQuality parses.
        SettingsManager.getInstance().putString(
                "key_download_music_quality",
                String.valueOf(quality.get()));
    }

    public QualityType getDownloadMusicQuality() {
        // The stored code comes first, then the trimmed download_quality config value, then
        // QualityType.normal.
        String value = SettingsManager.getInstance().getString(
                "key_download_music_quality");

        QualityType quality = null;
        if (StringUtils.isEmpty(value)) {
            String cfgValue = ConfigManager.getInstance().getString(
                    "download_quality");
            if (StringUtils.isEmpty(cfgValue)) {
                quality = QualityType.normal;
            } else {
                quality = QualityType.get(Integer.valueOf(cfgValue.trim()));
            }
        } else {
            quality = QualityType.get(Integer.valueOf(value));
        }

        return quality;
    }

    /**
     * Marks the start of an account check (MSISDN and auto-login queries); endAccountCheck clears
     * it once they are dispatched.
     */
    public void beginAccountCheck() {
        accountChecking = true;
    }

    public void endAccountCheck() {
        accountChecking = false;
    }

    public void setEnabled(boolean enabled) {
        // An in-memory flag that starts false and is not persisted; it is separate from isEnabled,
        // which reads the stored new-version flag.
        this.enabled = enabled;

    }

    public boolean isEnabled2() {
        return this.enabled;
    }
}
