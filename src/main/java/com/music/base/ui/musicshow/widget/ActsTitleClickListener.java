package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class ActsTitleClickListener extends EventClickListener {

	final UGCHomeActsWidget widget;

	ActsTitleClickListener(UGCHomeActsWidget widget, String paramString1, String paramString2,
			String paramString3) {
		super(paramString1, paramString2, paramString3);
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		// The base EventClickListener handler runs before the hot acts page opens.
		super.onClick(view);
		
		this.widget.showMoreDialog();
	}
}
