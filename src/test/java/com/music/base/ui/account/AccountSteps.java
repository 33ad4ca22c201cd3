package com.music.base.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps of the account tests: the side menu, the login screen, and what a screen or a
 * dialog shows. The users are those of the platform server stand-in's catalogue.
 */
public final class AccountSteps
{
    private AccountSteps()
    {
    }

    public static AccountLogic account()
    {
        return (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    /**
     * Starts the app from its launcher as a guest on a device with its SD card mounted (the head
     * photo is kept there) and returns the main screen. The logic modules live on from the tests
     * before in this JVM, so a login of theirs is dropped first.
     */
    public static Activity start()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // each test has its own external storage directory, but FileProvider keeps the roots it
        // read first in a static cache
        try
        {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        if (account().isLoggedIn())
        {
            account().clearAccountData();
        }
        return Screens.toMain();
    }

    /**
     * The page shown inside the main screen.
     */
    public static Activity page(Activity main)
    {
        return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Picks the side-menu entry of the type, as a user does; returns the screen that opened on top
     * (the login screen for a guest) or else the page shown inside the main screen.
     */
    public static Activity menu(Activity main, MenuType type)
    {
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        menus.showMenu();
        Screens.idle(300);
        ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
        list.performItemClick(null, menus.menuConfig.indexOfMenuType(type), 0);
        Activity started = Screens.next(1500);
        return started != null ? started : page(main);
    }

    /**
     * Logs in on the login screen a guest's user-info entry opens; returns the user-info page.
     */
    public static Activity login(Activity main, String phone, String password)
    {
        Activity login = menu(main, MenuType.UserInfoActivity);
        type(login, R.id.register_edit_phone_number, phone);
        type(login, R.id.register_edit_code, password);
        login.findViewById(R.id.set_key_button_layout).performClick();
        waitFor(() -> login.isFinishing());
        return menu(main, MenuType.UserInfoActivity);
    }

    public static void type(Activity screen, int id, String text)
    {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Lets the app work until the condition holds (at most 15 s); returns whether it does.
     */
    public static boolean waitFor(Callable<Boolean> condition)
    {
        try
        {
            for (int i = 0; i < 75 && !condition.call(); i++)
            {
                Screens.idle(200);
            }
            return condition.call();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The visible texts under the view, each followed by '|'.
     */
    public static String texts(View view)
    {
        StringBuilder out = new StringBuilder();
        if (view != null && view.getVisibility() == View.VISIBLE)
        {
            if (view instanceof TextView)
            {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /**
     * The texts of the dialogs showing, the last shown last ("" when none is showing; the app may
     * put up its own, e.g. the music club offer, over the one a step opens).
     */
    public static String dialog()
    {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing())
            {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /**
     * The texts of the toast shown last (null when none); the app's toasts carry their own view.
     */
    public static String toast()
    {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lets the order go, confirming it when asked, until the screen shows the platform's answer
     * that it is not paid.
     */
    public static void assertUnpaid()
    {
        boolean unpaid = waitFor(() -> {
            Dialog confirm = ShadowDialog.getLatestDialog();
            if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.confirm_button) != null)
            {
                confirm.findViewById(R.id.confirm_button).performClick();
            }
            return String.valueOf(toast()).contains("not paid");
        });
        org.junit.Assert.assertTrue("toast: " + toast() + ", dialogs: " + dialog(), unpaid);
    }

    /**
     * Clicks the view under the root whose text is the label (or its clickable parent); false when
     * there is none.
     */
    public static boolean click(View root, String label)
    {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString()))
        {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            {
                if (v.hasOnClickListeners())
                {
                    return v.performClick();
                }
            }
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                if (click(((ViewGroup) root).getChildAt(i), label))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the button of the showing dialog shown last that has one with the label.
     */
    public static boolean clickDialog(String label)
    {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
        {
            if (shown.get(i).isShowing() && click(shown.get(i).getWindow().getDecorView(), label))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the row of the list's adapter at the position, as a tap on it does.
     */
    public static void clickRow(ListView list, int position)
    {
        View row = list.getAdapter().getView(position, null, list);
        if (!row.performClick())
        {
            list.performItemClick(row, position, position);
        }
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, String path) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
            Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The activity the app started last, if it has not been opened yet (null otherwise).
     */
    public static String nextStarted()
    {
        android.content.Intent started =
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }
}
