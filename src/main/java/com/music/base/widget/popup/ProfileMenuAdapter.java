/*
 * Supplies ProfilePopupMenuDialog's ListView with rows for a list of ProfileMenuEntry. It keeps a
 * reference to the caller's list rather than a copy. getView inflates popup_menu_item_profile
 * rows, or reuses recycled ones, caching their views in a ProfileMenuViewHolder tag. It then sets
 * the icon and title and hides the divider under the last row.
 */
package com.music.base.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileMenuAdapter extends BaseAdapter
{

    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes show after notifyDataSetChanged.
     */
    private List<ProfileMenuEntry> entries = new ArrayList<ProfileMenuEntry>();

    private Context context;


    @Override
    public Object getItem(int position)
    {
        return getEntry(position);
    }

    public ProfileMenuAdapter(Context context, ArrayList<ProfileMenuEntry> entrys)
    {
        this.context = context;
        this.entries = entrys;
    }

    public int getCount()
    {
        return entries.size();
    }

    /**
     * Delegates to getEntryAt, so an out-of-range position returns null.
     */
    public ProfileMenuEntry getEntry(int position)
    {
        ProfileMenuEntry entry=getEntryAt(position);
        return entry;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProfileMenuViewHolder holder;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.popup_menu_item_profile, null);
            holder = new ProfileMenuViewHolder();
            holder.label = (TextView)convertView.findViewById(R.id.dlg_item_label);
            holder.divider = convertView.findViewById(R.id.dlg_item_divider);
            holder.icon = (ImageView)convertView.findViewById(R.id.dlg_item_profile_icon);       
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already holds its holder as its tag, so its views are not looked up
            // again.
            holder = (ProfileMenuViewHolder)convertView.getTag();
        }
        ProfileMenuEntry entry = getEntry(position);
        holder.icon.setImageResource(entry.getIconRes());
        // The label comes from the public title field, because ProfileMenuEntry has no title
        // getter.
        holder.label.setText(entry.title);       
        // For example, with 4 entries, position 3 gives 4 == 3 + 1, so the last row has no
        // divider.
        if (this.getCount() == (position + 1)) // last line, not display
                                               // divider
        {
            holder.divider.setVisibility(View.GONE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public ProfileMenuEntry getEntryAt(int position)
    {
        // Bounds check: a negative or too-large position yields null instead of throwing.
        return (position >= 0 && position < entries.size()) ? entries.get(position) : null;
    }
}
