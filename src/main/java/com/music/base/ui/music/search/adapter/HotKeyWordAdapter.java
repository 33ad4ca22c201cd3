/*
 * Feeds a list of keyword strings to a list view, one inflated row per keyword, optionally
 * numbered from 1. setData replaces the adapter's own copy of the keywords and notifies the view.
 * getView then reuses recycled rows through a HotKeyViewHolder kept in the row's tag. It also
 * picks which divider to show by whether the row is the last one. setShowIndex only stores a flag
 * that getView reads, so a change appears on the next redraw.
 */
package com.music.base.ui.music.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * HotKeyWord Adapter.<br/>
 */
public class HotKeyWordAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    /**
     * Owned list that setData clears and refills, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<String> keywords = new ArrayList<String>();

    /**
     * Defaults to false, so rows are unnumbered until setShowIndex(true) is called.
     */
    private boolean showIndex;

    /**
     * construct
     * 
     * @param context context
     */
    public HotKeyWordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including any position on an empty list, yield an empty string
        // instead of throwing.
        if (position >= 0 && position <= (keywords.size() - 1)) {
            return keywords.get(position);
        } else {
            return "";
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HotKeyViewHolder holder = null;
        // A null view means there is no row to recycle, so one is inflated and its children are
        // looked up once and cached in the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.search_mainview_itemview, null);
            holder = new HotKeyViewHolder();
            v.setTag(holder);
            holder.indexView = (TextView) v.findViewById(R.id.index_text);
            holder.keywordView = (TextView) v.findViewById(R.id.keyword_text);
            holder.divider = v.findViewById(R.id.divider);
            holder.bottomDivider = v.findViewById(R.id.bottom_divider);
        } else {
            holder = (HotKeyViewHolder) v.getTag();
        }
        String hotKey = (String) getItem(position);
        if (isShowIndex()) {
            holder.indexView.setVisibility(View.VISIBLE);
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
        // The index text is always set, even while hidden, as the 1-based position: position 0
        // shows 1.
        holder.indexView.setText(String.valueOf(position + 1));
        holder.keywordView.setText(hotKey);
        // The last row hides the inner divider and shows the bottom one instead; every other row
        // does the reverse.
        holder.divider.setVisibility(isLastPosition(position) ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(isLastPosition(position) ? View.VISIBLE : View.GONE);
        return v;
    }

    /**
     * setData
     * 
     * @param keywordList keywordList
     */
    public void setData(List<String> keywordList) {
        Logger2.debug("HotKeyWordAdapter",
                "setData, size: " + (keywordList == null ? 0 : keywordList.size()));
        // A null list leaves the adapter empty rather than keeping the old keywords.
        keywords.clear();
        if (keywordList != null) {
            keywords.addAll(keywordList);
        }
        notifyDataSetChanged();
    }

    protected boolean isLastPosition(int position) {
        // True for the final index; on an empty list getCount() - 1 is -1, so every position
        // counts as last.
        return position >= (getCount() - 1);
    }

    public boolean isShowIndex() {
        return showIndex;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }
}
