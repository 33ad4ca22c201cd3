/*
 * Click handler for the acts widget's more link: the EventClickListener base first handles the
 * click with its event id, action and label, and then the widget's showMoreDialog runs.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class ActsTitleClickListener extends EventClickListener {

	final UGCHomeActsWidget widget;

	ActsTitleClickListener(UGCHomeActsWidget widget, String eventId, String action,
			String label) {
		super(eventId, action, label);
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		this.widget.showMoreDialog();
	}
}
