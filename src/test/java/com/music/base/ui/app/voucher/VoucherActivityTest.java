/*
 * Logs a user in from the start screen, opens the voucher entry of the side menu, and checks that
 * the voucher screen's web view loaded the voucher page. The page is loaded with the stored
 * session id, passed through the app's URL encoder, as its sid query parameter.
 */
package com.music.base.ui.app.voucher;

import static com.music.base.ui.account.AccountSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The voucher page of the side menu: the platform's voucher web page, opened with the user's
 * session, where a voucher code is entered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherActivityTest
{
    @Test
    public void theVoucherPageOpensWithTheSession() throws Exception
    {
        Activity main = AccountSteps.start();
        // The login comes before the menu so that the settings hold a session id when the page URL
        // is built and checked.
        AccountSteps.login(main, "8030000001", "sunrise1");
        Activity voucher = menu(main, MenuType.VoucherActivity);
        assertTrue(String.valueOf(voucher), voucher instanceof VoucherActivity);
        String sid = AppTool.encodeUrl(SettingsManager.getInstance().getString("key_sid"));
        // An empty id would still leave a URL ending in a bare "sid=" that could match, so a
        // non-empty id is required first.
        assertTrue(sid.length() > 0);
        assertEquals("http://127.0.0.1:18089/web/voucher.html?sid=" + sid,
            shadowOf((WebView) voucher.findViewById(R.id.webView5)).getLastLoadedUrl());
    }
}
