/*
 * Background thread that reads the device contacts, groups them into sections and sends both to a
 * handler as message 4370. The payload is a map keyed by ContactsBean.class and
 * ContactSection.class. The handler is held weakly: if the reference is null or the handler is
 * gone, the result is dropped.
 */
package com.music.base.ui.app.purchase;

import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.util.ContactSection;
import com.music.base.util.ContactsBean;
import com.music.base.util.LocalContactLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactLoaderThread extends Thread {

	final ContactActivity activity;
	final WeakReference handlerRef;
	
	ContactLoaderThread(ContactActivity activity, WeakReference handlerRef) {
		this.activity = activity;
		this.handlerRef = handlerRef;
	}
	
	@Override
	public void run() {
		List<ContactsBean> beans = LocalContactLoader.getInstance().getContacts(activity, true);
		Logger2.debug("ContactActivity", "contacts.size():" + beans.size());
		
		List<ContactSection> contactSection = LocalContactLoader.buildSections(beans);
		
		Map<Class, Object> maps = new HashMap<Class, Object>();
		maps.put(ContactSection.class, contactSection);
		maps.put(ContactsBean.class, beans);
		
		if (handlerRef != null) {
			Handler handler = (Handler) handlerRef.get();
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(4370, maps));
		}
	}

}
