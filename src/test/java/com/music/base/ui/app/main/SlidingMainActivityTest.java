package com.music.base.ui.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.widget.MenuConfig;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.home.MusicHomeActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start-up and the side menu: the launcher leads to the main screen, which shows the home page
 * with the side menu of the configured entries; each entry opens its page inside the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingMainActivityTest {

    @Test
    public void startShowsHomeWithSideMenu() throws Exception {
        Activity main = Screens.toMain();
        assertTrue(main instanceof SlidingMainActivity);
        assertTrue(MainScreen.page(main) instanceof MusicHomeActivity);
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        assertFalse(menus.isMenuShowing());

        // The back key on the main screen opens the side menu.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle(1000);
        assertTrue(menus.isMenuShowing());
        List<String> titles = new ArrayList<String>();
        ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(R.id.menu_text);
            if (text != null) {
                titles.add(text.getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Home", "Playlists", "My Music",
                "Music Club", "Radio", "Settings")));

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/side-menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void sideMenuOpensEachEntry() {
        // logged in (a guest is sent to log in for the account's pages, see ThridRadioActivityTest, and
        // the music club's query of a guest's packages is refused, which the app takes for an ended
        // login: it opens the welcome screen)
        Activity main = MainScreen.toMainLoggedIn();
        MenuConfig config = SlidingMenuManager.getInstance().menuConfig;
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < config.getMenuCount(); i++) {
            Class<?> page = config.getMenuClass(i);
            if (page == null) {
                continue;
            }
            MenuType type = config.getMenuItem(i).getType();
            Activity other = MainScreen.tapMenu(type);
            assertNull(type + " opened " + other, other);
            assertEquals(page, MainScreen.page(main).getClass());
            assertFalse(SlidingMenuManager.getInstance().isMenuShowing());
            opened.add(page.getSimpleName());
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("MusicHomeActivity",
                "DiscoveryPlaylistMainActvity", "MyActivity", "MusicClubActivity", "MessageActivity",
                "SettingActivity")));
    }

    @Test
    public void aNewMainScreenReleasesTheOldSideMenu() throws Exception {
        Activity main = Screens.toMain();
        Object oldMenu = SlidingMenuManager.getInstance().menuAdapter;
        // the main screen opened once more, as switching project does
        Screens.open(new Intent(main, SlidingMainActivity.class));
        Object newMenu = SlidingMenuManager.getInstance().menuAdapter;
        // the side menus whose inbox receivers the broadcast manager holds
        List<Object> held = new ArrayList<Object>();
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object receiver : ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(main))).keySet()) {
            if (receiver.getClass().getName().equals("com.music.base.ui.app.main.widget.InboxMessageReceiver")) {
                Field adapter = receiver.getClass().getDeclaredField("adapter");
                adapter.setAccessible(true);
                held.add(adapter.get(receiver));
            }
        }
        assertTrue(held.contains(newMenu));
        assertFalse(held.contains(oldMenu));
    }
}
