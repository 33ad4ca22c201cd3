/*
 * Routes a tapped push notification to the screen it names. onReceive takes the PushMessageObject
 * that FCMPushService put in the click intent and passes it to launchApplication. That method
 * checks the top of ActivityStack and chooses one of three paths: cold-start through LoadActivity,
 * park the message with SlidingMainActivity while the loading or welcome screen is up, or call
 * dispatchPushMessage. dispatchPushMessage maps the numeric type to a handler per target screen
 * and then reports the click. Most handlers first broadcast a finish action when their screen is
 * already on top, so the new instance replaces it. The public static methods take the activity as
 * a parameter, so they can run outside this receiver.
 */
package com.music.base.reciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.MusicApplication;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.PushVipServiceActivity;
import com.music.base.ui.app.load.LoadActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.message.MessageActivity;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.app.push.PushUrlActivity;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.util.ActivityStack;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PushNotificationClickReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The key matches the one FCMPushService sets; a broadcast without that extra is ignored.
        PushMessageObject msgObject = intent.getParcelableExtra("receive_push_msg_obj");
        Logger2.debug("PushNotificationClickReceiver", "onReceive: " + msgObject);
        if (msgObject != null)
        {
            launchApplication(msgObject);
        }
    }
    
    /**
     * launchApplication
     * 
     * @param msgObject PushMessageObject
     */
    public void launchApplication(PushMessageObject msgObject)
    {
        Logger2.info("PushNotificationClickReceiver", "launchApplication, start launch Application");
        // A type of -1 means the push carried no type, as set by FCMPushService for an empty type
        // string.
        int type = msgObject.getType();
        Activity currentActivity = null;
        try
        {
            // A RuntimeException here is logged and leaves currentActivity null, which leads to
            // the cold-start branch below.
            currentActivity = ActivityStack.peekTop();
        }
        catch (RuntimeException e)
        {
            Logger2.error("PushNotificationClickReceiver", "launchApplication, getCurActvity occur exception.", e);
        }
        
        // With no activity on top, LoadActivity is started in a new task and given the message, so
        // the message is handled after loading.
        if (currentActivity == null || SlidingMainActivity.class == null)
        {
            Logger2.debug("PushNotificationClickReceiver", "launchApplication, start new application.");
            Intent intent = new Intent(MusicApplication.getInstance()
                .getApplicationContext(), LoadActivity.class);
            // NEW_TASK is required because the launch uses the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("receive_push_msg_obj", msgObject);
            MusicApplication.getInstance()
                .getApplicationContext()
                .startActivity(intent);
            return;
        }
        else
        {
            Logger2.info("PushNotificationClickReceiver", "launchApplication, currentActivity==" + currentActivity.getClass()
                .getSimpleName());
            
            // An untyped message only opens the home page and is neither dispatched nor reported.
            if (type == -1)
            {
                // While the loading or welcome screen is on top, the app is only brought back to
                // the front and no main page is started.
                if (currentActivity.getClass() == LoadActivity.class || currentActivity.getClass() == WelcomeActivity.class)
                {
                    SlidingMainActivity.pullCurrentActivity(currentActivity);
                    return;
                }
                
                // CLEAR_TOP finishes the activities above an existing SlidingMainActivity in the
                // task. showHomePage is then called on the instance that
                // SlidingMainActivity.getInstance returns.
                Intent intent = new Intent(MusicApplication.getInstance()
                    .getApplicationContext(), SlidingMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MusicApplication.getInstance()
                    .getApplicationContext()
                    .startActivity(intent);
                SlidingMainActivity.getInstance()
                    .showHomePage();
                return;
            }
            // The app is brought to the front for every typed message, before the startup check.
            SlidingMainActivity.pullCurrentActivity(currentActivity);
            
            if (currentActivity.getClass() == LoadActivity.class || currentActivity.getClass() == WelcomeActivity.class)
            {
                // The loading or welcome screen is still up, so the message is stored on
                // SlidingMainActivity instead of being dispatched now.
                SlidingMainActivity.setPushMessageObject(msgObject);
                return;
            }
            
            // Only here, with a regular screen on top, is the message routed against that screen.
            dispatchPushMessage(currentActivity, msgObject);
            
        }
        
    }
    
    /**
     * Types 1 and 7 open PlayerActivity for one song. The screens are compared by simple class
     * name, so any activity with the simple name PlayerActivity counts as the open player.
     */
    private static void handlePushSong(Activity currentActivity, String contentId, int type)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushSong");
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(PlayerActivity.class.getSimpleName()))
        {
            // Sent with the permission from SystemUtil, so only receivers holding it get the
            // finish request for the open player.
            currentActivity.sendBroadcast(new Intent("playbackactivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playMusicIntent = new Intent(currentActivity, PlayerActivity.class);
        playMusicIntent.putExtra("key_is_from_push", true);
        playMusicIntent.putExtra("key_push_type", type);
        
        MusicContent musicContent = new MusicContent();
        musicContent.setMusicCode(contentId);
        
        // Only the music code is set on the MusicContent; the player receives it as a JSON string
        // rather than as an object.
        playMusicIntent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(musicContent));
        
        // The start is posted 100 ms later on the current thread's looper, so the new player opens
        // after the finish broadcast has been sent, not together with it.
        new Handler().postDelayed(new StartActivityRunnable(currentActivity, playMusicIntent), 100);
        
    }
    
    /**
     * Type 2 opens AlbumDetailActivity with the content id as the album id and marks it as coming
     * from a push.
     */
    private static void handlePushAlbum(Activity currentActivity, String contentId)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushAlbum, contentId: " + contentId);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(AlbumDetailActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("albummusiclistactivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playAlbumIntent = new Intent(currentActivity, AlbumDetailActivity.class);
        playAlbumIntent.putExtra("key_album_id", contentId);
        playAlbumIntent.putExtra("key_from_push", true);
        currentActivity.startActivity(playAlbumIntent);
        
    }
    
    /**
     * Type 6 opens ListDetailActivity with the content id as the list id. It uses thirdlist as the
     * list type and asks the screen to refresh the list info.
     */
    private static void handlePushChart(Activity currentActivity, String contentId)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushChart, contentId: " + contentId);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(ListDetailActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("ListDetailActivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playAlbumIntent = new Intent(currentActivity, ListDetailActivity.class);
        playAlbumIntent.putExtra("key_list_type",
            PlayListSource.thirdlist.getValue());
        playAlbumIntent.putExtra("key_list_id", contentId);
        playAlbumIntent.putExtra("key_need_refresh_listinfo", true);
        currentActivity.startActivity(playAlbumIntent);
        
    }
    
    /**
     * Type 3 opens ListDetailActivity with the creator shown and the systemPlayList category
     * passed as a string.
     */
    private static void handlePushSystemList(Activity currentActivity, String contentId)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushSystemList, contentId: " + contentId);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(ListDetailActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("ListDetailActivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playAlbumIntent = new Intent(currentActivity, ListDetailActivity.class);
        playAlbumIntent.putExtra("key_show_creator", true);
        playAlbumIntent.putExtra("key_list_sublist_type",
            String.valueOf(PlayListCategory.systemPlayList.getValue()));
        playAlbumIntent.putExtra("key_list_id", contentId);
        playAlbumIntent.putExtra("key_need_refresh_listinfo", true);
        currentActivity.startActivity(playAlbumIntent);
        
    }
    
    /**
     * Type 4 is like the system list but sends no sublist type and writes no log line.
     */
    private static void handlePushList(Activity currentActivity, String contentId)
    {
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(ListDetailActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("ListDetailActivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playAlbumIntent = new Intent(currentActivity, ListDetailActivity.class);
        playAlbumIntent.putExtra("key_show_creator", true);
        playAlbumIntent.putExtra("key_list_id", contentId);
        playAlbumIntent.putExtra("key_need_refresh_listinfo", true);
        currentActivity.startActivity(playAlbumIntent);
        
    }
    
    /**
     * Type 5 opens SingerDetailActivity with the content id as the singer id.
     */
    private static void handlePushSinger(Activity currentActivity, String contentId)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushSinger, contentId: " + contentId);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(SingerDetailActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("SingerDetailActivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent singerIntent = new Intent(currentActivity, SingerDetailActivity.class);
        singerIntent.putExtra("key_singer_id", contentId);
        singerIntent.putExtra("key_from_push", true);
        currentActivity.startActivity(singerIntent);
        
    }
    
    /**
     * Types 9 and 14 open PlayerMVActivity. The type only appears in the log line; the screen is
     * told only that this is a push video.
     */
    private static void handlePushVideo(Activity currentActivity, String contentId, int type)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushVideo, contentId: " + contentId + ", type: " + type);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(PlayerMVActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("playermvactivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent playVideoIntent = new Intent(currentActivity, PlayerMVActivity.class);
        
        MusicContent musicContent = new MusicContent();
        musicContent.setMusicCode(contentId);
        
        playVideoIntent.putExtra("key_musiccontent",
            JsonUtil.musicContentToStr(musicContent));
        playVideoIntent.putExtra("key_is_push_video_type", true);
        currentActivity.startActivity(playVideoIntent);
        
    }
    
    /**
     * Opens the message menu after recording the push in settings. "inboxpushnotification" is set
     * to "true", and "push_into_inbox_type" holds the type when it is positive or is removed
     * otherwise. For example, an empty content id passes -1, which clears any earlier stored type,
     * while types 15 and 16 are stored.
     */
    private static void handlePushInbox(Activity currentActivity, int type)
    {
        SettingsManager.getInstance().setString("inboxpushnotification", String.valueOf(true));
        if (type > 0)
        {
            SettingsManager.getInstance().setString("push_into_inbox_type", String.valueOf(type));
        }
        else
        {
            SettingsManager.getInstance().remove("push_into_inbox_type");
        }
        // The cast requires the top activity to be a MusicBaseActivity whenever it is not the main
        // screen.
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(SlidingMainActivity.class.getSimpleName())
            || ((MusicBaseActivity)currentActivity).isTopLevel())
        {
            Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, currentActivity is first level activity ");
            SlidingMenuManager.getInstance().showMenuType(MenuType.MessageActivity);
        }
        else
        {
            Stack<Activity> acctivityStack = ActivityStack.getStack();
            if (hasMainOrFirstLevelActivity(acctivityStack))
            {
                Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, application has sliding or first level activity ");
                // The stack is walked from the top down, finishing screens until the first main or
                // top-level one. For example, a stack of main, album and player finishes the
                // player and the album and stops at main.
                for (int i = acctivityStack.size() - 1; i >= 0; i--)
                {
                    if (acctivityStack.get(i)
                        .getClass() != SlidingMainActivity.class && !((MusicBaseActivity)acctivityStack.get(i)).isTopLevel())
                    {
                        acctivityStack.get(i)
                            .finish();
                        continue;
                    }
                    else
                    {
                        break;
                    }
                }
                
                SlidingMenuManager.getInstance().showMenuType(MenuType.MessageActivity);
            }
            else
            {
                Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, no sliding or first level activity ");
                // When the stack holds no main or top-level screen, the main screen is started and
                // the current one finished. The settings written above stay in place, but the menu
                // is not requested here.
                Intent intent = new Intent(currentActivity, SlidingMainActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            }
        }
        
    }
    
    private static void handlePushUrl(Activity currentActivity, String contentId, int type, String title)
    {
        Logger2.debug("PushNotificationClickReceiver", "handlePushUrl, contentId: " + contentId + ", type: " + type + ", title: " + title);
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(PushUrlActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("pushurlactivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent pushIntent = new Intent(currentActivity, PushUrlActivity.class);
        pushIntent.putExtra("key_content_id", contentId);
        pushIntent.putExtra("key_push_type", type);
        pushIntent.putExtra("key_push_title", title);
        currentActivity.startActivity(pushIntent);
        
    }
    
    private static void handlePushVipService(Activity currentActivity, String contentId, String title, String desc)
    {
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(PushVipServiceActivity.class.getSimpleName()))
        {
            currentActivity.sendBroadcast(new Intent("PushVipServiceActivity.finishactivity"), SystemUtil.getBroadcastPermission());
        }
        
        Intent pushIntent = new Intent(currentActivity, PushVipServiceActivity.class);
        pushIntent.putExtra("key_package_id", contentId);
        pushIntent.putExtra("key_push_title", title);
        pushIntent.putExtra("key_push_desc", desc);
        currentActivity.startActivity(pushIntent);
        
    }
    
    /**
     * Type 20 uses the same stack walk as the inbox and then asks the main screen to show the menu
     * named by the content id.
     */
    private static void handlePushNavigation(Activity currentActivity, PushMessageObject msgObject)
    {
        String contentId = msgObject.getContentId();
        // if directly go to main menu
        if (currentActivity.getClass()
            .getSimpleName()
            .equals(SlidingMainActivity.class.getSimpleName())
            || ((MusicBaseActivity)currentActivity).isTopLevel())
        {
            Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, currentActivity is first level activity ");
            SlidingMainActivity.getInstance().showContentMenuByPush(contentId);
        }
        else
        {
            Stack<Activity> acctivityStack = ActivityStack.getStack();
            if (hasMainOrFirstLevelActivity(acctivityStack))
            {
                Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, application has sliding or first level activity ");
                for (int i = acctivityStack.size() - 1; i >= 0; i--)
                {
                    if (acctivityStack.get(i)
                        .getClass() != SlidingMainActivity.class && !((MusicBaseActivity)acctivityStack.get(i)).isTopLevel())
                    {
                        acctivityStack.get(i)
                            .finish();
                        continue;
                    }
                    else
                    {
                        break;
                    }
                }
                SlidingMainActivity.getInstance().showContentMenuByPush(contentId);
            }
            else
            {
                Logger2.debug("PushNotificationClickReceiver", "handlePushNavigation, no sliding or first level activity ");
                Intent intent = new Intent(currentActivity, SlidingMainActivity.class);
                // Unlike the inbox fallback, the message is handed to SlidingMainActivity before
                // it starts, so the content menu can still be shown.
                SlidingMainActivity.setPushMessageObject(msgObject);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            }
        }
        
    }
    
    /**
     * Scans from the bottom of the stack and returns true at the first SlidingMainActivity or
     * top-level screen; an empty stack gives false. Every screen it casts must be a
     * MusicBaseActivity.
     */
    private static boolean hasMainOrFirstLevelActivity(Stack<Activity> acctivityStack)
    {
        for (int i = 0; i < acctivityStack.size(); i++)
        {
            if (acctivityStack.get(i)
                .getClass() == SlidingMainActivity.class || ((MusicBaseActivity)acctivityStack.get(i)).isTopLevel())
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * handlePushHome
     * 
     * @param currentActivity Activity
     * @param contentId String
     */
    public static void handlePushHome(Activity currentActivity, String contentId)
    {
        // Type 21 starts no screen here; the top activity, cast to MusicBaseActivity, sends a home
        // column query for the content id.
        Logger2.debug("PushNotificationClickReceiver", "handlePushHome, contentId: " + contentId);
        ((MusicBaseActivity) currentActivity).sendQueryHomeColumnInfoReq(contentId);
    }
    
    /**
     * dispatchPushMessage
     * 
     * @param currentActivity
     *            Activity
     * @param pushObj
     *            PushMessageObject
     */
    public static void dispatchPushMessage(Activity currentActivity, PushMessageObject pushObj)
    {
        int type = pushObj.getType();
        String contentId = pushObj.getContentId();
        String title = pushObj.getTitle();
        String desc = pushObj.getDesc();
        // An empty content id always goes to the inbox whatever the type, after any open
        // MessageActivity is told to finish.
        if (StringUtils.isEmpty(contentId))
        {
            if (currentActivity.getClass()
                .getSimpleName()
                .equals(MessageActivity.class.getSimpleName()))
            {
                currentActivity.sendBroadcast(new Intent("messageactivity.finishactivity"), SystemUtil.getBroadcastPermission());
            }
            handlePushInbox(currentActivity, -1);
        }
        else
        {
            // Several types share a handler: 1 and 7 play a song, 9 and 14 play a video, 10 and 12
            // open a URL page, and 15 and 16 open the inbox. Types such as 8, 13 and 17 to 19 open
            // nothing.
            switch (type)
            {
                case 1:
                    handlePushSong(currentActivity, contentId, type);
                    break;
                case 2:
                    handlePushAlbum(currentActivity, contentId);
                    break;
                case 3:
                    handlePushSystemList(currentActivity, contentId);
                    break;
                case 4:
                    handlePushList(currentActivity, contentId);
                    break;
                case 5:
                    handlePushSinger(currentActivity, contentId);
                    break;
                case 6:
                    handlePushChart(currentActivity, contentId);
                    break;
                case 7:
                    handlePushSong(currentActivity, contentId, type);
                    break;
                case 9:
                    handlePushVideo(currentActivity, contentId, type);
                    break;
                case 10:
                    handlePushUrl(currentActivity, contentId, type, title);
                    break;
                case 11:
                    handlePushVipService(currentActivity, contentId, title, desc);
                    break;
                case 12:
                    handlePushUrl(currentActivity, contentId, type, title);
                    break;
                case 14:
                    handlePushVideo(currentActivity, contentId, type);
                    break;
                case 15:
                    handlePushInbox(currentActivity, type);
                    break;
                case 16:
                    handlePushInbox(currentActivity, type);
                    break;
                case 20:
                    handlePushNavigation(currentActivity, pushObj);
                    break;
                case 21:
                    handlePushHome(currentActivity, contentId);
                    break;
                default:
                    break;
            }
        }
        // The click is reported for every dispatched message, including types that opened nothing.
        reportPushClick(pushObj);
    }
    
    /**
     * reportPushClick to report push message click.
     * 
     * @param obj PushMessageObject
     */
    private static void reportPushClick(PushMessageObject obj)
    {
        String title = obj.getTitle();
        Logger2.debug("PushNotificationClickReceiver", "title:" + title);
        String content = obj.getDesc();
        Logger2.debug("PushNotificationClickReceiver", "desc:" + content);
        // The description is passed before the title, in the argument order submitEventWithLabel
        // takes.
        GaTracker.submitEventWithLabel("pushmsg_click", content, title);
    }
    
    /**
     * findColumnByName
     * 
     * @param name String
     * @param columnArray List
     * @return ColumnInfoEx
     */
    public static ColumnInfoEx findColumnByName(String name, List<ColumnInfoEx> columnArray)
    {
        // A new empty ColumnInfoEx comes back for a null or empty list and when nothing matches,
        // so callers never get null.
        ColumnInfoEx columnInfoEx = new ColumnInfoEx();
        if (columnArray == null || columnArray.isEmpty())
        {
            return columnInfoEx;
        }
        
        int length = columnArray.size();
        for (int i = 0; i < length; i++)
        {
            // Only stored column names are normalized, so the name passed in must already be
            // normalized and non-null. For example, a stored name "Top Hits " becomes "tophits",
            // which matches "tophits" but not "Top Hits".
            if (columnArray.get(i)
                .getColumnInfo() != null && columnArray.get(i)
                .getColumnInfo()
                .getColumnName() != null && name.equals(normalizeColumnName(columnArray.get(i)
                .getColumnInfo()
                .getColumnName())))
            {
                return columnArray.get(i);
            }
            
        }
        return columnInfoEx;
    }
    
    /**
     * normalizeColumnName
     * 
     * @param name String
     * @return String
     */
    public static String normalizeColumnName(String name)
    {
        // Trims the ends, lowercases with Locale.US and removes every remaining space character,
        // so " Top  Hits " gives "tophits". A null name gives null.
        return name != null ? name.trim()
            .toLowerCase(Locale.US)
            .replaceAll(" ", "") : null;
    }
    
}
