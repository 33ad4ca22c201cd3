/*
 * Applies loaded contacts on this handler's thread when it receives message 4370, whose payload is
 * a map keyed by class. It stores the flat list and the sections on the activity and shows the
 * empty state when the list is null or empty. It passes both to the adapter and the scroll bar
 * only while no search keyword is set, so an active search result is not overwritten.
 */
package com.music.base.ui.app.purchase;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.util.ContactSection;
import com.music.base.util.ContactsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContactLoadHandler extends Handler {

	final ContactActivity activity;
	
	ContactLoadHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4370) {
			activity.pinnedListView.setVisibility(View.VISIBLE);
			activity.statusView.hideLoadingView();
			Logger2.debug("ContactActivity", "Load Phone Contacts callback!");
			Map<Class, Object> data = (Map<Class, Object>) msg.obj;
			activity.allContacts = (List<ContactsBean>) data.get(ContactsBean.class);
			if (activity.allContacts == null || activity.allContacts.size() <= 0) {
				activity.pinnedListView.setVisibility(View.INVISIBLE);
				activity.statusView.showEmptyOnly();
			}
			activity.sectionContacts = (ArrayList<ContactSection>) data.get(ContactSection.class);
			// Holds the activity's lock while checking the keyword and pushing the data.
			synchronized (activity) {
				if (StringUtils.isEmpty(activity.keyword)) {
					activity.adapter.setContacts(activity.allContacts);
					activity.scrollBar.setContacts(activity.sectionContacts);
				}
			}
		}
	}

}
