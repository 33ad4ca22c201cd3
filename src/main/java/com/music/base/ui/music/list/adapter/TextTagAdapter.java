/*
 * Shows a list of text tags and colours the selected one. setItems stores the list, getView binds
 * each string and colours it, and setSelected picks which text gets the selected colour,
 * refreshing the view each time. Before any selection the first tag is highlighted.
 */
package com.music.base.ui.music.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.music.base.R;

import java.util.List;

public class TextTagAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from setItems, not copied; null until a non-empty list arrives.
     */
    private List<String> items;
    private String selected;

    public TextTagAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        // Null or empty input is ignored and the previous list stays.
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Gives 0 before setItems has stored a list, so getView is never asked to read from a null
        // list.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the tag text.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder = null;
        if (convertView == null) {
            holder = new TextHolder();
            convertView = inflater.inflate(R.layout.music_find_item_textview, null);
            holder.title = (TextView) convertView.findViewById(R.id.find_item_textView);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        String text = items.get(position);
        holder.title.setText(text);
        // Before setSelected, position 0 is highlighted; after it, every tag whose text equals
        // selected is, e.g. ["a", "b", "c"] with "b" highlights position 1, and a text that
        // matches nothing highlights none.
        if (selected == null) {
            holder.title.setTextColor(context.getResources().getColor(position == 0 ? R.color.textview_color_selected : R.color.text_color_unselected));
        } else {
            holder.title.setTextColor(context.getResources().getColor(selected.equals(text) ? R.color.textview_color_selected : R.color.text_color_unselected));
        }
        return convertView;
    }

    public void setSelected(String selected) {
        // Passing null goes back to highlighting the first tag.
        this.selected = selected;
        notifyDataSetChanged();
    }
}
