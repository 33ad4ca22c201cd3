/*
 * Logs in, orders a package by calling loadUserServices with a package code, and expects an
 * invalid result that carries the server's code in savePath. It then calls loadUserServices
 * without a code, expects a valid result, and checks that the module reports neither upgradable
 * nor VIP valid.
 */
package com.huawei.musiclogic.service.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.LogicTestSupport;
import com.huawei.musiclogic.service.common.DownloadRequest2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The subscription module against the platform server: ordering a package answers unpaid and
 * leaves the user without a package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionLogicTest {

    @Test
    public void orderAnswersUnpaid() throws Exception {
        LogicTestSupport.start();
        assertTrue(((DownloadRequest2) LogicTestSupport.login("2348030000002", "harmattan")[0]).valid);
        SubscriptionApi subscription = LogicTestSupport.logic(LogicModuleType.SubscripionLogic);
        LogicTestSupport.Screen screen = new LogicTestSupport.Screen();

        // the club dialog orders a package this way
        subscription.loadUserServices(screen.request(), "S01");
        // next gives the values of the screen's next result, and the request is the first of them.
        DownloadRequest2 order = (DownloadRequest2) screen.next()[0];
        assertFalse(order.valid);
        assertEquals("26306001", order.savePath);

        subscription.loadUserServices(screen.request());
        // Both flags are read only after the second load has answered as valid.
        assertTrue(((DownloadRequest2) screen.next()[0]).valid);
        assertFalse(subscription.isUpgradable());
        assertFalse(subscription.isVipValid());
    }
}
