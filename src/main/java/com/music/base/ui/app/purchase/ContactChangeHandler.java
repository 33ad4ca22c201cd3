/*
 * Handler that, on message 4369, reloads the contacts through the activity. It passes a weak
 * reference to the activity's UI handler, so the load does not keep that handler alive.
 */
package com.music.base.ui.app.purchase;

import android.os.Handler;
import android.os.Message;

import com.huawei.ambp.ability.logging.Logger2;

import java.lang.ref.WeakReference;

class ContactChangeHandler extends Handler {

	final ContactActivity activity;
	
	ContactChangeHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4369) {
			Logger2.debug("ContactActivity", "Change Phone Contacts callback!");
			
			activity.loadContacts(new WeakReference<Handler>(
					activity.uiHandler));
		}
	}

}
