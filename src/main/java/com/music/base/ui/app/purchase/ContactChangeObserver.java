/*
 * Debounces contact changes: each change removes any pending 4369 message on the activity's load
 * handler and reposts it 5 seconds later. A burst of changes therefore triggers a single reload.
 */
package com.music.base.ui.app.purchase;

import android.database.ContentObserver;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;

class ContactChangeObserver extends ContentObserver {

	final ContactActivity activity;
	
	ContactChangeObserver(ContactActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		Logger2.info("ContactActivity", "Catact is Change!");
		activity.loadHandler.removeMessages(4369);
		activity.loadHandler.sendEmptyMessageDelayed(4369, 5000);
	}

}
