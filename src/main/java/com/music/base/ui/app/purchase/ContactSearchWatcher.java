/*
 * Text watcher that calls the contact activity's search callback on every text change; the before
 * and after callbacks do nothing.
 */
package com.music.base.ui.app.purchase;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {

	final ContactActivity activity;
	
	ContactSearchWatcher(ContactActivity activity) {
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
		activity.onSearchTextChanged();
	}

}
