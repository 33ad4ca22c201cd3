package com.music.base.ui.musicshow.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.musicsdk.request.bean.NamePair;
import com.music.base.R;

import java.util.List;

/**
 * popup window to select a name pair from a list
 * 
 *
 */
public class SelectPopupWindow extends PopupWindow implements
		OnItemClickListener {
	private Context context;
	private NamePairAdapter adapter;
	private ListView listView;

	private OnItemChosenListener listener;

	/**
	 * Holds the selectType given to setListener, not a list position. It is passed back as the
	 * second argument of onItemChosen.
	 */
	private int position;

	/**
	 * Instantiates a new select popup window.
	 * 
	 * @param context
	 *            the context
	 */
	public SelectPopupWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * set onItemChosenListener as listener
	 * 
	 * @param listener
	 */
	public void setListener(OnItemChosenListener listener, int selectType) {
		this.listener = listener;
		this.position = selectType;
	}

	/**
	 * set the selected position
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		this.adapter.setSelectedPosition(position);
		// The adapter is refreshed so the highlight moves to the new row.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Inits the view.
	 */
	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_name_pair, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup receives key events such as back.
		setFocusable(true);

		listView = (ListView) view.findViewById(R.id.nail_pair_list);
		adapter = new NamePairAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * set the data for name pair list
	 * 
	 * @param namePairList
	 * @param selectedPosition
	 */
	public void setData(List<NamePair> namePairList, int selectedPosition) {
		// A null list or -1 keeps the previous data. The position is not applied here, so
		// setSelectedPosition is used for that.
		if (namePairList == null || selectedPosition == -1) {
			return;
		}

		adapter.setData(namePairList, selectedPosition);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is dismissed before the listener runs. With no listener set, a click only
		// closes the popup.
		dismiss();

		if (listener != null) {
			listener.onItemChosen(position, this.position);
		}

	}
}
