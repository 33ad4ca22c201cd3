package com.music.base.ui.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.app.main.widget.MenuConfig;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.home.MusicHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertTrue(page(main) instanceof MusicHomeActivity);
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
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Home", "Playlists",
                "My Music", "Music Club", "Radio", "Settings")));
        screenshot(main, "target/side-menu.png");
    }

    @Test
    public void sideMenuOpensEachEntry() {
        Activity main = Screens.toMain();
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        MenuConfig config = menus.menuConfig;
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < config.getMenuCount(); i++) {
            Class<?> page = config.getMenuClass(i);
            if (page == null) {
                continue;
            }
            menus.showMenu();
            ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
            list.performItemClick(null, i, 0);
            Screens.idle(300);
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (login != null) {
                // A guest is sent to log in for the account's own pages.
                assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
                assertTrue(config.getMenuItem(i).getType() == MenuType.UserInfoActivity
                        || config.getMenuItem(i).getType() == MenuType.VoucherActivity
                        || config.getMenuItem(i).getType() == MenuType.PointsActivity
                        || config.getMenuItem(i).getType() == MenuType.ThridRadioActivity
                        || config.getMenuItem(i).getType() == MenuType.RbtActivity);
            } else {
                assertEquals(page, page(main).getClass());
                assertFalse(menus.isMenuShowing());
                opened.add(page.getSimpleName());
            }
        }
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList("MusicHomeActivity",
                "DiscoveryPlaylistMainActvity", "MyActivity", "MusicClubActivity", "MessageActivity",
                "SettingActivity")));
    }

    private static Activity page(Activity main) {
        return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
