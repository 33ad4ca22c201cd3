/*
 * A bottom-anchored dialog listing ProfileMenuEntry rows. setEntries builds a new adapter, then
 * sizes the ListView to the sum of its rows, capped at max_profile_popmenu_height. A row click
 * dismisses the dialog and passes the entry to the ProfileMenuSelectListener given through
 * setListener. Both setEntries and setListener must run before the user can click, since
 * onItemClick reads the adapter and the listener.
 */
package com.music.base.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

import java.util.ArrayList;

/**
 * PopupMenuDialog listing profile menu entries
 */
public class ProfilePopupMenuDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private ProfileMenuAdapter adapter;

    private ListView listView;  
       
    private ProfileMenuSelectListener listener;

    public void setListener(ProfileMenuSelectListener listener)
    {
        this.listener = listener;
    }

    public ProfilePopupMenuDialog(Context context)
    {
        super(context, R.style.PopupMenuDialog);
        setContentView(R.layout.popup_menu_profile);

        listView = (ListView)findViewById(R.id.list);
        // The dialog itself handles row clicks.
        listView.setOnItemClickListener(ProfilePopupMenuDialog.this);

        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    /**
     * set ProfilePopupMenuDialog entry
     * 
     * @param entries ArrayList<ProfileMenuEntry>
     */
    public void setEntries(ArrayList<ProfileMenuEntry> entries)
    {
        // Each call replaces the adapter and recomputes the list height.
        adapter = new ProfileMenuAdapter(getContext(), entries);
        listView.setAdapter(adapter);
        updateListHeight();
    }

    /**
     * Measures each row with an unspecified size, sums the heights and adds one divider between
     * each pair of rows. For example, 3 rows of 48 px with a 1 px divider give 144 + 2 = 146 px,
     * which is then capped at the maximum dimension. Math.max keeps the divider term at 0 for an
     * empty list.
     */
    private void updateListHeight()
    {
        int totalHeight = 0;  
        for (int i = 0, len = adapter.getCount(); i < len; i++)
        { 
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        int max = (int) listView.getResources().getDimension(R.dimen.max_profile_popmenu_height);
        if (params.height > max)
        {
        	params.height = max;
        }
        listView.setLayoutParams(params);
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // Dismissal comes first, so the dialog closes even when the position has no entry.
        dismiss();
        ProfileMenuEntry clickEntry = adapter.getEntryAt(pos);
        if (clickEntry == null)
        {
            Logger2.warn("ProfilePopupMenuDialog", "onItemClick, clickItem is null: " + pos);
            return;
        }
        // The listener must have been set through setListener before any click.
        listener.onEntrySelected(clickEntry);
    }
}
