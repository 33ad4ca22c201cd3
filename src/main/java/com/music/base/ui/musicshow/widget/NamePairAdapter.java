/*
 * List adapter that shows each NamePair's name in an inflated popup row, colouring the row at
 * selectedPosition green and every other row grey. setData swaps the whole list and
 * setSelectedPosition moves the highlight. Neither setter refreshes the view, so callers must
 * notify the adapter afterwards. getView reuses recycled rows through a NamePairViewHolder kept in
 * the view's tag.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.musicsdk.request.bean.NamePair;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for namePairs
 * 
 * Uses the position to track selected item
 *
 */
public class NamePairAdapter extends BaseAdapter {
	/**
	 * Starts at 0, so the first row is highlighted until it is changed; a value outside 0..count-1
	 * highlights no row.
	 */
	private int selectedPosition = 0; // default 0

	private Context context;

	private LayoutInflater inflater;

	private List<NamePair> namePairs = new ArrayList<NamePair>();

	public NamePairAdapter(Context context) {
		initInflater(context);
	}

	/**
	 * The position argument is ignored here, so selection changes only through setSelectedPosition. The
	 * list is kept by reference, and a null list makes getCount throw.
	 */
	public void setData(List<NamePair> namePairList, int position) {
		this.namePairs = namePairList;
	}

	private void initInflater(Context context) {
		this.context = context;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public int getCount() {
		return this.namePairs.size();
	}

	public Object getItem(int position) {
		return this.namePairs.get(position);
	}

	public long getItemId(int position) {
		// Ids are simply positions, so they shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NamePairViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is given; storing the holder as the tag
		// lets later reuse skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_popup_item, null);
			viewHolder = new NamePairViewHolder();
			viewHolder.label = ((TextView) convertView
					.findViewById(R.id.name_pair_label));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NamePairViewHolder) convertView.getTag();
		}

		NamePair namePair = (NamePair) getItem(position);
		viewHolder.label.setText(namePair.getName());

		// The colour is set in both branches, so a recycled row never keeps the previous row's
		// highlight.
		if (position == this.selectedPosition)
			viewHolder.label.setTextColor(context.getResources().getColor(
					R.color.bt_green));
		else
			viewHolder.label.setTextColor(context.getResources().getColor(
					R.color.bt_grey));
		return convertView;
	}
}
