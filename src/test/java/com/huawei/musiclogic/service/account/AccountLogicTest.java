/*
 * Tests the account module against the platform server, set up fresh by LogicTestSupport.start
 * before each test. The login helper returns the login screen's answer after the profile refresh
 * the login starts has finished. Logout, profile editing and a phone-bind-checked task are then
 * driven through the same AccountLogic taken from LogicCenter. The paused task is resumed with
 * continueCommand after settings are written the way a login and a phone binding would leave them.
 */
package com.huawei.musiclogic.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserInfo;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account module against the platform server: login keeps the session, a wrong password gives
 * the server's code and keeps none, logout clears it, a profile edit is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLogicTest {

    private AccountLogic account;

    @Before
    public void setUp() throws Exception {
        LogicTestSupport.start();
        // The module comes from LogicCenter, so its state is shared with every caller for the
        // whole test.
        account = LogicTestSupport.logic(LogicModuleType.AccountLogic);
    }

    @Test
    public void loginKeepsTheSessionAndLogoutClearsIt() throws Exception {
        // On a refused login, valid is false and savePath carries the server's code.
        DownloadRequest2 wrong = (DownloadRequest2) LogicTestSupport.login("2348030000001", "sunset")[0];
        assertFalse(wrong.valid);
        assertEquals("26301002", wrong.savePath);
        assertFalse(account.isLoggedIn());

        // fileName serves as the failure message if the login is refused.
        DownloadRequest2 right = (DownloadRequest2) LogicTestSupport.login("2348030000001", "sunrise1")[0];
        assertTrue(right.fileName, right.valid);
        assertTrue(account.isLoggedIn());
        // the login refreshes the profile
        assertEquals("Ada Fan", account.getUserInfo().getMusicUserInfo().getNickName());
        assertTrue("the refreshed profile names no phone (userIDs)", account.isPhoneBound());
        assertEquals("2348030000001", account.getUserId());
        assertEquals("U1001", account.getAccountName());

        // as the screens do: no callback, the state is cleared at once, whatever the server says
        account.logout(new DownloadDispatcher("MyActivity", null));
        for (int i = 0; i < 100 && account.isPhoneBound(); i++) {
            Thread.sleep(50);
        }
        assertFalse(account.isLoggedIn());
        assertFalse(account.isPhoneBound());
        assertNull(account.getUserInfo().getInternalUserID());
    }

    @Test
    public void profileEditIsReadBack() throws Exception {
        // A second account, so that this test does not depend on the first test's login.
        assertTrue(((DownloadRequest2) LogicTestSupport.login("2348030000002", "harmattan")[0]).valid);
        LogicTestSupport.Screen screen = new LogicTestSupport.Screen();
        // the nickname and signature of the profile screen
        account.checkValidateCode(screen.request(), "Tayo B", "Rock and roll.");
        // The first answer belongs to the edit itself.
        assertTrue(((DownloadRequest2) screen.next()[0]).valid);
        // then the profile is read again: first from the cache, then from the server
        Object[] profile;
        // Each profile answer must be valid. The Boolean at [1] of its values is true while more
        // answers follow, so the loop stops on the answer where it is false.
        do {
            profile = screen.next();
            assertTrue(((DownloadRequest2) profile[0]).valid);
        } while ((Boolean) ((Object[]) profile[1])[1]);
        UserInfo read = (UserInfo) ((Object[]) profile[1])[0];
        assertEquals("Tayo B", read.getMusicUserInfo().getNickName());
        // The signature is read from the module's own state, not from the delivered UserInfo.
        assertEquals("Rock and roll.", account.getUserInfo().getMusicUserInfo().getSignature());
    }

    @Test
    public void aTaskNeedingAPhoneWaitsForItAfterTheLogin() throws Exception {
        // Blocking queues, because the callbacks may be called from other threads.
        final LinkedBlockingQueue<Object[]> pauses = new LinkedBlockingQueue<Object[]>();
        final LinkedBlockingQueue<Object[]> ran = new LinkedBlockingQueue<Object[]>();
        // Only pauses are recorded; a result or a cancel is ignored here.
        ScheduleCallback screen = new ScheduleCallback() {
            public void onResult(ScheduleResult result, Object... args) {
            }

            public void onPause(PauseReason reason, String continueId, Object... args) {
                pauses.add(new Object[] {reason, continueId});
            }

            public void onCancel(PauseReason reason) {
            }
        };
        // execute2 runs only once the task's checks pass; until then the task pauses through the
        // wrapped screen.
        new PhoneBindCheckedTask(CommandCallback.wrap(screen)) {
            @Override
            protected void execute2(Object... args) {
                ran.add(args);
            }
        }.execute("tone");
        // waitFor gives null after 10 s, in which case the next line fails with an exception.
        Object[] pause = LogicTestSupport.waitFor(pauses);
        assertEquals(PauseReason.Unlogin, pause[0]);

        // a login that binds no phone (as by a social account), then the login screen continues
        SettingsManager.getInstance().putString("key_sid", "s-1");
        // After a continue the task checks again, and the missing phone makes it pause anew with a
        // new continue id.
        account.continueCommand((String) pause[1], true);
        pause = LogicTestSupport.waitFor(pauses);
        // Null-safe, so a missing second pause fails as an assertion.
        assertEquals(PauseReason.UnbindPhone, pause == null ? null : pause[0]);
        // poll does not block: the task must not have run yet.
        assertNull(ran.poll());

        // the phone is bound, then the bind screen continues
        SettingsManager.getInstance().putString("key_phonenum", "2348030000009", true, true);
        account.continueCommand((String) pause[1], true);
        // The arguments given to execute reach execute2 unchanged.
        assertEquals("tone", LogicTestSupport.waitFor(ran)[0]);
    }
}
