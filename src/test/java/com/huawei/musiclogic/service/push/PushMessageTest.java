/*
 * Checks two push paths. The first logs in and reads the inbox through the account module,
 * expecting two messages with a known first entry. The second builds a push message object, puts
 * it on an intent, sends the intent through a Parcel, and reads every field back. The first test
 * starts the host itself because the class has no setUp, and the second uses no logic module at
 * all.
 */
package com.huawei.musiclogic.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.LogicTestSupport;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push messages: the platform's messages reach the inbox of a logged-in user, and a message the
 * push service posts reaches the screen that handles its tap with all its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageTest {

    @Test
    public void platformMessagesReachTheInbox() throws Exception {
        LogicTestSupport.start();
        // login returns an array whose first element is the request result, and the test goes no
        // further unless it is valid.
        assertTrue(((DownloadRequest2) LogicTestSupport.login("2348030000003", "highlife7")[0]).valid);
        LogicTestSupport.Screen screen = new LogicTestSupport.Screen();
        ((AccountLogic) LogicTestSupport.logic(LogicModuleType.AccountLogic)).queryPoints(screen.request());
        List<NoticeMessageInfo> messages = screen.fetched();
        assertEquals(2, messages.size());
        // The order is the one the server returns, with PM2 expected first.
        assertEquals("PM2", messages.get(0).getMessageID());
        assertEquals("Weekend playlist", messages.get(0).getContentMessage().getTitle());
    }

    @Test
    public void tappedMessageReachesItsHandler() {
        // as the push service puts it on its notification's intent
        PushMessageObject posted = new PushMessageObject();
        posted.setTitle("New album");
        posted.setDesc("Moonlight Radio is out now.");
        posted.setType(2);
        posted.setContentId("AL05");
        // The extra's key must match the key getParcelableExtra reads below.
        Intent tap = new Intent().putExtra("receive_push_msg_obj", posted);

        // the intent crosses to the receiver's process
        Parcel parcel = Parcel.obtain();
        // Writing to a Parcel and reading back from position 0 makes the object go through its own
        // Parcelable code instead of staying the same instance inside the Bundle.
        tap.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the intent has been created from it.
        parcel.recycle();
        // The extras class loader is set so that the Bundle can find PushMessageObject when it
        // unparcels the extra on the first read.
        received.setExtrasClassLoader(PushMessageObject.class.getClassLoader());

        PushMessageObject read = received.getParcelableExtra("receive_push_msg_obj");
        assertEquals("New album", read.getTitle());
        assertEquals("Moonlight Radio is out now.", read.getDesc());
        assertEquals(2, read.getType());
        assertEquals("AL05", read.getContentId());
    }
}
