package com.music.base.ui.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.reciever.PushNotificationClickReceiver;
import com.music.base.ui.app.load.LoadActivity;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.util.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message opened from its notification lands on its screen: with the app not running,
 * LoadActivity takes the message and the main screen opens its screen after the start; with the
 * app running, the message's screen opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushMessageOpensItsScreenAfterTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        // the app is not running: none of its screens is open
        ActivityStack.finishAll();
        tap(new PushMessageObject("New album", "Moonlight Radio by Zara Moon is out now.", 2, "AL05"));
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        Activity front = Screens.open(load);
        while (front != null && !(front instanceof AlbumDetailActivity)) {
            if (front instanceof WelcomeActivity) {
                skipWelcome(front);
            }
            front = Screens.next(10000);
        }
        assertTrue(front instanceof AlbumDetailActivity);
        assertEquals("AL05", front.getIntent().getStringExtra("key_album_id"));
    }

    @Test
    public void urlMessageOpensItsPage() {
        Screens.toMain();
        String page = "http://127.0.0.1:18089/web/bulletin.html";
        tap(new PushMessageObject("News", "Read the bulletin", 12, page));
        Activity front = Screens.next(10000);
        assertTrue(front instanceof PushUrlActivity);
        assertEquals("News", ((PushUrlActivity) front).getTitleText());
        WebView web = (WebView) front.findViewById(R.id.faq_webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** The notification's tap, as the system delivers it to the app. */
    private static void tap(PushMessageObject message) {
        new PushNotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("receive_push_msg_obj", message));
    }

    /** The welcome screen's skip works once the project query has answered. */
    private static void skipWelcome(Activity welcome) {
        ApplicationLogicApi application = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(
                LogicModuleType.ApplicationLogic);
        for (int i = 0; i < 50 && application.getCurrentProject() == null; i++) {
            Screens.pickProject(welcome);
            Screens.idle(200);
        }
        welcome.findViewById(R.id.welcome_skip).performClick();
    }
}
