/*
 * Click handler for the contact list. The tapped contact goes into the result intent under
 * "contactbean", and the activity finishes with result code 10103. Taps on positions with no item
 * are ignored.
 */
package com.music.base.ui.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.music.base.util.ContactsBean;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactActivity activity;
	
	ContactItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContactsBean result = (ContactsBean) activity.adapter.getItem(position);
		if (result != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("contactbean", result);
			intent.putExtras(bundle);
			activity.setResult(10103, intent);
			activity.finish();
		}
	}

}
