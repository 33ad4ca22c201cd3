/*
 * Static helpers that fill intents for the detail, comment and phone-binding screens, and that
 * drive the download, offline, sharing and delete-confirmation flows through logic modules taken
 * from LogicCenter. Sharing runs in this order: shouldSkipAutoShare reads the user's auto-share
 * settings, shareMusic fills a config template and splits out its link part, and dispatchShare
 * either sends the link through an asynchronous request or opens the Facebook share helper
 * directly. The delete flow shares state across classes: showDeleteConfirmDialog stores the
 * adapter in musicAdapter, and DeleteConfirmListener reads it, along with downloadLogic, when the
 * user confirms. refreshAppData hands its result to WidgetRefreshListener.
 */
package com.music.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.EditText;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.codec.UrlEncoder;
import com.huawei.musicsdk.ability.store.LocalDataStore;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.PlayList;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.app.share.FacebookShareHelper;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ChartDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.mymusic.purchase.adapter.PurchaseDownloadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Music app related util.
 */
public abstract class AppActivityUtil {
    /**
     * Adapter refreshed after a delete confirmation.
     */
    static PurchaseDownloadAdapter musicAdapter;

    /**
     * The three logic modules are looked up once, when the class is initialized. Whatever getLogic
     * returns at that moment is kept for the life of the class and shared by every helper here and
     * by DeleteConfirmListener.
     */
    static DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter
            .getInstance().getLogic(LogicModuleType.DownloadLogic);

    private static ApplicationLogic applicationLogic = (ApplicationLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.ApplicationLogic);

    private static AccountService accountLogic = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);

    /**
     * Gets list of detailed item state info.
     *
     * @param musicList music list
     * @return List
     */
    public static List<DetailItemState> toDetailList(List<MusicContent> musicList) {
        // A new list is built on every call, so callers get their own list even when the input is
        // null or empty.
        List<DetailItemState> items = new ArrayList<DetailItemState>();
        if (musicList == null || musicList.isEmpty()) {
            return items;
        }

        DetailItemState detailItemState;
        for (MusicContent content : musicList) {
            detailItemState = new DetailItemState();
            detailItemState.setContent(content);
            items.add(detailItemState);
            // Each item pairs a song with the download task that downloadLogic holds for that
            // content, so the detail screen can show download state next to each row.
            DownloadTask task = downloadLogic.getTaskByContent(content);
            detailItemState.setDownloadTask(task);
        }
        return items;
    }

    /**
     * Start content detail.
     *
     * @param content content info
     * @param listSrc listSrc
     * @param activity activity
     */
    public static void startContentDetail(ContentSimpleInfo content,
            PlayListSource listSrc, MusicBaseActivity activity) {
        // The same id, name and picture URL are sent to both detail screens. Only the chosen
        // screen and the extra flags differ.
        String id = content.getContentID();
        String name = content.getContentName();
        String photoUrl = AppTool.getPictureWebIconUrl(content.getPictureInfo());

        // Third-party lists open the chart screen with just id, name, photo and listen count.
        // Every other source opens the list screen, which also gets the source value, a flag to
        // reload list info and a flag to show the creator.
        if (PlayListSource.thirdlist == listSrc) {
            Intent intent = new Intent(activity, ChartDetailActivity.class);
            intent.putExtra("key_list_id", id);
            intent.putExtra("key_list_name", name);
            intent.putExtra("key_list_photourl", photoUrl);
            intent.putExtra("key_list_listen_times", content.getListenTimes());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ListDetailActivity.class);
            intent.putExtra("key_list_id", id);
            intent.putExtra("key_list_name", name);
            intent.putExtra("key_list_photourl", photoUrl);
            intent.putExtra("key_list_type", listSrc.getValue());
            intent.putExtra("key_list_listen_times", content.getListenTimes());
            intent.putExtra("key_need_refresh_listinfo", true);
            intent.putExtra("key_show_creator", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Requests application data and refreshes the sliding menu when it succeeds.
     */
    public static void refreshAppData() {
        // The dispatcher gets no name, and its callback refreshes the sliding menu only when the
        // returned request is valid.
        DownloadDispatcher dispatcher = new DownloadDispatcher(null,
                new WidgetRefreshListener());
        applicationLogic.queryWithCode(dispatcher, 3);
    }

    /**
     * Open the comment activity.
     *
     * @param context The current context
     * @param music The current MusicContent
     * @param type The content type
     */
    public static void openComment(Context context, MusicContent music, ContentType type) {
        // The comment screen reads these keys, so the key strings must match its own. The album,
        // artist and large icon values come from AppTool helpers applied to the same song.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("param_content_type", type.getValue());
        intent.putExtra("param_content_id", music.getMusicCode());
        intent.putExtra("param_content_name", music.getMusicName());
        intent.putExtra("param_comment_score", music.getMusicScore());
        intent.putExtra("param_comment_album_name",
                AppTool.getFirstAlbumName(music));
        intent.putExtra("param_comment_artist_name",
                AppTool.getArtistNames(music));
        intent.putExtra("param_comment_song_img",
                AppTool.getContentLargeWapIconUrl(music));
        context.startActivity(intent);
    }

    /**
     * Normalize PhoneNumber to the country code format.
     *
     * @param phoneNumber phoneNumber
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        // Empty input skips both steps and is returned as it was.
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Only one leading zero is dropped before the country code is added. For example,
            // "0123" becomes "123", and then AppTool.addCountryCode puts its prefix in front.
            // "00123" keeps one zero.
            if (phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.substring(1,
                        phoneNumber.length());
            }
            phoneNumber = AppTool.addCountryCode(phoneNumber);
        }
        return phoneNumber;
    }

    /**
     *
     * Checking a phone number mobile phone verification.
     *
     * @param context The current context.
     * @param eventCode The current event ID.
     * @param phoneEditText The phone number edittext.
     * @param phoneNumber The phone number.
     */
    public static boolean checkPhoneNumber(Context context, String eventCode,
            EditText phoneEditText, String phoneNumber) {
        // Each failed check follows the same steps: show a one-button dialog tagged with the event
        // code, move focus back to the phone field, log the reason, and return false.
        if (StringUtils.isEmpty(phoneNumber)) {
            DialogUtil.showSingleButtonDialog(context,
                    ConfigManager.getInstance().getString("login_input_phone"),
                    EventInfo.create(eventCode, null));

            phoneEditText.requestFocus();
            Logger2.info("AppActivityUtil",
                    "doCheckPhoneNumber, phonenum is empty");
            return false;
        }

        // A configured length of 0 disables the length check.
        int phoneLength = ConfigManager.getInstance().getInt("phone_length", 0);

        // For example, with phone_length set to 9, an 8-digit number is rejected. With
        // phone_length 0, any non-empty number passes.
        if (phoneNumber.length() != phoneLength && phoneLength != 0) {
            DialogUtil.showSingleButtonDialog(context,
                    ConfigManager.getInstance().getString("login_wrong_number"),
                    EventInfo.create(eventCode, null));

            phoneEditText.requestFocus();
            Logger2.info("AppActivityUtil",
                    "doCheckPhoneNumber, phonenum incorrect, <"
                            + phoneNumber.length() + ", " + phoneLength + ">");

            return false;
        }

        return true;
    }

    /**
     * Used to open a music album details.
     *
     * @param context The current context.
     * @param albumDetail The AlbumInfo entity.
     */
    public static void openAlbumDetail(Context context, AlbumInfo albumDetail) {
        // The album screen receives only code, name and web icon URL. It is started from whatever
        // context is passed in.
        String albumId = albumDetail.getAlbumCode();
        String albumName = albumDetail.getAlbumName();
        String photoUrl = AppTool.getPictureWebIconUrl(albumDetail.getPictureInfo());
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", albumId);
        intent.putExtra("key_album_name", albumName);
        intent.putExtra("key_album_photourl", photoUrl);
        context.startActivity(intent);
    }

    /**
     * Open playlist detail interface for the given playlist.
     *
     * @param context the current context.
     * @param content the current content.
     */
    public static void openPlayListDetail(Context context, SimplePlayList content) {
        // Playlists opened here are always tagged as the musiclist source. They also carry their
        // sub-list type, unlike startContentDetail.
        String id = content.getPlayListID();
        String name = content.getPlayListName();
        String photoUrl = AppTool.getPictureWebIconUrl(content.getPictureInfo());
        Intent intent = new Intent(context, ListDetailActivity.class);
        intent.putExtra("key_list_id", id);
        intent.putExtra("key_list_name", name);
        intent.putExtra("key_list_photourl", photoUrl);
        intent.putExtra("key_list_type", PlayListSource.musiclist.getValue());
        intent.putExtra("key_list_sublist_type", content.getSubListType());
        intent.putExtra("key_need_refresh_listinfo", true);
        intent.putExtra("key_show_creator", true);
        context.startActivity(intent);
    }

    /**
     * Automatically share this song.
     *
     * @param context the current context
     * @param music the music content
     * @param shareToType share to facebook or twitter,valid values are facebook or twitter
     * @param isFavoriteMusic if is favorite music this value is true,otherwise it is false
     */
    public static void shareMusic(Context context, MusicContent music, String shareToType,
            boolean isFavoriteMusic) {
        // check share to twitter or facebook with user set
        if (shouldSkipAutoShare(shareToType, isFavoriteMusic)) {
            return;
        }

        // Favorite songs and subscribed or bought songs use different share templates from config.
        String key = isFavoriteMusic ? "favoritemusicsharetemplate_local"
                : "subscribemusicsharetemplate_local";
        String shareTemplate = ConfigManager.getInstance().getString(key);

        // The template must hold a "<" that comes before the first ">". The text between them
        // becomes the share link, so a template without such a pair shares nothing.
        if (StringUtils.isEmpty(shareTemplate) || !shareTemplate.contains("<")
                || !shareTemplate.contains(">")
                || shareTemplate.indexOf("<") > shareTemplate.indexOf(">")) {
            return;
        }

        // This flag is read before the template is filled. It decides in dispatchShare whether the
        // link goes through the asynchronous request.
        boolean isNeedUseShortUrl = ConfigManager.getInstance().getBoolean(
                "is_need_use_short_url", false);
        // Placeholders are filled before the link is cut out, so any of them inside the angle
        // brackets becomes part of shareUrl.
        if (shareTemplate.contains("%songname%")) {
            shareTemplate = shareTemplate.replace("%songname%", music.getMusicName());
        }

        if (shareTemplate.contains("%singername%")) {
            shareTemplate = shareTemplate.replace("%singername%", AppTool
                    .getArtistNames(music));
        }

        if (shareTemplate.contains("%picurl%")) {
            String artwork = AppTool.getContentXLargeWapIconUrl(music);

            // The artwork URL is URL-encoded with UTF-8 so it can sit inside the link part of the
            // template.
            artwork = UrlEncoder.encodeWithCharset(artwork, "UTF-8");
            shareTemplate = shareTemplate.replaceAll("%picurl%", artwork);
        }

        // The link is the text between the first "<" and the first ">". For example, "Hear Song
        // <L>" gives shareUrl "L", and the template becomes "Hear Song <%contentname%>".
        // String.replace swaps every occurrence of that text in the template.
        String shareUrl = shareTemplate.substring(shareTemplate.indexOf("<") + 1,
                shareTemplate.indexOf(">"));
        // replace the link part with the %contentname% placeholder
        shareTemplate = shareTemplate.replace(shareUrl, "%contentname%");
        // The user type picks what identifies the sharer: type "0" uses the account user ID, type
        // "13" uses the nickname, and any other or empty type leaves it empty.
        String userType = SettingsManager.getInstance().getString("user_type");
        String phoneOrUser = "";
        if (!StringUtils.isEmpty(userType)) {
            if ("0".equals(userType)) {
                phoneOrUser = accountLogic.getUserId();
            } else if ("13".equals(userType)) {
                phoneOrUser = accountLogic.getNickName();
            }
        }
        // The link is filled only after it has been cut out of the template, so the music id and
        // user values change the link but not the message text.
        shareUrl = AppTool.replacePlaceholders(shareUrl, shareToType, "%musicid%",
                music.getMusicCode(), userType, phoneOrUser);
        Logger2.debug("AppActivityUtil", "shareUrl = " + shareUrl);
        // Convert the resource type
        if (shareUrl.contains("%resource%")) {
            // This replacement uses replaceAll, so every %resource% in the link gets the same
            // resource type.
            shareUrl = shareUrl.replaceAll("%resource%", getShareResourceType(music));
            Logger2.debug("AppActivityUtil", "after change resource shareUrl = " + shareUrl);
        }

        dispatchShare(context, music, shareToType, shareTemplate, isNeedUseShortUrl, shareUrl);
    }

    // Resource type for the share URL: "1" when the song has no UGC user,
    // otherwise "11".
    private static String getShareResourceType(MusicContent music) {
        // A null song gives an empty resource type rather than failing.
        if (music == null) {
            return "";
        }

        // For example, a song with a non-empty UGC user gives "11", and one without gives "1".
        return StringUtils.isEmpty(music.getUgcUser()) ? "1" : "11";
    }

    /**
     * When a short URL is needed, the request path is taken for any target. Otherwise only
     * "facebook" is shared directly, and any other target ends with nothing sent.
     */
    private static void dispatchShare(Context context, MusicContent music, String shareToType,
            String shareTemplate, boolean isNeedUseShortUrl, String shareUrl) {
        // A short URL is needed: share through an asynchronous request.
        if (isNeedUseShortUrl) {
            runAsyncRequest(context, music, shareTemplate, shareUrl, shareToType);
        } else if ("facebook".equals(shareToType)) {
            shareWithActivity(context, music, shareTemplate, shareUrl);
        }
    }

    /**
     * Returns true when the share should not happen. It first checks the platform-wide switch,
     * then the switch for the kind of song (favorite or buy).
     */
    private static boolean shouldSkipAutoShare(String to, boolean isFavoriteMusic) {
        String key;
        // Any target other than "facebook" reads the Twitter switch.
        if ("facebook".equals(to)) {
            key = "key_auto_sharing_facebook";
        } else {
            key = "key_auto_sharing_twitter";
        }

        // When saveSetting returns false for the platform key, the share is skipped before the
        // per-kind keys are read.
        if (StringUtils.isEmpty(key) || !applicationLogic.saveSetting(key, false)) {
            return true;
        }

        // Both per-kind keys are read, but only the one matching the target counts in the result.
        String toFB = isFavoriteMusic ? "key_auto_sharing_favorite_facebook"
                : "key_auto_sharing_buy_facebook";
        String toTT = isFavoriteMusic ? "key_auto_sharing_favorite_twitter"
                : "key_auto_sharing_buy_twitter";
        boolean isNoAutoShare2FB = !applicationLogic.saveSetting(toFB, false);
        boolean isNoAutoShare2TT = !applicationLogic.saveSetting(toTT, false);
        // For example, target "facebook" with a favorite song is skipped when
        // key_auto_sharing_favorite_facebook reads false. A target that is neither "facebook" nor
        // "twitter" passes this final check once its platform switch reads true.
        return (isNoAutoShare2FB && "facebook".equals(to))
                || (isNoAutoShare2TT && "twitter".equals(to));
    }

    /**
     * Show delete confirm dialog.
     *
     * @param context current context
     * @param activity adapter refreshed after the deletion
     * @param item the item to delete
     * @param eventCode eventCode
     */
    public static void showDeleteConfirmDialog(Context context,
            PurchaseDownloadAdapter activity, DetailItemState item,
            String eventCode) {
        // A null item returns early, before musicAdapter is replaced, so the adapter from an
        // earlier call stays in place.
        if (item == null) {
            Logger2.warn("AppActivityUtil",
                    "showDelConfirmDialog, musicInfo is null.");
            return;
        }
        // The adapter goes into a static field because the confirm listener is a separate class
        // and reads it when the button is clicked. Each call overwrites the adapter from the
        // previous call.
        musicAdapter = activity;

        String delMusicPrompt = ConfigManager.getInstance().getString(
                "delete_music_alert_message");

        // <font color="colorString"></font> can set text color
        int fontColor = context.getResources().getColor(R.color.c19);
        // The song name is put in quotes and wrapped in a font tag colored from R.color.c19, so
        // Html.fromHtml shows it in that color inside the prompt.
        String musicName =
                "<font color=\"#" + AppTool.intToHexString(fontColor) + "\">" + "\""
                + item.getContent().getMusicName() +  "\"</font>";
        // If the configured message has no %songname% placeholder, the prompt is shown without the
        // song name.
        delMusicPrompt = delMusicPrompt.replace("%songname%", musicName);

        String prompt = context.getString(R.string.prompt);

        // label of the dialog's second button
        String cancelString = "ok";

        // The listener keeps the item, so the confirm click knows which song's task and adapter
        // row to update.
        PopMenuClickListener listener = new DeleteConfirmListener(prompt,
                cancelString, item);

        // Html.fromHtml turns the font tag into styled text for the dialog body.
        DialogUtil.showMessageDialog(context,
                context.getString(R.string.prompt), Html.fromHtml(delMusicPrompt),
                listener, EventInfo.create(eventCode, null));
    }

    /**
     * Starts downloading the given song.
     *
     * @param context context
     * @param content the song to download
     * @param eventInfo event info
     */
    public static void downloadMusic(Context context, MusicContent content,
            EventInfo eventInfo) {
        // When the configured quality prints as an empty string, low quality is used.
        QualityType qualityType = applicationLogic.getDownloadMusicQuality();
        if (StringUtils.isEmpty(qualityType.toString())) {
            qualityType = QualityType.low;
        }

        // A null song gives a null task, which is still passed on to addTaskForOwner.
        DownloadTask task = createDownloadTask(qualityType, content);
        downloadLogic.addTaskForOwner(null, task);
    }

    /**
     * Builds a full-track music download task using the song's transaction id and sets the song on
     * it.
     */
    private static DownloadTask createDownloadTask(QualityType qualityType, MusicContent content) {
        if (content == null) {
            return null;
        }
        DownloadTask task = DownloadTask.genDownloadTask(content,
                ResourceType.FullTrack, qualityType, AppTool.getTransactionId(content),
                DownloadType.MusicDownload);
        task.setMusic(content);
        return task;

    }

    // Used to share song by network and shorten URL.
    private static void runAsyncRequest(Context context, MusicContent music,
            String shareTemplate, String shareUrl, String shareToType) {
        // The ShareCallback keeps the target, context, song and template for when the request
        // returns. The dispatcher is named after this class.
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                "AppActivityUtil", new ShareCallback(
                        shareToType, context, music, shareTemplate));
        // The share link serves as the dispatcher's queue name and is also sent with the request.
        applicationLogic.addFeedback(dispatcher.setQueueName(shareUrl), shareUrl);
    }

    // Used to share song by Facebook's activity.
    static void shareWithActivity(Context context, MusicContent music,
            String shareTemplate, String shareUrl) {
        // When the song has no picture info, the artwork is an empty string.
        String artwork;
        PictureInfo picInfo = music.getPictureInfo();
        if (null != picInfo) {
            artwork = AppTool.getLargeWapIconUrl(picInfo);
        } else {
            artwork = "";
        }

        // put the link back in place of the %contentname% placeholder
        String contentUrl = shareTemplate.replace("%contentname%", shareUrl);
        // The context is cast to Activity, so this path needs an Activity context or the cast
        // throws ClassCastException.
        FacebookShareHelper.shareFacebook((Activity) context, contentUrl,
                music.getMusicName(), AppTool.getArtistNames(music), "",
                shareUrl, artwork);
    }

    /**
     * set music offline.
     *
     * @param content the song
     * @param mHandler handler
     */
    public static void doOfflineMusic(MusicContent content, Handler mHandler) {
        // A song that downloadLogic already holds is not queued again. The user only gets the
        // "already offlined" toast.
        if (downloadLogic.containsContent(content)) {
            // song had offlined success
            ToastUtil.showToast(ConfigManager.getInstance().getString(
                    "song_had_been_offlined"));
        } else {
            // Only one task goes into this list. It is turned into an array because addTasks takes
            // an array.
            List<DownloadTask> newPendingTasks = new ArrayList<DownloadTask>();
            QualityType type = applicationLogic.getQualityType();
            // The offline task uses the general quality setting, not the download quality that
            // downloadMusic uses.
            DownloadTask task = DownloadTask.genOfflineStreamingTask(content,
                    ResourceType.FullTrack, type, UrlType.full);
            newPendingTasks.add(task);

            // The error code is read from the task that was just generated, before it is queued.
            String resultCode = task.getLastConnErrCode();
            Log.d("AppActivityUtil",
                    "doOfflineMusic, the resultCode = " + resultCode);
            // When the code matches one of these listed codes, the method returns with no tip
            // change, no handler message, no queued task and no toast.
            if ("26301131".equals(resultCode)
                    || "26301132".equals(resultCode)
                    || "26301133".equals(resultCode)
                    || "26301134".equals(resultCode)
                    || "26301135".equals(resultCode)
                    || "26100007".equals(resultCode)) {
                return;
            }
            // The tip is marked shown before the task is queued. The handler message is sent only
            // when a handler is given.
            TipManager.getInstance().setTipShown(
                    TipType.mymusic_offlinestream_tip, null, true);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(407896065);
            }
            DownloadTask[] offLineTasks = newPendingTasks
                    .toArray(new DownloadTask[newPendingTasks.size()]);
            // The task is queued with no owner, and the success toast follows right after.
            downloadLogic.addTasks(null, offLineTasks);
            ToastUtil.showToast(ConfigManager.getInstance().getString(
                    "song_add_to_offline_success"));
        }
    }

    /**
     * Open the phone number binding screen.
     *
     * @param context context
     * @param continueId continueId
     */
    public static void openBindPhone(Context context, String continueId) {
        // The continue id is passed through unchanged for the binding screen to read.
        Intent intent = new Intent(context, BindPhoneNumActivity.class);
        intent.putExtra("key_bounded_continueid", continueId);
        context.startActivity(intent);
    }

    /**Clear all local data.*/
    public static void clearLocalData() {

        // 1. Pending offline streaming tasks
        List<DownloadTask> pendingTasks = downloadLogic.getPendingTasks();
        // Each pending task's id is passed to setTypePriority with the OfflineStreaming type. A
        // null list is skipped.
        if (pendingTasks != null) {
            for (DownloadTask task : pendingTasks) {
                downloadLogic.setTypePriority(
                        DownloadType.OfflineStreaming, task.getTaskId());
            }
        }

        // 2. Running offline streaming tasks
        List<DownloadTask> runningTasks =
                downloadLogic.getRunningTasks();
        // Each running task's id is passed to setMaxTasksForType with the OfflineStreaming type. A
        // null list is skipped.
        if (runningTasks != null) {
            for (DownloadTask task : runningTasks) {
                downloadLogic.setMaxTasksForType(
                        DownloadType.OfflineStreaming, task.getTaskId());
            }
        }
        // Then every MusicCache task is cleared.
        downloadLogic.clearTasksByType(DownloadType.MusicCache);

        // 3. Stop the playing current media
        AudioPlayerHelper.stop();

        // 4. Delete the current playlist
        PlayList currentPlayList = AudioPlayerHelper.getCurrentPlayList();
        // Playback is stopped before the current playlist is deleted by name. When no playlist is
        // current, nothing is deleted.
        if (currentPlayList != null) {
            AudioPlayerHelper.delPlayList(currentPlayList.getName());
        }

        // 5. Reset the favorite song, artist, album and playlist counts to 0
        LocalDataStore.getInstance()
                .put("key_favorite_song_num",
                        String.valueOf(0));
        // The counts are stored as the string "0", not as numbers.
        LocalDataStore.getInstance()
                .put("key_favorite_artist_num",
                        String.valueOf(0));
        LocalDataStore.getInstance()
                .put("key_favorite_album_num",
                        String.valueOf(0));
        LocalDataStore.getInstance()
                .put("key_favorite_playlist_num",
                        String.valueOf(0));
    }

}
