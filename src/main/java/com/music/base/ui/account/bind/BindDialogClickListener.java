/*
 * Handles the positive button of the notice dialog shown after binding. It sends the bind activity
 * to the main page, then closes the dialog.
 */
package com.music.base.ui.account.bind;

import android.content.DialogInterface;

class BindDialogClickListener implements DialogInterface.OnClickListener{
	final BindPhoneNumActivity activity;

	BindDialogClickListener(BindPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    this.activity.goToMainPage();
		dialog.dismiss();
	}
}
