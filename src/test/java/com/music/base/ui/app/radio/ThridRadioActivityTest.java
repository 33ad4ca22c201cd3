package com.music.base.ui.app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.reciever.PushNotificationClickReceiver;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.player.PlayerActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The radios: the third-party radio page of the side menu (for a logged-in user, who gets there
 * through the login screen) and a radio played from its push message.
 */
@RunWith(RobolectricTestRunner.class)
public class ThridRadioActivityTest {

    @Test
    public void sideMenuRadioLogsInThenShowsTheRadioPage() {
        MainScreen.logOut();
        Activity main = Screens.toMain();
        Activity login = MainScreen.tapMenu(MenuType.ThridRadioActivity);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.register_edit_phone_number)).setText("8030000001");
        ((EditText) login.findViewById(R.id.register_edit_code)).setText("sunrise1");
        login.findViewById(R.id.set_key_button_layout).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            Screens.idle(200);
        }
        assertTrue(login.isFinishing());

        assertTrue(MainScreen.tapMenu(MenuType.ThridRadioActivity) == null);
        Activity page = MainScreen.page(main);
        assertTrue(page instanceof ThridRadioActivity);
        WebView web = (WebView) page.findViewById(R.id.third_radio_webview);
        // the page gets the session of the login (the account's "sid")
        String sid = ((AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic))
                .getPhoneNumber();
        assertFalse(TextUtils.isEmpty(sid));
        assertEquals("http://127.0.0.1:18089/radio/index.html?sid=" + sid, shadowOf(web).getLastLoadedUrl());
    }

    /** Coming back to the radio page keeps the page the user went on to. */
    @Test
    public void radioPageKeepsItsPageOnResume() {
        Screens.toMain();
        ActivityController<ThridRadioActivity> radio = Robolectric.buildActivity(ThridRadioActivity.class).setup();
        WebView web = (WebView) radio.get().findViewById(R.id.third_radio_webview);
        web.loadUrl("http://127.0.0.1:18089/radio/station.html");
        radio.pause().resume();
        assertEquals("http://127.0.0.1:18089/radio/station.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A radio push (type 7) plays the radio's songs in the player: without a music club the player
     * stops at the first song, and the user plays on.
     */
    @Test
    public void radioPushPlaysTheRadio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        MainScreen.toMainLoggedIn();
        new PushNotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("receive_push_msg_obj",
                        new PushMessageObject("Radio", "Afro Radio is on", 7, "L07")));
        Activity player = Screens.next(10000);
        assertTrue(player instanceof PlayerActivity);
        PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // Afro Radio's first song (a song an earlier test played may still be there until then)
        assertTrue(waitFor(() -> "Night Market".equals(current(playerLogic)) && !playerLogic.isPlaying()));
        assertTrue(playerLogic.getPlayListName(), playerLogic.getPlayListName().startsWith("radio_playlist_type"));
        Screens.idle(2000);
        player.findViewById(R.id.player_main_control_playstate).performClick();
        assertTrue(waitFor(playerLogic::isPlaying));
    }

    private static String current(PlayerControl player) {
        return player.getCurrentInfo() == null ? null : player.getCurrentInfo().getMusicName();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Screens.idle(200);
        }
        return condition.getAsBoolean();
    }
}
