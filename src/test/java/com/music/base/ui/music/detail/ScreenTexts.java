package com.music.base.ui.music.detail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;

import org.robolectric.shadows.ShadowDialog;

/**
 * Reads what the detail, list, search, radio and ring-back screens show, and picks entries of the
 * song "more" menu (the popup menu dialog), for the tests of these screens.
 */
public final class ScreenTexts
{
    private ScreenTexts()
    {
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
     * The texts of every row of the list's adapter (header and footer rows included).
     */
    public static String rows(ListView list)
    {
        StringBuilder out = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            out.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /**
     * Lets the app work until the list holds more than min rows (at most 10 s).
     */
    public static ListView waitRows(ListView list, int min)
    {
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() <= min); i++)
        {
            Screens.idle(200);
        }
        return list;
    }

    /**
     * Lets the app work until the text shows under the view (at most 10 s).
     */
    public static String waitText(View view, String text)
    {
        for (int i = 0; i < 50 && !texts(view).contains(text); i++)
        {
            Screens.idle(200);
        }
        return texts(view);
    }

    /**
     * The labels of the popup menu dialog shown last.
     */
    public static String menu()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : rows((ListView) dialog.findViewById(R.id.list));
    }

    /**
     * Picks the entry of the popup menu dialog shown last whose label is the text; false when there
     * is none.
     */
    public static boolean pick(String label)
    {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(label + "|"))
            {
                return list.performItemClick(row, i, i);
            }
        }
        return false;
    }
}
