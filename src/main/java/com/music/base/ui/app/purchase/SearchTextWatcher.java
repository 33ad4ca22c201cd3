/*
 * Text watcher that copies the phone field's trimmed text into the purchase activity's phoneNumber
 * on every change; the other two callbacks do nothing.
 */
package com.music.base.ui.app.purchase;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final PurchaseMusicActivity activity;
	
	SearchTextWatcher(PurchaseMusicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
	}

}
