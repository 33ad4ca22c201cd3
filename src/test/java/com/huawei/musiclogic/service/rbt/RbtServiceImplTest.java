package com.huawei.musiclogic.service.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.LogicTestSupport;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.SettingInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ring-back tone module against the platform server: a tone of the inbox set as ring-back tone
 * is then listed among the settings; a tone not in the inbox is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RbtServiceImplTest {

    @Before
    public void setUp() throws Exception {
        LogicTestSupport.start();
        assertTrue(((DownloadRequest2) LogicTestSupport.login("2348030000001", "sunrise1")[0]).valid);
    }

    @Test
    public void settingAddedIsListed() throws Exception {
        RbtService rbt = LogicTestSupport.logic(LogicModuleType.RbtLogic);
        LogicTestSupport.Screen screen = new LogicTestSupport.Screen();

        rbt.addSettings(screen.request(), Arrays.asList("RT009"));
        DownloadRequest2 refused = (DownloadRequest2) screen.next()[0];
        assertFalse(refused.valid);
        assertEquals("26306003", refused.savePath);

        rbt.addSettings(screen.request(), Arrays.asList("RT003"));
        assertTrue(((DownloadRequest2) screen.next()[0]).valid);
        // then the settings are queried again
        List<SettingInfo> settings = screen.fetched();
        SettingInfo added = settings.get(settings.size() - 1);
        assertEquals(Arrays.asList("RT003"), added.getToneCodes());
    }
}
