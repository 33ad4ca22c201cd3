package com.music.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support for the screens: starts the app from its launcher and follows the screens it opens,
 * as Android would (the application is TestMusicApplication).
 */
public final class Screens
{
    private Screens()
    {
    }

    /**
     * Opens the launcher activity and follows the screens the app opens until the main screen
     * (skipping the login choice of the welcome screen, keeping the project it ticks); returns the
     * last screen opened.
     */
    public static Activity toMain()
    {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity front = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!front.getClass().getSimpleName().equals("SlidingMainActivity"))
        {
            Activity started = null;
            if (front.getClass().getSimpleName().equals("WelcomeActivity"))
            {
                // skip starts nothing until the welcome screen's project query has answered: click
                // again until it opens the next screen
                long end = System.currentTimeMillis() + 10000;
                while (started == null && System.currentTimeMillis() < end)
                {
                    pickProject(front);
                    front.findViewById(front.getResources().getIdentifier("welcome_skip", "id",
                        front.getPackageName())).performClick();
                    started = next(1000);
                }
            }
            else
            {
                started = next(10000);
            }
            if (started == null)
            {
                break;
            }
            front = started;
        }
        return front;
    }

    /**
     * Confirms the welcome screen's project choice, shown when the platform offers several, with
     * the project it ticks, as a user does.
     */
    public static void pickProject(Activity welcome)
    {
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (chooser != null && chooser.isShowing() && chooser.getClass().getSimpleName().equals("ProjectChoiceDialog"))
        {
            chooser.findViewById(welcome.getResources().getIdentifier("project_detail_confirm_button", "id",
                welcome.getPackageName())).performClick();
        }
    }

    /**
     * Creates, starts, resumes and shows the activity of the intent.
     */
    public static Activity open(Intent intent)
    {
        try
        {
            Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().visible().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clicks the view and opens the screen the click starts (null when none within 10 s).
     */
    public static Activity click(View view)
    {
        view.performClick();
        return next(10000);
    }

    /**
     * Runs the main looper (its clock going on, the app's threads working) until the app starts
     * an activity, and opens it; null when none is started within timeoutMs of real time.
     */
    public static Activity next(long timeoutMs)
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end)
        {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null)
            {
                return open(started);
            }
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * Runs the main looper for ms of real time, so that the answers of the app's requests arrive.
     */
    public static void idle(long ms)
    {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end)
        {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
