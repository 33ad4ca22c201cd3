/*
 * Drives the discovery playlist screen through each of its five tabs and checks which playlist
 * names each tab's list shows and which it must not show. The test reaches the main screen with
 * Screens.toMain and switches the sliding menu to the discovery group. Each tab click is then
 * expected to start its page in that group's own local activity manager, where the page is looked
 * up by its class's full name. The rows of each page are flattened into one pipe-joined string by
 * MusicHomeActivityTest.rowTexts and checked against the expected names.
 */
package com.music.base.ui.music.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.list.DiscoveryPlaylistAllActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistDjActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistFansActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistMtnActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discovery playlists from the side menu: each tab (all, recommended, carrier, DJ, fans) lists
 * the server's playlists of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryPlaylistsTest
{
    @Test
    public void eachTabListsItsPlaylists()
    {
        Activity main = Screens.toMain();
        SlidingMenuManager.getInstance().showMenuType(MenuType.DiscoveryPlaylistActivity);
        // The discovery screen is itself cast to an ActivityGroup inside the main group, so its
        // tab pages are found in its own local activity manager, not the main one.
        ActivityGroup discovery = (ActivityGroup) ((ActivityGroup) main).getLocalActivityManager()
            .getActivity("DiscoveryPlaylistMainActvity");
        assertNotNull(discovery);
        // tabs, pages and expected are parallel arrays: index i pairs a tab button with the page
        // class it starts and the names to check, so all three must keep the same length and
        // order.
        int[] tabs = {R.id.discovery_playlist_all_btn, R.id.discovery_playlist_recommend_btn,
            R.id.discovery_playlist_system_btn, R.id.discovery_playlist_dj_btn, R.id.discovery_playlist_user_btn};
        Class<?>[] pages = {DiscoveryPlaylistAllActivity.class, DiscoveryPlaylistRecommendActivity.class,
            DiscoveryPlaylistMtnActivity.class, DiscoveryPlaylistDjActivity.class, DiscoveryPlaylistFansActivity.class};
        // what each tab lists and what it leaves to the others
        String[][] expected = {{"Morning Boost", "Party Starters"}, {"Workout Mix"}, {"Love Songs", "-Party Starters"},
            {"Highlife Classics", "-Morning Boost"}, {"Chioma's Favourites", "-Morning Boost"}};
        for (int i = 0; i < tabs.length; i++)
        {
            discovery.findViewById(tabs[i]).performClick();
            Activity page = discovery.getLocalActivityManager().getActivity(pages[i].getName());
            assertNotNull(pages[i].getSimpleName(), page);
            ListView list = (ListView) page.findViewById(R.id.discovery_playlist_view);
            // Polls at most 50 idles until the adapter has a row. An empty list then still reaches
            // the checks, which fail on the first name each tab must show.
            for (int j = 0; j < 50 && list.getAdapter().getCount() == 0; j++)
            {
                Screens.idle(200);
            }
            String shown = MusicHomeActivityTest.rowTexts(list);
            for (String text : expected[i])
            {
                // A leading '-' marks a name that must be absent: '-Party Starters' passes only if
                // the rows lack 'Party Starters'. Names are matched as plain substrings.
                assertTrue(pages[i].getSimpleName() + ": " + shown,
                    text.startsWith("-") ? !shown.contains(text.substring(1)) : shown.contains(text));
            }
        }
    }
}
