package com.music.base.ui.app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.reciever.PushNotificationClickReceiver;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.player.PlayerActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The radios: the third-party radio page of the side menu (for a logged-in user, who gets there
 * through the login screen) and a live radio channel played from its push message.
 */
@RunWith(RobolectricTestRunner.class)
public class ThridRadioActivityTest {

    @Test
    public void sideMenuRadioLogsInThenShowsTheRadioPage() {
        Activity main = Screens.toMain();
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        int radio = menus.menuConfig.indexOfMenuType(MenuType.ThridRadioActivity);
        ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
        list.performItemClick(null, radio, 0);
        Activity login = Screens.next(10000);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.register_edit_phone_number)).setText("8030000001");
        ((EditText) login.findViewById(R.id.register_edit_code)).setText("sunrise1");
        login.findViewById(R.id.set_key_button_layout).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            Screens.idle(200);
        }
        assertTrue(login.isFinishing());

        list.performItemClick(null, menus.menuConfig.indexOfMenuType(MenuType.ThridRadioActivity), 0);
        Activity page = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        assertTrue(page instanceof ThridRadioActivity);
        WebView web = (WebView) page.findViewById(R.id.third_radio_webview);
        assertEquals("http://127.0.0.1:18089/radio/index.html?sid=2348030000001",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void liveRadioPushPlaysTheChannel() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Screens.toMain();
        new PushNotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("receive_push_msg_obj",
                        new PushMessageObject("Live", "Lagos Live FM is on air", 7, "R1")));
        Activity player = Screens.next(10000);
        assertTrue(player instanceof PlayerActivity);
        PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        for (int i = 0; i < 50 && !playerLogic.isPlaying(); i++) {
            Screens.idle(200);
        }
        assertTrue(playerLogic.isPlaying());
        assertEquals("Lagos Live FM", playerLogic.getCurrentInfo().getMusicName());
    }
}
