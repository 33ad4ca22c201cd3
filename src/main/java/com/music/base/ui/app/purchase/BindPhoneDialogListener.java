/*
 * Dialog button handler for the purchase activity. After the base class handles the click, it
 * opens the phone-binding screen for a result and dismisses the dialog. The request code tells the
 * activity which flow started the binding: 73729 when binding follows login, 73731 otherwise.
 */
package com.music.base.ui.app.purchase;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.account.bind.BindPhoneNumActivity;

class BindPhoneDialogListener extends PopMenuClickListener {

	final PurchaseMusicActivity activity;
	final boolean bindAfterLogin;
	
	BindPhoneDialogListener(PurchaseMusicActivity activity, String action,
			String label, boolean bindAfterLogin) {
		super(action, label);
		this.activity = activity;
		this.bindAfterLogin = bindAfterLogin;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		Intent intent = new Intent(activity, BindPhoneNumActivity.class);
		if (bindAfterLogin) {
			activity.startActivityForResult(intent, 73729);
		} else {
			activity.startActivityForResult(intent, 73731);
		}
		dialog.dismiss();
	}

}
