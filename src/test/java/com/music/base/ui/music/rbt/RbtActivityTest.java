package com.music.base.ui.music.rbt;

import static com.music.base.ui.music.detail.ScreenTexts.menu;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.h.player.RbtPlayer;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.detail.ScreenTexts;
import com.music.base.ui.music.rbt.adapter.RbtDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My ring-back tones from the side menu, for a logged-in user: the tones of the inbox on the
 * platform server stand-in, a tone's preview, and setting a tone and taking it out again (a new
 * setting replaces the earlier one).
 */
@RunWith(RobolectricTestRunner.class)
public class RbtActivityTest
{
    @Test
    public void inboxTonesPreviewAndSet()
    {
        RbtActivity rbt = myTones("2348030000003", "highlife7", "Velvet|");
        String tones = rows(rbt.listView);
        assertTrue(tones, tones.startsWith("Velvet|Kemi Bright|"));

        // a tap on the row plays its preview
        View row = rbt.listView.getAdapter().getView(0, null, rbt.listView);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rbt_item_pause_layout).getVisibility());
        assertEquals(RbtDataHolder.getInstance().getTone(0).getTonePreListenAddress(),
            RbtPlayer.getInstance().getCurrentUrl());

        // its play area opens its menu: Add sets the tone (the user's only one; no other test
        // sets this user's tones), then the set tone's menu takes it out of the setting again
        openMenu(rbt, 0);
        assertTrue(menu(), menu().contains("Add|") && menu().contains("Delete tone|"));
        assertTrue(pick("Add"));
        for (int i = 0; i < 50 && !RbtDataHolder.getInstance().isToneSelected(0); i++)
        {
            Screens.idle(200);
        }
        assertTrue(RbtDataHolder.getInstance().isToneSelected(0));
        openMenu(rbt, 0);
        assertTrue(menu(), menu().contains("Remove from default|") && menu().contains("Delete tone|"));
        assertTrue(pick("Remove from default"));
        for (int i = 0; i < 50 && RbtDataHolder.getInstance().isToneSelected(0); i++)
        {
            Screens.idle(200);
        }
        assertTrue(!RbtDataHolder.getInstance().isToneSelected(0));
    }

    @Test
    public void removingOneOfTwoSetTonesKeepsTheOther()
    {
        // Ada's inbox holds two tones: both are set, then the first is taken out of the setting
        RbtActivity rbt = myTones("2348030000001", "sunrise1", "Danfo Dance|");
        for (int tone = 0; tone < 2; tone++)
        {
            if (!RbtDataHolder.getInstance().isToneSelected(tone))
            {
                openMenu(rbt, tone);
                assertTrue(pick("Add"));
                for (int i = 0; i < 50 && !RbtDataHolder.getInstance().isToneSelected(tone); i++)
                {
                    Screens.idle(200);
                }
            }
        }
        assertTrue(RbtDataHolder.getInstance().isToneSelected(0) && RbtDataHolder.getInstance().isToneSelected(1));
        openMenu(rbt, 0);
        assertTrue(pick("Remove from default"));
        for (int i = 0; i < 50 && RbtDataHolder.getInstance().isToneSelected(0); i++)
        {
            Screens.idle(200);
        }
        assertTrue(!RbtDataHolder.getInstance().isToneSelected(0));
        assertTrue(RbtDataHolder.getInstance().isToneSelected(1));
    }

    /**
     * Logs the user in and opens his ring-back tones from the side menu, once they show the tone.
     */
    private static RbtActivity myTones(String phone, String password, String tone)
    {
        Activity main = Screens.toMain();
        AccountLogic account = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        // an earlier test of this JVM may have left another user logged in
        MainScreen.logOut();
        account.loginByPhone(new DownloadDispatcher("test", new Ignored()), phone, password);
        for (int i = 0; i < 50 && !account.isLoggedIn(); i++)
        {
            Screens.idle(200);
        }
        SlidingMenuManager.getInstance().refreshMenus();
        SlidingMenuManager.getInstance().showMenuType(MenuType.RbtActivity);
        RbtActivity rbt = (RbtActivity) ((ActivityGroup) main).getLocalActivityManager().getActivity("RbtActivity");
        assertNotNull(rbt);
        // the tones a test before listed for another user show until the user's arrive
        for (int i = 0; i < 50 && !rows(waitRows(rbt.listView, 0)).contains(tone); i++)
        {
            Screens.idle(200);
        }
        return rbt;
    }

    private static void openMenu(RbtActivity rbt, int position)
    {
        View row = rbt.listView.getAdapter().getView(position, null, rbt.listView);
        row.findViewById(R.id.rbt_item_layout).performClick();
    }

    /**
     * Takes the answer of the login the test makes.
     */
    private static class Ignored implements ScheduleCallback
    {
        @Override
        public void onResult(ScheduleResult result, Object... args)
        {
        }

        @Override
        public void onPause(PauseReason reason, String continueId, Object... args)
        {
        }

        @Override
        public void onCancel(PauseReason reason)
        {
        }
    }
}
