/*
 * Builds the share popup menu and carries out sharing for one item, with content-specific values
 * supplied by subclasses through the abstract getters. A tap leads, through a listener and for
 * most channels an external-URL callback, to a share method called with a null URL; that goes to
 * shareByChannel, which fills the configured URL template, optionally has it shortened, and passes
 * it through dispatchShare back into the same share method, which now has a URL and starts the
 * channel's activity. SMS and other-app messages join the template message with the URL in angle
 * brackets.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.app.share.FacebookShareActivity;
import com.music.base.ui.app.share.TwitterShareActivity;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.util.ToastUtil;
import com.music.base.widget.popup.PopupMenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareItems extends ItemMenu {
    /**
     * Looked up once per instance; supplies the user id and nickname for the %userid% placeholder.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType
            .AccountLogic);
    /**
     * Receives the short-URL request made in shortenAndDispatch.
     */
    private ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic
            (LogicModuleType.ApplicationLogic);

    public BaseShareItems(Context context) {
        super(context);
    }

    public BaseShareItems(Context context, EventInfo eventInfo) {
        super(context, eventInfo);
    }

    /**
     * Builds the menu in the order Facebook, Twitter, SMS, other; the first two appear only when
     * their app id or both consumer values are configured, the last two always. Each item's model
     * is an EventInfo named after the channel with action and label from menuParams, and its
     * listener holds this instance so a tap can call back into the share methods.
     */
    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> shareMenuItems = new ArrayList<>();

        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            PopupMenuItem facebook = new PopupMenuItem();
            facebook.setIconRes(R.drawable.menu_share_facebook);
            facebook.setLabel(context.getString(R.string.facebook_name));
            facebook.setModel(EventInfo.create(context.getString(R.string.facebook_name),
                    GaTracker.getAction(menuParams), GaTracker.getLabel(menuParams)));
            facebook.setListener(new FacebookClickListener(this, facebook));
            shareMenuItems.add(facebook);
        }

        if (!TextUtils.isEmpty(ConfigManager.getInstance().getString("twitter_consumer_key")) && !TextUtils
                .isEmpty(ConfigManager.getInstance().getString("twitter_consumer_secret"))) {
            PopupMenuItem twitter = new PopupMenuItem();
            twitter.setIconRes(R.drawable.menu_share_twitter);
            twitter.setLabel(context.getString(R.string.twitter_name));
            twitter.setModel(EventInfo.create(context.getString(R.string.twitter_name),
                    GaTracker.getAction(menuParams), GaTracker.getLabel(menuParams)));
            twitter.setListener(new TwitterClickListener(this, twitter));
            shareMenuItems.add(twitter);
        }

        PopupMenuItem sms = new PopupMenuItem();
        sms.setIconRes(R.drawable.menu_share_message);
        sms.setLabel(context.getString(R.string.share_sms_name));
        sms.setModel(EventInfo.create(context.getString(R.string.share_sms_name),
                GaTracker.getAction(menuParams), GaTracker.getLabel(menuParams)));
        sms.setListener(new SmsClickListener(this, sms));
        shareMenuItems.add(sms);

        PopupMenuItem other = new PopupMenuItem();
        other.setIconRes(R.drawable.menu_share_other);
        other.setLabel(context.getString(R.string.other_name));
        other.setModel(EventInfo.create(context.getString(R.string.other_name),
                GaTracker.getAction(menuParams), GaTracker.getLabel(menuParams)));
        other.setListener(new OtherClickListener(this, other));
        shareMenuItems.add(other);

        return shareMenuItems;
    }

    /**
     * Called twice per SMS share: first with null from SmsClickListener, which routes to
     * shareByChannel, then through dispatchShare with the finished URL.
     */
    void shareBySms(String shareUrl) {
        Logger2.debug("Share", "shareUrl = " + shareUrl);
        if (StringUtils.isEmpty(shareUrl)) {
            shareByChannel("message");
        } else {
            // create <shareMessage + "shareUrl">
            final StringBuilder shareInfo = new StringBuilder();
            // With message "Hi" and URL "U" the text is "Hi<U>".
            shareInfo.append(getTemplateMessage()).append("<").append(shareUrl).append(">");

            // try to share to com.android.mms first, if failed mean that there is nor mms on android, then try to
            // share use default sms application
            Intent wendIntent;
            try {
                // If starting this intent bound to the com.android.mms package throws, for example
                // when no activity there handles it, the catch retries with ACTION_SENDTO on an
                // smsto: URI, putting the text in both EXTRA_TEXT and the sms_body extra.
                wendIntent = new Intent(Intent.ACTION_SEND);
                wendIntent.setType("text/plain");
                wendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.toString());
                wendIntent.setPackage("com.android.mms");
                context.startActivity(wendIntent);
            } catch (Exception e) {
                Uri smsToUri = Uri.parse("smsto:");
                wendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                wendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.toString());
                wendIntent.putExtra("sms_body", shareInfo.toString());
                context.startActivity(wendIntent);
            }

            dismissDialog();
        }
    }

    /**
     * Dismisses as soon as shareViaFacebook(null) returns; shareViaFacebook never dismisses
     * itself, unlike the Twitter, SMS and other paths, which dismiss only once they have a URL.
     */
    protected void shareFacebookTemplate() {
        shareViaFacebook(null);
        dismissDialog();
    }

    private void shareViaFacebook(String shareUrl) {
        if (StringUtils.isEmpty(shareUrl)) {
            shareByChannel("facebook");
        } else {
            // Facebook gets the parts as separate extras (description, title, picture, URL) rather
            // than one combined text.
            Intent intent = new Intent(context, FacebookShareActivity.class);
            intent.putExtra("param_share_desc", getShareDescription());
            intent.putExtra("param_share_name", getShareTitle());
            intent.putExtra("param_share_picture", getPictureUrl());
            intent.putExtra("param_share_url", shareUrl);
            context.startActivity(intent);
        }
    }

    protected void shareViaTwitter(String shareUrl) {
        if (StringUtils.isEmpty(shareUrl)) {
            shareByChannel("twitter");
        } else {
            // Twitter receives the URL and the template message as separate extras.
            Intent intent = new Intent(context, TwitterShareActivity.class);
            intent.putExtra("param_key_shareurl", shareUrl);
            intent.putExtra("param_key_sharemsg", getTemplateMessage());
            context.startActivity(intent);
            dismissDialog();
        }
    }

    protected void shareViaOther(String shareUrl) {
        if (StringUtils.isEmpty(shareUrl)) {
            shareByChannel("other");
        } else {
            // create <shareMessage + "shareUrl">
            StringBuilder shareMessage = new StringBuilder();
            shareMessage.append(getTemplateMessage()).append("<").append(shareUrl).append(">");
            shareToOtherApps(context, shareMessage.toString());
            dismissDialog();
        }
    }

    /**
     * get sdk version
     *
     * @return SDK version of current android system
     */
    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * share content to 3rd applications
     */
    private void shareToOtherApps(Context context, String shareInfo) {
        Logger2.debug(getLogTag(), "shareToOtherApp, shareInfo:" + shareInfo);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        // Lists every activity that accepts a plain-text send; with none the method returns
        // without a toast.
        List<ResolveInfo> actList = pm.queryIntentActivities(intent, 0);
        if (null == actList || actList.isEmpty()) {
            return;
        }
        List<Intent> targetShareIntents = new ArrayList<>();
        boolean addLabeled = getSdkVersion() >= 11;

        for (ResolveInfo info : actList) {
            Intent targetIntent = new Intent(android.content.Intent.ACTION_SEND);
            targetIntent.setType("text/plain");
            ActivityInfo activityInfo = info.activityInfo;
            Logger2.debug(getLogTag(), "shareToOtherApp, find app:" + activityInfo.packageName + ";" +
                    activityInfo.name);
            // Activities whose package name contains "facebook" or "twitter" get no intent, so
            // they do not appear in the chooser.
            if (activityInfo.packageName.contains("facebook") ||
                    activityInfo.packageName.contains("twitter")) {
                // skip Facebook and Twitter apps
            } else {
                String title = "";
                if (info.loadLabel(context.getPackageManager()) != null) {
                    title = info.loadLabel(context.getPackageManager()).toString();
                }
                Logger2.debug(getLogTag(), "activityTitle:" + title);

                targetIntent.putExtra(Intent.EXTRA_TEXT, shareInfo);
                targetIntent.setPackage(activityInfo.packageName);
                targetIntent.setClassName(activityInfo.packageName, activityInfo.name);
                // On API 11 and above each target is wrapped in a LabeledIntent carrying the
                // package name, the activity label and its icon resource.
                if (addLabeled) {
                    targetShareIntents.add(new LabeledIntent(targetIntent, activityInfo.packageName,
                            title, info.icon));
                } else {
                    targetShareIntents.add(targetIntent);
                }
            }
        }

        // The first target becomes the chooser's base intent and the rest go in as
        // EXTRA_INITIAL_INTENTS, so the chooser offers the filtered explicit targets.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0),
                "Share");
        if (chooserIntent == null) {
            Logger2.warn(getLogTag(), "shareToOtherApp, chooserIntent is null ");
            ToastUtil.showToast(ConfigManager.getInstance().getString("share_failed"));
            return;
        }

        try {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetShareIntents.toArray(new Parcelable[targetShareIntents.size()]));
            context.startActivity(chooserIntent);
        } catch (Exception ex) {
            Logger2.warn(getLogTag(), "shareToOtherApp, exception occurs, " + ex);
            // A failed start shows the configured share_failed text as a toast.
            ToastUtil.showToast(ConfigManager.getInstance().getString("share_failed"));
        }
    }

    /**
     * Maps the channel keys passed to shareByChannel back to their share methods; an unknown key
     * does nothing.
     */
    private void dispatchShare(String sns, String shareUrl) {
        if ("facebook".equals(sns)) {
            shareViaFacebook(shareUrl);
        } else if ("twitter".equals(sns)) {
            shareViaTwitter(shareUrl);
        } else if ("other".equals(sns)) {
            shareViaOther(shareUrl);
        } else if ("message".equals(sns)) {
            shareBySms(shareUrl);
        }
    }

    /**
     * Turns the URL template into a share URL. A template without the id placeholder is dispatched
     * unchanged, skipping every other substitution; otherwise the id, user, content name,
     * description and picture placeholders are filled, the last three URL-encoded in UTF-8. For
     * example "s?id=%id%&n=%contentname%" with code "A1" and title "Hey Jude" becomes
     * "s?id=A1&n=Hey+Jude". All checks but the id one use lastIndexOf(...) > 0, so those
     * placeholders are left alone when they start the template.
     */
    protected void shareByChannel(String sns) {
        String shareTemplate = getTemplateUrl();
        if (StringUtils.isEmpty(shareTemplate)) {
            // an empty url would route straight back here, so stop
            Logger2.warn(getLogTag(), "getShareUrl, shareTemplate is null or empty");
        } else {
            if (shareTemplate.lastIndexOf(getIdPlaceholder()) < 0) {
                dispatchShare(sns, shareTemplate);
            } else {
                // replaceAll reads the placeholder as a regular expression; "%id%" has no special
                // characters, so it matches literally. An empty code leaves the placeholder in
                // place.
                if (!TextUtils.isEmpty(getIdPlaceholder()) && !TextUtils.isEmpty(getShareCode())) {
                    shareTemplate = shareTemplate.replaceAll(getIdPlaceholder(), getShareCode());
                }
                if (shareTemplate.lastIndexOf("%userid%") > 0 || shareTemplate.lastIndexOf("%usertype%") > 0) {
                    // The stored user type picks the %userid% value: "0" uses the account user id,
                    // "13" the URI-encoded nickname, and any other type leaves %userid% unchanged;
                    // %usertype% takes the type itself. With no stored type neither placeholder
                    // changes.
                    String userType = SettingsManager.getInstance().getString("user_type");
                    if (!StringUtils.isEmpty(userType)) {
                        if ("0".equals(userType)) {
                            shareTemplate = shareTemplate.replace("%userid%", accountLogic.getUserId());
                        } else if ("13".equals(userType)) {
                            shareTemplate = shareTemplate.replace("%userid%", Uri.encode(accountLogic.getNickName()));
                        }
                        shareTemplate = shareTemplate.replaceAll("%usertype%", userType);
                    }
                }
                try {
                    if (shareTemplate.lastIndexOf("%contentname%") > 0) {
                        String contentName = (TextUtils.isEmpty(getShareTitle()) ? "" : getShareTitle());
                        // Every Java platform must support UTF-8, so the catch is not expected to
                        // run; if it did, the placeholders after the failing one would stay
                        // unfilled.
                        String encodeName = URLEncoder.encode(contentName, "UTF-8");
                        shareTemplate = shareTemplate.replace("%contentname%", encodeName);
                    }

                    if (shareTemplate.lastIndexOf("%desc%") > 0) {
                        String shareDes = (TextUtils.isEmpty(getShareDescription()) ? "" : getShareDescription());
                        String encodeDes = URLEncoder.encode(shareDes, "UTF-8");
                        shareTemplate = shareTemplate.replace("%desc%", encodeDes);
                    }

                    if (shareTemplate.lastIndexOf("%picurl%") > 0) {
                        String picUrl = (TextUtils.isEmpty(getPictureUrl()) ? "" : getPictureUrl());
                        String encodePicUrl = URLEncoder.encode(picUrl, "UTF-8");
                        shareTemplate = shareTemplate.replace("%picurl%", encodePicUrl);
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger2.error("Share", e.getMessage());
                }

                Logger2.debug("Share", "shareTemplate = " + shareTemplate);

                // The is_need_use_short_url flag, false when unset, decides whether the long URL
                // is dispatched directly or shortened first.
                if (ConfigManager.getInstance().getBoolean("is_need_use_short_url", false)) {
                    // must short the url first
                    shortenAndDispatch(sns, shareTemplate);
                } else {
                    dispatchShare(sns, shareTemplate);
                }
            }
        }
    }

    /**
     * Hands the long URL to the application logic as both the dispatcher's queue name and the
     * request value. The callback shares only when onResult reports a valid DownloadRequest2 and
     * passes at least one argument, taken as the new URL; cancel, pause, an invalid result or no
     * arguments end the share with nothing further.
     */
    private void shortenAndDispatch(final String sns, String shareTemplate) {
        DownloadDispatcher dispatcher = new DownloadDispatcher("", new ScheduleCallback() {

            @Override
            public void onCancel(PauseReason reason) {
            }

            @Override
            public void onPause(PauseReason reason, String continueId, Object... args) {
            }

            @Override
            public void onResult(ScheduleResult result, Object... argument) {

                DownloadRequest2 dr = (DownloadRequest2) result;
                if (dr.valid) {
                    if (argument != null && argument.length > 0) {
                        dispatchShare(sns, (String) argument[0]);
                    } else {
                        return;
                    }
                }

            }
        });
        applicationLogic.addFeedback(dispatcher.setQueueName(shareTemplate), shareTemplate);
    }

    /**
     * Null or empty stops sharing in shareByChannel with a warning.
     */
    protected abstract String getTemplateUrl();

    /**
     * Text placed before the bracketed URL in SMS and other-app shares, and sent with the URL to
     * Twitter.
     */
    protected abstract String getTemplateMessage();

    /**
     * When absent from the URL template, the template is shared without any substitution.
     */
    protected abstract String getIdPlaceholder();

    protected abstract String getShareCode();

    /**
     * Fills %contentname% and the Facebook name extra.
     */
    protected abstract String getShareTitle();

    protected abstract String getPictureUrl();

    /**
     * Fills %desc% and the Facebook description extra.
     */
    protected abstract String getShareDescription();

    protected abstract String getLogTag();
}
