/*
 * Touch handler that hides the activity's mask container on any touch. It returns true, so the
 * event is consumed.
 */
package com.music.base.ui.app.purchase;

import android.view.MotionEvent;
import android.view.View;

class HideViewTouchListener implements View.OnTouchListener {

	final PurchaseRbtActivity activity;
	
	HideViewTouchListener(PurchaseRbtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.maskContainer.setVisibility(View.GONE);
		return true;
	}

}
