/*
 * Supplies PopupMenuDialog's ListView with rows built from its own list of PopupMenuItem. setItems
 * fills the list, and getView inflates popup_menu_item rows or reuses recycled ones. Each row's
 * icon, label and divider views are cached in a PopupMenuViewHolder stored as the row's tag.
 * bindView then fills the row and hides the divider on the last row.
 */
package com.music.base.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup Dialog List Adapter
 */
public class PopupMenuAdapter extends BaseAdapter
{

    /**
     * setItems copies the elements into this list, so later adds or removes on the caller's list
     * do not change the menu.
     */
    private List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

    private LayoutInflater inflater;

    public PopupMenuAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PopupMenuViewHolder holder;
        // A recycled row already carries its holder as its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.popup_menu_item, null);
            holder = new PopupMenuViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.dlg_item_icon);
            holder.label = (TextView)convertView.findViewById(R.id.dlg_item_label);
            holder.divider = convertView.findViewById(R.id.dlg_item_divider);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PopupMenuViewHolder)convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * bindView with Data Source
     */
    private void bindView(int position, PopupMenuViewHolder holder)
    {
        PopupMenuItem item = getItemAt(position);
        // A position outside the list leaves the row unbound.
        if (item == null)
        {
            return;
        }
        holder.icon.setImageResource(item.getIconRes());
        holder.label.setText(item.getLabel());
        // For example, with 3 items, position 2 gives 3 == 2 + 1, so the divider is hidden only
        // under the final row.
        if (this.getCount() == (position + 1)) // last line, not display divider
        {
            holder.divider.setVisibility(View.GONE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set Data Source
     * 
     * @param items the new items, may be null
     */
    public void setItems(List<PopupMenuItem> items)
    {
        // A null argument just empties the menu. The caller must still call notifyDataSetChanged,
        // as PopupMenuDialog.updateItems does.
        this.items.clear();
        if (items != null)
        {
            this.items.addAll(items);
        }
    }

    /**
     * Get the item at a position
     * 
     * @param position location index
     * @return Entity Element, or null if the position is out of range
     */
    public PopupMenuItem getItemAt(int position)
    {
        // The bounds check returns null instead of throwing. bindView and PopupItemClickListener
        // treat that null as "ignore".
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }
}
