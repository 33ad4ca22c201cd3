package com.music.base.ui.app.setting;

import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.ScreenTexts;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The settings page of the side menu and the screens its rows open: each shows the stored choice
 * and stores the one the user makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingScreensTest
{
    @Test
    public void networkModeQualitiesAndSleepTimer() throws Exception
    {
        Activity main = AccountSteps.start();
        Activity settings = menu(main, MenuType.SettingActivity);
        assertTrue(settings instanceof SettingActivity);
        AccountSteps.screenshot(settings, "target/settings.png");
        // the streaming row shows the stored quality of the current network (mobile data here)
        assertEquals("Streaming quality|Data saver|", texts(settings.findViewById(R.id.stream_quality_layout)));

        // network mode: streaming over mobile data turns off at once, and on again only after the
        // data charges notice is confirmed
        Activity network = Screens.click(settings.findViewById(R.id.network_mode_layout));
        View streamSwitch = ((ViewGroup) network.findViewById(R.id.network_stream)
            .findViewById(R.id.inbox_setting_con_layout)).getChildAt(0);
        streamSwitch.performClick();
        assertEquals("false", SettingsManager.getInstance().getString("key_stream_via_mobile_net"));
        streamSwitch.performClick();
        assertTrue(AccountSteps.dialog(), AccountSteps.dialog().contains("may cost money"));
        AccountSteps.clickDialog("OK");
        assertEquals("true", SettingsManager.getInstance().getString("key_stream_via_mobile_net"));

        // stream quality: the configured rows show; picking high quality on mobile data checks it
        Activity quality = Screens.click(settings.findViewById(R.id.stream_quality_layout));
        assertEquals(View.GONE, quality.findViewById(R.id.mobiledata_high_row_layout).getVisibility());
        View normal = quality.findViewById(R.id.mobiledata_normal_row_layout);
        normal.findViewById(R.id.row_text_layout).performClick();
        assertTrue(((CheckBox) normal.findViewById(R.id.row_checkbox)).isChecked());
        assertFalse(((CheckBox) quality.findViewById(R.id.mobiledata_cheap_row_layout).findViewById(R.id.row_checkbox)).isChecked());

        // download quality: the configured one is checked
        Activity download = Screens.click(settings.findViewById(R.id.download_quality_layout));
        assertTrue(((CheckBox) download.findViewById(R.id.normal_quality_layout)
            .findViewById(R.id.quality_checkbox)).isChecked());

        // sleep timer: 10 minutes starts the count down shown on the settings row
        Activity timer = Screens.click(settings.findViewById(R.id.sleep_timer_layout));
        timer.findViewById(R.id.sleep_timer_10min_layout).performClick();
        assertTrue(waitFor(() -> texts(settings.findViewById(R.id.sleep_timer_layout)).matches("Sleep timer\\|(09|10):\\d\\d\\|")));

        // switch project (a guest has no bound phone, so may): the platform's second project,
        // confirmed, brings the main screen back with it
        Activity projects = Screens.click(settings.findViewById(R.id.project_switch_layout));
        assertTrue(AccountSteps.click(projects.getWindow().getDecorView(), "Ghana"));
        projects.findViewById(R.id.title_right).performClick();
        assertEquals("SlidingMainActivity", Screens.next(10000).getClass().getSimpleName());
        assertTrue(SettingsManager.getInstance().getString("key_cur_project_info").contains("Ghana"));
    }

    @Test
    public void aboutUpdateCheckAndInformationPages() throws Exception
    {
        Activity main = AccountSteps.start();
        Activity settings = menu(main, MenuType.SettingActivity);

        // about: the update check asks the platform, which knows no newer version
        Activity about = Screens.click(settings.findViewById(R.id.about_layout));
        View check = about.findViewById(R.id.about_check_update_row);
        check.performClick();
        assertTrue(waitFor(() -> texts(check).equals("Check for updates|You have the latest version.|")));
        // terms of use and the open source notice are web pages
        Activity terms = Screens.click(about.findViewById(R.id.about_terms_row));
        assertEquals("http://127.0.0.1:18089/web/terms.html",
            shadowOf((WebView) terms.findViewById(R.id.hotel_webview)).getLastLoadedUrl());
        Activity notice = Screens.click(about.findViewById(R.id.about_source_notice_row));
        assertEquals("file:///android_asset/help.html",
            shadowOf((WebView) notice.findViewById(R.id.webview3)).getLastLoadedUrl());

        // FAQ: the configured page
        Activity faq = Screens.click(settings.findViewById(R.id.faq_layout));
        assertEquals("http://127.0.0.1:18089/web/faq.html",
            shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
        // feedback needs a login: a guest is sent to the login screen
        assertEquals("LoginActivity", Screens.click(settings.findViewById(R.id.feedback_layout)).getClass().getSimpleName());
    }

    @Test
    public void clearCacheAutoShareAndInboxSettings() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        Activity settings = menu(main, MenuType.SettingActivity);

        // clear cache: once the music cache is ticked and the clearing confirmed, its files go
        File cached = new File(StoragePaths.getInstance().getMusicCacheDir(), "cached-song");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Activity clear = Screens.click(settings.findViewById(R.id.clear_cache_layout));
        View button = clear.findViewById(R.id.clear_cache_button);
        assertFalse(button.isEnabled());
        clear.findViewById(R.id.clear_cache_music_row).performClick();
        button.performClick();
        assertTrue(AccountSteps.dialog(), AccountSteps.dialog().contains("Clear the music cache?"));
        AccountSteps.clickDialog("OK");
        assertTrue(waitFor(() -> !cached.exists()));
        assertTrue(waitFor(() -> "The cache has been cleared.|".equals(AccountSteps.toast())));

        // SNS auto share: turning Facebook sharing on asks for a Facebook login first, and nothing
        // is stored until it answers; its answer, handed back, turns sharing on with both options
        Activity share = facebookSharingOn(settings);
        ViewGroup facebook = (ViewGroup) share.findViewById(R.id.switcher_container);
        for (String key : new String[] {"key_auto_sharing_facebook", "key_auto_sharing_favorite_facebook",
            "key_auto_sharing_buy_facebook"})
        {
            assertEquals(key, "true", SettingsManager.getInstance().getString(key));
        }
        assertEquals("ON|", texts(facebook));
        assertEquals("Share automatically when I|add a favourite|buy a song|", texts(share.findViewById(R.id.sns_share_options_layout)));
        assertTrue(((CheckBox) share.findViewById(R.id.option_favorite_check_box)).isChecked());
        assertTrue(((CheckBox) share.findViewById(R.id.option_buy_check_box)).isChecked());

        // feedback (logged in): the app's own feedback screen
        assertEquals("FeedbackActivity", Screens.click(settings.findViewById(R.id.feedback_layout)).getClass().getSimpleName());

        // inbox settings (shown to a logged-in user): the comment notification switch is kept by
        // the platform and comes back with the profile
        Activity inbox = Screens.click(settings.findViewById(R.id.inbox_setting_layout));
        ViewGroup comments = (ViewGroup) inbox.findViewById(R.id.inbox_comment_item).findViewById(R.id.inbox_setting_con_layout);
        comments.getChildAt(0).performClick();
        assertTrue(waitFor(() -> "1".equals(AccountSteps.account().getUserInfo().getMusicUserInfo().getCommentPushFlag())));
    }

    @Test
    public void autoShareSharesAFavouredSongToFacebookOnce() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        Activity share = facebookSharingOn(menu(main, MenuType.SettingActivity));

        // a song favoured from its album's song menu is shared to Facebook: "Shared." shows once
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(main, AlbumDetailActivity.class)
            .putExtra("key_album_id", "AL06").putExtra("key_album_name", "Dust and Thunder"));
        assertTrue(waitFor(() -> album.adapter.getCount() > 1));
        favour(album, 0);
        assertTrue(waitFor(() -> shared() == 1));
        Screens.idle(2000);
        assertEquals(1, shared());

        // it is the favourite song share (AppActivityUtil.shareMusic): with "add a favourite"
        // unticked, buying still shared, the next song favoured is not shared
        share.findViewById(R.id.option_favorite_check_box).performClick();
        assertEquals("true", SettingsManager.getInstance().getString("key_auto_sharing_facebook"));
        MusicContent second = album.adapter.getMusicContents().get(1);
        favour(album, 1);
        assertTrue(waitFor(() -> second.getRelation() != null && second.getRelation().getCollectedStatus() == 1));
        Screens.idle(2000);
        assertEquals(1, shared());
    }

    @Test
    public void cancelledUpgradeDownloadTakesItsNotificationAway() throws Exception
    {
        Activity main = AccountSteps.start();
        UpdateClientActivity update = (UpdateClientActivity) Screens.open(new Intent(main, UpdateClientActivity.class));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).size();

        // a foreground upgrade download shows its progress (512 of 2048); cancelled, it goes
        UpdateDownloadListener listener = new UpdateDownloadListener(update, false);
        DownloadTask task = new DownloadTask();
        task.setTotal(2048);
        task.setCurrent(512);
        listener.onProgress(task);
        assertEquals(shown + 1, shadowOf(manager).size());
        listener.onCancel(task);
        assertEquals(shown, shadowOf(manager).size());
    }

    /**
     * Turns SNS auto share's Facebook switch on from the settings screen: the Facebook login it
     * asks for first stores nothing until its answer is handed back; returns the SNS screen.
     */
    private static Activity facebookSharingOn(Activity settings)
    {
        Activity share = Screens.click(settings.findViewById(R.id.sns_auto_share_layout));
        Activity signIn = Screens.click(((ViewGroup) share.findViewById(R.id.switcher_container)).getChildAt(0));
        assertEquals("FacebookLoginActivity", signIn.getClass().getSimpleName());
        assertTrue(waitFor(() -> signIn.isFinishing()));
        assertFalse("true".equals(SettingsManager.getInstance().getString("key_auto_sharing_facebook")));
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent,
            shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return share;
    }

    /**
     * Adds the album's song at the index to Favourites from its song menu (picked once).
     */
    private static void favour(BaseDetailActivity album, int index)
    {
        album.adapter.getView(index, null, null).findViewById(R.id.music_more_listlayout).performClick();
        assertTrue(pick("Add to"));
        assertTrue(waitFor(() -> ScreenTexts.menu().startsWith("Favorite|")));
        assertTrue(pick("Favorite"));
    }

    /**
     * How many "Shared." toasts (a Facebook share's success) the app has shown.
     */
    private static long shared()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
            .filter(toast -> "Shared.|".equals(texts(toast.getView()))).count();
    }
}
