/*
 * Click handler that hides the soft keyboard for the window holding the purchase activity's phone
 * field, whichever view was clicked.
 */
package com.music.base.ui.app.purchase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {

	final PurchaseMusicActivity activity;
	
	HideKeyboardClickListener(PurchaseMusicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(),0);
	}

}
