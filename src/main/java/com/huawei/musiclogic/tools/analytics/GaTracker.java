/*
 * Forwards analytics calls to BelraVia. init, or later resetTrackingId, picks one tracking id from
 * the configured setting and registers it. After that the submit methods send events, resume and
 * pause calls, user and app ids, and numbered custom dimensions. Event ids are reduced by
 * normalizeEventId before they are sent. The static source and label strings feed
 * logFirebaseEvent, which sends to Firebase Analytics under its own fcm_open flag. init has to run
 * before anything can reach BelraVia.
 */
package com.huawei.musiclogic.tools.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.belravia.RichMobPlatform;
import com.belravia.BelraVia;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static wrapper over BelraVia. Every call is gated by mEnabled, which init sets from the
 * "ga_open" flag and which stays false until init runs. Most calls also need a non-empty
 * "ga_tracking_id" setting.
 */
public final class GaTracker {

    /**
     * Written only by init. The formatting helpers, the EventInfo helpers, the source and label
     * accessors and logFirebaseEvent never read it.
     */
    private static boolean mEnabled;

    /**
     * Every BelraVia call here uses this SDK-wide context, cast from the value SdkConfig stores.
     */
    private static Context getContext() {
        return (Context) SdkConfig.getInstance().getContext();
    }

    public static void init() {
        // A missing flag counts as false. Calling init again re-reads the flag and can switch
        // tracking on or off.
        mEnabled = ConfigManager.getInstance().getBoolean("ga_open", false);

        Logger2.debug("GATool", "initGA, isGAOpen = " + mEnabled);

        if (mEnabled) {
            // The setting may hold one id or several separated by commas. If it is empty,
            // registration is skipped, but the enable calls below still run.
            String googleKey = SettingsManager.getInstance().getString("ga_tracking_id");

            if (!StringUtils.isEmpty(googleKey)) {
                Logger2.debug("GATool", "initGA | googleKey = " + googleKey);
                // With a list, each client keeps to one entry, picked by the client id hash modulo
                // the list size. For example, "A,B,C" with hash 7 gives 7 % 3 = 1, so "B".
                if (googleKey.contains(",")) {
                    String trackingSingleID =
                            SettingsManager.getInstance().getString("key_google_analytics");
                    // A value already stored under key_google_analytics is reused as it is, even
                    // if the list has changed since. Apart from this first fill, only
                    // resetTrackingId writes that key.
                    if (StringUtils.isEmpty(trackingSingleID)) {
                        List<String> list = Arrays.asList(googleKey.split(","));
                        Logger2.debug("GATool", "initGA | list.size = " + list.size());
                        int id = SystemUtil.getClientIdHash();
                        trackingSingleID = list.get(id % list.size());

                        SettingsManager.getInstance()
                                .putString("key_google_analytics", trackingSingleID);
                    }
                    Logger2.debug(
                            "GATool",
                            "initGA | trackingSingleID =  "
                                    + Logger2.maskIfEnabled(trackingSingleID));
                    BelraVia.setBelraViaPlatform(
                            getContext(),
                            RichMobPlatform.RichMobPlatFormGoogle,
                            trackingSingleID);
                } else {
                    // A single id is registered directly and, unlike in resetTrackingId, is not
                    // stored under key_google_analytics.
                    BelraVia.setBelraViaPlatform(
                            getContext(), RichMobPlatform.RichMobPlatFormGoogle, googleKey);
                }
            } else {
                Logger2.debug("GATool", "initGA | no trackingID!");
            }

            // These run whenever the flag is on, even when no tracking id was registered above.
            BelraVia.setLogEnabled(true);
            BelraVia.setStatisticsEnabled(getContext(), true);
            BelraVia.setCrashReportEnabled(getContext(), true);
        }
    }

    /**
     * Unlike init, this always recomputes the pick from a list and stores it, ignoring any cached
     * value. It never writes ga_tracking_id, so hasTrackingId keeps reading the old setting. If
     * that setting is empty, the submit methods still skip sending after a reset.
     */
    public static void resetTrackingId(String googleKey) {
        if (!mEnabled) {
            return;
        }
        if (StringUtils.isEmpty(googleKey)) {
            Logger2.debug("GATool", "resetGATrackingID | no trackingID!");
            return;
        }
        Logger2.debug("GATool", "resetGATrackingID | googleKey = " + googleKey);

        BelraVia.clearTracker();

        if (googleKey.contains(",")) {

            List<String> list = Arrays.asList(googleKey.split(","));
            Logger2.debug("GATool", "initGA | list.size = " + list.size());
            int id = SystemUtil.getClientIdHash();
            String trackingSingleID = list.get(id % list.size());
            SettingsManager.getInstance().putString("key_google_analytics", trackingSingleID);
            Logger2.debug("GATool", "initGA | trackingSingleID =  " + trackingSingleID);
            BelraVia.setBelraViaPlatform(
                    getContext(), RichMobPlatform.RichMobPlatFormGoogle, trackingSingleID);
        } else {
            // A single id is stored too, so key_google_analytics matches the id just registered.
            SettingsManager.getInstance().putString("key_google_analytics", googleKey);
            BelraVia.setBelraViaPlatform(
                    getContext(), RichMobPlatform.RichMobPlatFormGoogle, googleKey);
        }

        BelraVia.setLogEnabled(true);
        BelraVia.setStatisticsEnabled(getContext(), true);
        BelraVia.setCrashReportEnabled(getContext(), true);
    }

    /**
     * Checks the raw setting, not the id picked from it, so a comma list counts as present. Null
     * or empty counts as absent.
     */
    private static boolean hasTrackingId() {
        String trackingID = SettingsManager.getInstance().getString("ga_tracking_id");
        return trackingID != null && trackingID.length() > 0;
    }

    /**
     * Passes source to BelraVia.onResume. It does not change the value returned by
     * getSource.
     */
    public static void setSource(String source) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.onResume(getContext(), source);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitOnResume, isGAOpen--->"
                            + mEnabled
                            + " hasTrackingID "
                            + hasTrackingId());
        }
    }

    /**
     * Counterpart of setSource, which issues BelraVia.onResume. Both need the flag and a tracking
     * id.
     */
    public static void submitOnPause() {
        if (mEnabled && hasTrackingId()) {
            BelraVia.onPause(getContext());
        } else {
            Logger2.debug(
                    "GATool",
                    "submitOnPause, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    /**
     * Only the action key is set, so submitEventMap logs the label and value as null.
     */
    public static void submitEvent(String eventId, String eventAction) {
        if (mEnabled && hasTrackingId()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("GoogleEventAction", eventAction);
            submitEventMap(normalizeEventId(eventId), map);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitEvent, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    public static void submitEventWithLabel(
            String eventId, String eventAction, String eventLable) {
        if (mEnabled && hasTrackingId()) {
            Map<String, String> map = new HashMap<>();
            map.put("GoogleEventAction", eventAction);
            // Null action or label values are put into the map as they are.
            map.put("GoogleEventLabel", eventLable);
            submitEventMap(normalizeEventId(eventId), map);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitEvent, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    public static void submitEventWithValue(
            String eventId, String eventAction, String eventLable, String eventValue) {
        if (mEnabled && hasTrackingId()) {
            Map<String, String> map = new HashMap<>();
            map.put("GoogleEventAction", eventAction);
            map.put("GoogleEventLabel", eventLable);
            map.put("GoogleEventValue", eventValue);
            submitEventMap(normalizeEventId(eventId), map);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitEvent, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    /**
     * Every event submitter ends here. The id is normalized again, and normalizeEventId returns an
     * already normalized id unchanged, so callers may pass raw or normalized ids.
     */
    public static void submitEventMap(String eventId, Map<String, String> map) {
        if (mEnabled && hasTrackingId()) {
            // Only a HashMap can be passed to tagEvent. Any other Map implementation is neither
            // sent nor logged.
            if (map instanceof HashMap) {
                BelraVia.tagEvent(
                        getContext().getApplicationContext(),
                        normalizeEventId(eventId),
                        (HashMap<String, String>) map);
                Logger2.debug(
                        "GATool",
                        "eventId:"
                                + normalizeEventId(eventId)
                                + "| eventAction:"
                                + map.get("GoogleEventAction")
                                + "| eventLable:"
                                + map.get("GoogleEventLabel")
                                + "| eventValue:"
                                + map.get("GoogleEventValue"));
            }
        } else {
            Logger2.debug(
                    "GATool",
                    "submitEventMap, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    // google analytics
    public static void setLabel(String uid) {
        // Sends uid to BelraVia.setUid. It does not touch the static label read by getLabel() or
        // sent to Firebase.
        if (mEnabled && hasTrackingId()) {
            BelraVia.setUid(uid);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitUid, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    public static void submitAppId(String appId) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.setAppId(appId);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitAppId, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    public static void submitUserId(String userId) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.setUserId(userId);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitUserId, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    /**
     * The setters from here to submitInstallDate check only mEnabled, not hasTrackingId, so they
     * reach BelraVia even without a tracking id.
     */
    public static void submitUserPackageName(String packageName) {
        if (!mEnabled) {
            Logger2.debug("GATool", "submitUserPackageName, isGAOpen--->" + mEnabled);
            return;
        }

        BelraVia.setUserPackageName(packageName);
    }

    public static void submitPhoneBrand(String brand) {
        if (!mEnabled) {
            Logger2.debug("GATool", "submitPhoneBrand, isGAOpen--->" + mEnabled);
            return;
        }

        // Dimension slots used in this class: 3 brand, 4 access type, 5 install date, 6 network
        // type, 7 device name, 8 channel. Moving a value to another slot changes which dimension
        // it is reported under.
        BelraVia.setCustomDimension(3, brand);
    }

    public static void submitAccessType(String accessType) {
        if (!mEnabled) {
            Logger2.debug("GATool", "submitAccessType, isGAOpen--->" + mEnabled);
            return;
        }

        BelraVia.setCustomDimension(4, accessType);
    }

    public static void submitInstallDate(String installDate) {
        if (!mEnabled) {
            Logger2.debug("GATool", "submitInstallDate, isGAOpen--->" + mEnabled);
            return;
        }

        BelraVia.setCustomDimension(5, installDate);
    }

    /**
     * From here on the dimension setters again need hasTrackingId as well as the flag.
     */
    public static void submitNetworkType(String networkType) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.setCustomDimension(6, networkType);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitNetworkType, isGAOpen--->"
                            + mEnabled
                            + " hasTrackingID "
                            + hasTrackingId());
        }
    }

    public static void submitDeviceName(String deviceName) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.setCustomDimension(7, deviceName);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitDeviceName, isGAOpen--->"
                            + mEnabled
                            + " hasTrackingID "
                            + hasTrackingId());
        }
    }

    public static void submitChannel(String channel) {
        if (mEnabled && hasTrackingId()) {
            BelraVia.setCustomDimension(8, channel);
        } else {
            Logger2.debug(
                    "GATool",
                    "submitChannel, isGAOpen--->" + mEnabled + " hasTrackingID " + hasTrackingId());
        }
    }

    /**
     * Puts value into a five-wide range: 12 gives "10~15" and 15 gives "15~20". When max is
     * non-zero and value reaches it, the result is "full" instead, e.g. 100 with max 100. A max of
     * 0 turns that cap off. Division truncates toward zero, so -3 gives "0~5".
     */
    public static String formatBucket(long value, long max) {
        if ((max != 0) && (value >= max)) {
            return "full";
        }
        return value / 5 * 5 + "~" + (value / 5 + 1) * 5;
    }

    /**
     * Cuts at the first "(", removes every space and lower-cases with the default locale, so "Play
     * Song (Top)" becomes "playsong". Null or empty input is returned unchanged.
     */
    public static String normalizeEventId(String eventId) {
        if (!StringUtils.isEmpty(eventId)) {
            int index = eventId.indexOf("(");
            if (index != -1) {
                eventId = eventId.substring(0, index);
            }
            eventId = eventId.replaceAll(" ", "").toLowerCase(Locale.getDefault()).trim();
        }
        return eventId;
    }

    /**
     * Keeps the text after the last "/" and trims it: "music/top/ hits " gives "hits", and a
     * trailing slash gives "". Null or empty input is returned unchanged.
     */
    public static String lastPathSegment(String eventId) {
        if (!StringUtils.isEmpty(eventId)) {
            int index = eventId.lastIndexOf("/");
            if (index > -1) {
                int pos = index + 1;
                eventId = eventId.substring(pos);
            }
            eventId = eventId.trim();
        }
        return eventId;
    }

    /**
     * These helpers expose EventInfo's package-private fields to other packages. For a null
     * EventInfo they return null or do nothing.
     */
    public static String getEventId(EventInfo eventInfo) {
        return eventInfo == null ? null : eventInfo.getEventId();
    }

    /**
     * The id is stored as given, without the normalizeEventId step that EventInfo.create applies.
     * The same instance is returned so calls can be chained.
     */
    public static EventInfo setEventId(EventInfo eventInfo, String eventId) {
        if (eventInfo != null) {
            eventInfo.setEventId(eventId);
        }
        return eventInfo;
    }

    public static String getAction(EventInfo eventInfo) {
        return eventInfo == null ? null : eventInfo.getAction();
    }

    public static String getLabel(EventInfo eventInfo) {
        return eventInfo == null ? null : eventInfo.getLabel();
    }

    public static EventInfo setLabel(EventInfo eventInfo, String label) {
        if (eventInfo != null) {
            eventInfo.setLabel(label);
        }
        return eventInfo;
    }

    /**
     * Shared by updateSource, getSource and logFirebaseEvent. Null or empty reads back as "other".
     */
    private static String source;

    public static void updateSource(String clickSource) {
        source = clickSource;
    }

    public static String getSource() {
        if (TextUtils.isEmpty(source)) return "other";
        else return source;
    }

    /**
     * Separate from EventInfo labels and from setLabel(String), which sends a uid. Null or empty
     * reads back as "other".
     */
    private static String label;

    public static void updateLabel(String eventlabel) {
        label = eventlabel;
    }

    public static String getLabel() {
        if (TextUtils.isEmpty(label)) return "other";
        else return label;
    }

    /**
     * Gated by the fcm_open flag alone, not by mEnabled or a tracking id. The bundle carries the
     * current source and label, the action under "packagecode" and the label argument under
     * "packagename". eventId reaches Firebase without normalizeEventId.
     */
    public static void logFirebaseEvent(
            Context context, String eventId, String eventAction, String eventLable) {
        if (ConfigManager.getInstance().getBoolean("fcm_open", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", getSource());
            bundle.putString("lable", getLabel());
            bundle.putString("packagecode", eventAction);
            bundle.putString("packagename", eventLable);
            FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle);
        }
    }
}
