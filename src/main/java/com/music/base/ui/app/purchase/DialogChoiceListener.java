/*
 * Dialog button handler that buys the song when the activity's showType is 1, sends a gift when it
 * is 2, and then always dismisses the dialog.
 */
package com.music.base.ui.app.purchase;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {

	final PurchaseMusicActivity activity;
	
	DialogChoiceListener(PurchaseMusicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.showType == 1) {
			activity.buySong();
		} else if (activity.showType == 2) {
			activity.sendGift();
		}
		dialog.dismiss();
	}

}
