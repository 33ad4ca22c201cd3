/*
 * Checks the points screens reached from the user-info page after a fresh start and login. Sign-in
 * is triggered through the side menu's adapter row. The exchange test walks the commodity list
 * until an entry opens the song picker, searches there, confirms the exchange, and then reads the
 * exchange and points records. Lists are filled by the server's answers, so each adapter count is
 * polled with waitFor before any row is read. Rows are built from the adapter with getView and
 * turned into '|'-joined texts for matching.
 */
package com.music.base.ui.account.userpoint;

import static com.music.base.ui.account.AccountSteps.clickDialog;
import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.login;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points from the user-info page: the score and the sign-in record after the side menu's sign-in,
 * the level upgrade rules, and exchanging a song for points with its exchange record, against the
 * platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest
{
    @Test
    public void signInAddsPointsAndARecord()
    {
        Activity main = AccountSteps.start();
        login(main, "8030000002", "harmattan");
        // the side menu's check-in on the user row signs in
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        menus.showMenu();
        ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
        int user = menus.menuConfig.indexOfMenuType(MenuType.UserInfoActivity);
        // The row is built fresh from the adapter rather than taken from the shown list, and its
        // check-in icon is clicked directly.
        list.getAdapter().getView(user, null, list).findViewById(R.id.slidingmenu_checkin_icon).performClick();
        // No condition is polled here; the idle only gives the sign-in request time before the
        // user-info page opens.
        Screens.idle(2000);

        Activity me = AccountSteps.menu(main, MenuType.UserInfoActivity);
        // the header's sign-in notice, once signed in today, names the user's points
        me.findViewById(R.id.layout_root_header).performClick();
        // The regex needs at least one digit after "Your points: ", and (?s) lets the rest of the
        // dialog span lines.
        assertTrue(dialog(), dialog().matches("(?s).*You have signed in today\\. Your points: \\d+.*"));
        Activity points = Screens.click(me.findViewById(R.id.pointsandmedal));
        assertTrue(points instanceof PointsActivity);
        String score = texts(points.findViewById(R.id.text_value_points));
        // The value view must hold digits only, which texts ends with '|'.
        assertTrue(score, score.matches("\\d+\\|"));
        SignedRecordActivity record = (SignedRecordActivity) Screens.click(points.findViewById(R.id.text_signed));
        ListView rows = (ListView) record.findViewById(R.id.signed_record_list_view);
        assertTrue(waitFor(() -> record.recordAdapter.getCount() > 0));
        // the server's sign-in rule gives 5 points
        String first = texts(rows.getAdapter().getView(0, null, rows));
        // The newest record row is at position 0 and must carry "+5|", so a row merely ending in
        // 5, such as +15, still matches.
        assertTrue(first, first.contains("+5|"));
    }

    @Test
    public void levelUpgradeShowsTheScoreRules()
    {
        Activity main = AccountSteps.start();
        Activity me = login(main, "8030000002", "harmattan");
        Activity points = Screens.click(me.findViewById(R.id.pointsandmedal));
        Activity upgrade = Screens.click(points.findViewById(R.id.text_upgrade));
        assertTrue(upgrade instanceof LevelUpgradeActivity);
        // the configured rules page, with the session id
        String url = shadowOf((WebView) upgrade.findViewById(R.id.music_score)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18089/web/scorerules\\.html\\?sid=\\w+"));
    }

    @Test
    public void exchangeASongAndSeeTheRecord()
    {
        Activity main = AccountSteps.start();
        Activity me = login(main, "8030000001", "sunrise1");
        PointsActivity points = (PointsActivity) Screens.click(me.findViewById(R.id.pointsandmedal));
        ListView commodities = points.commodityListView;
        assertTrue(waitFor(() -> points.commodityAdapter.getCount() > 0));
        // the song commodity opens the song picker
        Activity pick = null;
        // The loop stops at the first entry that opens a screen. For each row it tries the left
        // entry and then the right one. A click that opens nothing leaves pick null, so the search
        // goes on.
        for (int i = 0; pick == null && i < points.commodityAdapter.getCount(); i++)
        {
            View row = commodities.getAdapter().getView(i, null, commodities);
            for (int side : new int[] {R.id.commodity_entry_left, R.id.commodity_entry_right})
            {
                if (pick == null && row.findViewById(side).getVisibility() == View.VISIBLE)
                {
                    row.findViewById(side).performClick();
                    pick = Screens.next(1000);
                }
            }
        }
        // instanceof is also false when no entry opened anything and pick stayed null.
        assertTrue(pick instanceof ExchangeSongActivity);
        ExchangeSongActivity picker = (ExchangeSongActivity) pick;
        EditText search = (EditText) pick.findViewById(R.id.search_bar_edit);
        // a tapped hot keyword is searched for
        ListView keywords = (ListView) pick.findViewById(R.id.exchange_list_view);
        assertTrue(waitFor(() -> picker.searchAdapter.getCount() > 0));
        keywords.performItemClick(null, 0, 0);
        // Tapping the first keyword must copy that adapter item into the search bar.
        assertEquals(picker.searchAdapter.getItem(0), search.getText().toString());
        // The keyword search must finish before the new query is typed.
        assertTrue(waitFor(() -> !picker.searching));
        search.setText("Road");
        // Only the key-down Enter event is sent to the search bar.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The song results are looked up under the same list id as the keywords.
        ListView songs = (ListView) pick.findViewById(R.id.exchange_list_view);
        assertTrue(waitFor(() -> songs.getAdapter() != null && picker.commodityAdapter.getCount() > 0));
        AccountSteps.clickRow(songs, 0);
        // clickRow on the first song asks for confirmation, and OK in the last showing dialog
        // confirms it.
        clickDialog("OK");
        assertTrue(waitFor(() -> dialog().contains("Congratulations|Exchange successful.|")));

        ExchangeRecordActivity records = (ExchangeRecordActivity) Screens.click(points.findViewById(R.id.text_exchange));
        ListView logs = records.listView;
        assertTrue(waitFor(() -> records.adapter.getCount() > 0));
        String last = texts(logs.getAdapter().getView(0, null, logs));
        // The newest exchange record is at position 0, and "-" is all that is checked in its
        // texts.
        assertTrue(last, last.contains("-"));

        // the points record shows the deduction
        SignedRecordActivity record = (SignedRecordActivity) Screens.click(points.findViewById(R.id.text_signed));
        ListView rows = (ListView) record.findViewById(R.id.signed_record_list_view);
        assertTrue(waitFor(() -> record.recordAdapter.getCount() > 0));
        String first = texts(rows.getAdapter().getView(0, null, rows));
        // The separators around -50 keep a value such as -500 from matching.
        assertTrue(first, first.contains("Points exchange|") && first.contains("|-50|"));
    }
}
